/*
 * Carries a branch's display details, flags, coordinates and optional check data, and lets them
 * travel in a Parcel. writeToParcel and the Parcel constructor mirror each other field by field.
 * The id goes first, then seven nullable strings, then two booleans stored as ints. Each nullable
 * number or object after that gets an int flag saying whether a value follows.
 */
package ru.elmenia.domain.filial.entity

import android.os.Parcel
import android.os.Parcelable
import ru.elmenia.domain.common.entity.CheckDataInfo

data class FilialInfo(
    val filialId: FilialId,
    val name: String?,
    val address: String?,
    val phones: String?,
    val email: String?,
    val mediaId: String?,
    val groupName: String?,
    val workHours: String?,
    val isShowCashRef: Boolean,
    val isFavorite: Boolean,
    val latitude: Double?,
    val longitude: Double?,
    val sortRegionOrder: Int?,
    val checkData: CheckDataInfo?
) : Parcelable {
    /**
     * FilialId(parcel) reads the two id strings that filialId.writeToParcel wrote, so the id must
     * stay first in both methods.
     */
    constructor(parcel: Parcel) : this(
        FilialId(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) CheckDataInfo.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        filialId.writeToParcel(parcel, flags)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(phones)
        parcel.writeString(email)
        parcel.writeString(mediaId)
        parcel.writeString(groupName)
        parcel.writeString(workHours)
        // Booleans are written as 1 or 0, and the constructor treats any nonzero int as true.
        parcel.writeInt(if (isShowCashRef) 1 else 0)
        parcel.writeInt(if (isFavorite) 1 else 0)
        // For example, latitude 55.7 writes 1 and then 55.7. A null latitude writes only 0, so the
        // reader skips readDouble and the next field starts right away.
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } else {
            parcel.writeInt(0)
        }
        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } else {
            parcel.writeInt(0)
        }
        if (sortRegionOrder != null) {
            parcel.writeInt(1)
            parcel.writeInt(sortRegionOrder)
        } else {
            parcel.writeInt(0)
        }
        // The presence flag makes the constructor call CheckDataInfo.CREATOR only when check data
        // actually follows.
        if (checkData != null) {
            parcel.writeInt(1)
            checkData.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilialInfo> {
        override fun createFromParcel(parcel: Parcel): FilialInfo {
            return FilialInfo(parcel)
        }

        override fun newArray(size: Int): Array<FilialInfo?> {
            return arrayOfNulls(size)
        }
    }
}
