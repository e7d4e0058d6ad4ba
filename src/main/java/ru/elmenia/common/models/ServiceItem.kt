/*
 * Carries a service entry's id, text and optional icon through a Parcel. The nullable icon is
 * written behind an int marker so the reader knows whether a value follows.
 */
package ru.elmenia.common.models

import android.os.Parcel
import android.os.Parcelable

class ServiceItem(val id: String, val text: String, val icon: Int? = null) :
        Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            // presence marker followed by the value
            if (parcel.readInt() == 0) null else parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        // A null icon writes a single 0, while an icon such as 7 writes 1 then 7, and the
        // constructor reads the second int only when the first is nonzero.
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(icon)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceItem> {
        override fun createFromParcel(parcel: Parcel): ServiceItem {
            return ServiceItem(parcel)
        }

        override fun newArray(size: Int): Array<ServiceItem?> {
            return arrayOfNulls(size)
        }
    }

}
