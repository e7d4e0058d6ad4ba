/*
 * Carries a reschedule id and an interval value as a Parcelable, writing and reading the two
 * fields in the same order so an instance survives a parcel round trip.
 */
package ru.elmenia.domain.schedule.entity

import android.os.Parcel
import android.os.Parcelable

data class RescheduleInfo(val id: String, val extInterval: Int) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; readString()!! throws if the parcel
     * held a null string.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(extInterval)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RescheduleInfo> {
            override fun createFromParcel(parcel: Parcel) = RescheduleInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<RescheduleInfo>(size)
        }
    }
}
