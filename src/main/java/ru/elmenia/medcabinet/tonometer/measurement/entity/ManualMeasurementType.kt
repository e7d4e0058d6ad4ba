/*
 * Tells apart a new manual measurement from one based on an AutoMeasurementResult. Each case has
 * its own Parcel format and CREATOR, and no case tag is written, so the matching CREATOR must read
 * it back.
 */
package ru.elmenia.medcabinet.tonometer.measurement.entity

import android.os.Parcel
import android.os.Parcelable

sealed class ManualMeasurementType : Parcelable {

    data object New : ManualMeasurementType() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel reads this int back and discards it, and it always returns the
            // single New object.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<New> {
            override fun createFromParcel(source: Parcel): New {
                source.readInt()
                return New
            }

            override fun newArray(size: Int) = arrayOfNulls<New>(size)
        }
    }

    data class ByResult(
        val result: AutoMeasurementResult,
    ) : ManualMeasurementType() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the result's fields directly, so ByResult has the same Parcel layout as a
            // bare AutoMeasurementResult.
            result.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ByResult> {
                override fun createFromParcel(source: Parcel) =
                    ByResult(AutoMeasurementResult.CREATOR.createFromParcel(source))

                override fun newArray(size: Int) = arrayOfNulls<ByResult>(size)
            }
        }
    }
}
