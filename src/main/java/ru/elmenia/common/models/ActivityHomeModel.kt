/*
 * Parcelable holder for a title, a list of HomeItem entries and a TypeData value. writeToParcel
 * writes title, item count, each item, then the type name, and the private parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package ru.elmenia.common.models

import android.os.Parcel
import android.os.Parcelable

class ActivityHomeModel(
    val title: String,
    val allItems: List<HomeItem>,
    val type: TypeData
) : Parcelable {
    private constructor(parcel: Parcel) : this
        (
        parcel.readString()!!,
        ArrayList<HomeItem>().apply {
            // The count written in writeToParcel sets how many items to read, and each HomeItem
            // consumes its own fields from the shared parcel position.
            repeat(parcel.readInt()) {
                add(HomeItem.CREATOR.createFromParcel(parcel))
            }
        }, TypeData.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(allItems.size)
        allItems.forEach { it.writeToParcel(parcel, flags) }
        // The type is stored by its constant name, so the reading side's valueOf throws if that
        // name is not a TypeData constant.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityHomeModel> {
        override fun createFromParcel(parcel: Parcel): ActivityHomeModel = ActivityHomeModel(parcel)

        override fun newArray(size: Int): Array<ActivityHomeModel?> = arrayOfNulls(size)
    }
}
