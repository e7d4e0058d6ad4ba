/*
 * Holds a branch identifier made of two strings and lets it travel in a Parcel. writeToParcel and
 * the Parcel constructor both handle filial first, then cashId.
 */
package ru.elmenia.domain.filial.entity

import android.os.Parcel
import android.os.Parcelable

data class FilialId(
    val filial: String,
    val cashId: String
) : Parcelable {
    /**
     * Reads must follow the order used in writeToParcel. A null string in the parcel throws here
     * because of the !! operator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filial)
        parcel.writeString(cashId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilialId> {
        override fun createFromParcel(parcel: Parcel): FilialId {
            return FilialId(parcel)
        }

        override fun newArray(size: Int): Array<FilialId?> {
            return arrayOfNulls(size)
        }
    }
}
