/*
 * Holds one list entry as a data class, with its text fields, flags, an optional icon reference, a
 * TypeData tag and an optional expiryLabel, and can turn it into an Android Parcel. writeToParcel
 * and the Parcel constructor must handle the fields in exactly the same order, because a Parcel
 * stores no field names. CREATOR is what Android calls to rebuild the item.
 */
package ru.elmenia.common.models

import android.os.Parcel
import android.os.Parcelable
import ru.elmenia.common.ResourcesString

/**
 * Because this is a data class, equals, hashCode and copy cover every constructor property,
 * including the mutable itemSelected, so changing that flag changes the item's hash.
 */
data class HomeItem(
        val id: Int,
        val hashCodeItem: Int,
        val title: String,
        val description: String,
        val price: String = "",
        val percent: String = "",
        val discPrice: String = "",
        val rating: String = "",
        val icon: String? = null,
        val defIconRes: Int? = null,
        val isHeader: Boolean = false,
        val groupName: String = "",
        var itemSelected: Boolean = false,
        val idComponent: String = "",
        val typeData: TypeData,
        val isFavorite: Boolean = false,
        val shortId: String = "",
        val isFilial: Boolean = false,
        val expiryLabel: ResourcesString? = null,
        val isDirection: Boolean = false) : Parcelable {
    /**
     * Reads values in the order writeToParcel wrote them. Each readString()!! throws if null was
     * stored where a non-null string is expected, and TypeData.valueOf throws if the stored name
     * matches no constant.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            // presence marker followed by the value
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
        TypeData.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readParcelable<ResourcesString?>(HomeItem::class.java.classLoader),
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(hashCodeItem)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(price)
        parcel.writeString(percent)
        parcel.writeString(discPrice)
        parcel.writeString(rating)
        parcel.writeString(icon)
        // A null defIconRes is written as a single 0, while a value such as 5 is written as 1 then
        // 5, so the reader takes one or two ints.
        if (defIconRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(defIconRes)
        }
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if(isHeader) 1 else 0)
        parcel.writeString(groupName)
        parcel.writeInt(if(itemSelected) 1 else 0)
        parcel.writeString(idComponent)
        // The enum is stored by its name, which must match a TypeData constant when it is read
        // back.
        parcel.writeString(typeData.name)
        parcel.writeInt(if(isFavorite) 1 else 0)
        parcel.writeString(shortId)
        parcel.writeInt(if(isFilial) 1 else 0)
        // expiryLabel may be null, and the constructor's readParcelable call returns it as null or
        // rebuilds it with this class's loader.
        parcel.writeParcelable(expiryLabel, flags)
        parcel.writeInt(if (isDirection) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeItem> {
        override fun createFromParcel(parcel: Parcel): HomeItem {
            return HomeItem(parcel)
        }

        override fun newArray(size: Int): Array<HomeItem?> {
            return arrayOfNulls(size)
        }
    }

}
