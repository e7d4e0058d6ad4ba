/*
 * Describes a monitoring program as a Parcelable contract: its device link, period, target ranges
 * for systolic pressure, diastolic pressure and heart rate, and its protocol. RangeValue holds an
 * optional min and max bound and parcels each one as a presence flag followed by the value.
 */
package ru.elmenia.domain.monitoring.entity

import android.os.Parcel
import android.os.Parcelable
import ru.elmenia.domain.common.entity.PeriodRange

interface MonitoringProgramInfo : Parcelable {
    val id: Long
    val name: String?
    val type: Type?
    val deviceId: Long?
    val filial: Long?
    val serialNumber: String?

    val period: PeriodRange
    val systolicPressure: RangeValue
    val diastolicPressure: RangeValue
    val heartRate: RangeValue
    val protocolId: Long

    enum class Type(val code: Int) {
        JOURNAL(code = 0),
        TONOMETER(code = 1),
        GLUCOMETER(code = 2),
    }

    data class RangeValue(
        val min: Int?,
        val max: Int?,
    ) : Parcelable {
        /**
         * Each bound reads its flag first. The value int is read only when the flag is nonzero,
         * matching writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            min = if (parcel.readInt() == 0) null else parcel.readInt(),
            max = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        /**
         * A null bound is written as a single 0, so the parcel holds two to four ints for one
         * range.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (min != null) {
                parcel.writeInt(1)
                parcel.writeInt(min)
            } else {
                parcel.writeInt(0)
            }
            if (max != null) {
                parcel.writeInt(1)
                parcel.writeInt(max)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<RangeValue> {
            override fun createFromParcel(parcel: Parcel): RangeValue = RangeValue(parcel)

            override fun newArray(size: Int): Array<RangeValue?> = Array(size) { null }
        }
    }
}
