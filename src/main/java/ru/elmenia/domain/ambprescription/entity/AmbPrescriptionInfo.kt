/*
 * Holds one prescription record and makes it Parcelable so it can be passed through an Android
 * Parcel. writeToParcel writes the fields in a fixed sequence, and the private constructor reads
 * them back in that same sequence. CREATOR hands that constructor to the framework. Nullable Ints
 * are stored as a presence flag followed by the value, and the period is nested using
 * PeriodRange's own parcel methods.
 */
package ru.elmenia.domain.ambprescription.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import ru.elmenia.domain.common.entity.PeriodRange

data class AmbPrescriptionInfo(
    val statRefId: Long,
    val refId: Long,
    val refType: Long,
    val refText: String?,
    val doctorCode: Long,
    val doctorName: String?,
    val patientCode: Long,
    val planDate: Date?,
    val checkDate: Date?,
    val isChecked: Boolean,
    val isCanceled: Boolean,
    val comment: String?,
    val timeType: Int?,
    val timeTypeName: String?,
    val inType: Int?,
    val inTypeName: String?,
    val singleDoze: String?,
    val sCount: Int?,
    val period: PeriodRange,
    val signa: String?,
    val frequency: Int?,
    val treatDuration: Int?
) : Parcelable {

    // Reads fields in the same order as writeToParcel writes them
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        PeriodRange.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    /**
     * The write order here must match the private constructor exactly. A field added or moved on
     * only one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(statRefId)
        parcel.writeLong(refId)
        parcel.writeLong(refType)
        parcel.writeString(refText)
        parcel.writeLong(doctorCode)
        parcel.writeString(doctorName)
        parcel.writeLong(patientCode)
        parcel.writeSerializable(planDate)
        parcel.writeSerializable(checkDate)
        // Booleans are written as 1 or 0, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeInt(if (isCanceled) 1 else 0)
        parcel.writeString(comment)
        // A present value writes the flag and then the value, so timeType = 5 writes 1 and then 5.
        // Null writes a single 0, so reading a 0 flag returns null without consuming a second int.
        timeType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(timeTypeName)
        inType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(inTypeName)
        parcel.writeString(singleDoze)
        sCount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // The period is non-null and has no presence flag. It is read back in place by
        // PeriodRange.CREATOR.
        period.writeToParcel(parcel, flags)
        parcel.writeString(signa)
        frequency?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        treatDuration?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmbPrescriptionInfo> {
            override fun createFromParcel(parcel: Parcel): AmbPrescriptionInfo {
                return AmbPrescriptionInfo(parcel)
            }

            override fun newArray(size: Int): Array<AmbPrescriptionInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
