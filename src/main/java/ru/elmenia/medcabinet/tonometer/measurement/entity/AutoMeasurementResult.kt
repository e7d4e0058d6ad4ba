/*
 * Holds one blood pressure reading with its date and an arrhythmia flag, and writes it into a
 * Parcel field by field so it can pass between Android components.
 */
package ru.elmenia.medcabinet.tonometer.measurement.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class AutoMeasurementResult(
    val date: Date,
    val systolicPressure: Int,
    val diastolicPressure: Int,
    val heartRate: Int,
    val isArrhythmia: Boolean,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * createFromParcel must read the fields in exactly this order; the flag is written as an Int,
     * 1 for true and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeSerializable(date)
            writeInt(systolicPressure)
            writeInt(diastolicPressure)
            writeInt(heartRate)
            writeInt(if (isArrhythmia) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AutoMeasurementResult> {

        override fun createFromParcel(source: Parcel) =
            AutoMeasurementResult(
                date = source.readSerializable() as Date,
                systolicPressure = source.readInt(),
                diastolicPressure = source.readInt(),
                heartRate = source.readInt(),
                isArrhythmia = source.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<AutoMeasurementResult>(size)
    }
}
