package ru.elmenia.domain.ambprescription.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Напоминание о приеме назначения амбулаторного лечения.
 */
sealed class AmpPrescriptionReminder : Parcelable {
    /** Дата начала приема лечения. */
    abstract val startDate: Date

    /** Дата окончания приема лечения. */
    abstract val endDate: Date

    /**
     * Данные для добавления нового напоминания в список.
     *
     * @param startDate дата начала приема лечения
     * @param endDate дата окончания приема лечения
     */
    data class In(
        override val startDate: Date,
        override val endDate: Date,
    ) : AmpPrescriptionReminder() {

        /**
         * Zero because no file descriptors are written to the parcel.
         */
        override fun describeContents(): Int = 0

        /**
         * Field order here must match createFromParcel, with the start date first and the end date
         * second.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeSerializable(startDate)
                writeSerializable(endDate)
            }
        }

        /**
         * Named CREATOR so the Parcelable runtime finds it as the static CREATOR field of In.
         */
        companion object CREATOR : Parcelable.Creator<In> {
            override fun createFromParcel(parcel: Parcel): In {
                // The casts throw if a slot holds null or a non-Date, so both dates must always be
                // written.
                return In(
                    startDate = parcel.readSerializable() as Date,
                    endDate = parcel.readSerializable() as Date,
                )
            }

            override fun newArray(size: Int): Array<In?> = arrayOfNulls(size)
        }
    }

    /**
     * Данные существующего напоминания из списка.
     *
     * @param id идентификатор напоминания
     * @param statRefId идентификатор назначения лечения
     * @param startDate дата начала приема лечения
     * @param endDate дата окончания приема лечения
     */
    data class Out(
        val id: Long,
        val statRefId: Long,
        override val startDate: Date,
        override val endDate: Date,
    ) : AmpPrescriptionReminder() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeLong(id)
                writeLong(statRefId)
                writeSerializable(startDate)
                writeSerializable(endDate)
            }
        }

        companion object CREATOR : Parcelable.Creator<Out> {
            /**
             * Reads must follow the write order in writeToParcel: two longs, then the start and
             * end dates. Reordering either side corrupts the restored fields.
             */
            override fun createFromParcel(parcel: Parcel): Out {
                return Out(
                    id = parcel.readLong(),
                    statRefId = parcel.readLong(),
                    startDate = parcel.readSerializable() as Date,
                    endDate = parcel.readSerializable() as Date,
                )
            }

            override fun newArray(size: Int): Array<Out?> = arrayOfNulls(size)
        }
    }
}
