/*
 * Carries five offer fields through a Parcel: four strings and one Double price. The Parcel
 * constructor reads them in the same order writeToParcel writes them.
 */
package ru.elmenia.common.models

import android.os.Parcel
import android.os.Parcelable

class OfferDetailModel(
        val mediaId: String,
        val schId: String,
        val schName: String,
        val sPrice: Double,
        val filial: String) : Parcelable {
    /**
     * The order here must match writeToParcel, and sPrice must stay the fourth value read, using
     * readDouble. A null read for any string makes its !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        parcel.writeString(schId)
        parcel.writeString(schName)
        parcel.writeDouble(sPrice)
        parcel.writeString(filial)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferDetailModel> {
        override fun createFromParcel(parcel: Parcel): OfferDetailModel {
            return OfferDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<OfferDetailModel?> {
            return arrayOfNulls(size)
        }
    }

}
