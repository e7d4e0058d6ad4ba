/*
 * Holds one blood-pressure measurement and carries it through Android Parcels. The secondary
 * constructor reads the fields in exactly the order writeToParcel writes them. The two optional
 * enums are each written as a presence flag followed by the constant's name. CREATOR rebuilds each
 * instance through that constructor.
 */
package ru.elmenia.domain.monitoring.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R

data class MeasurementInfo(
    val eventId: Long,
    val monitId: Long,
    val date: Date,
    val systolicPressure: Int,
    val diastolicPressure: Int,
    val heartRate: Int,
    val isArrhythmia: Boolean,
    val bodyPosition: BodyPosition? = null,
    val arm: ArmType? = null
) : Parcelable {

    /**
     * The read order must mirror writeToParcel. A flag of 0 means null; otherwise the enum name is
     * read and resolved with valueOf, which throws if the name matches no constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readSerializable() as Date,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        bodyPosition = if (parcel.readInt() == 0) null else BodyPosition.valueOf(parcel.readString()!!),
        arm = if (parcel.readInt() == 0) null else ArmType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(eventId)
        parcel.writeLong(monitId)
        parcel.writeSerializable(date)
        parcel.writeInt(systolicPressure)
        parcel.writeInt(diastolicPressure)
        parcel.writeInt(heartRate)
        // The boolean is stored as int 1 or 0, and the constructor treats any nonzero value as
        // true.
        parcel.writeInt(if (isArrhythmia) 1 else 0)

        // When set, writes 1 and then the name; when null, writes a lone 0. let returns the Unit
        // from writeString, not null, so the elvis branch runs only for a null field.
        bodyPosition?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)

        arm?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MeasurementInfo> {
        override fun createFromParcel(parcel: Parcel): MeasurementInfo = MeasurementInfo(parcel)

        override fun newArray(size: Int): Array<MeasurementInfo?> = Array(size) { null }
    }

    /**
     * Parceling uses the constant's name, so the code values here play no part in it.
     */
    enum class BodyPosition(
        val code: Int,
        val text: ResourcesString,
    ) {
        SITTING(
            code = 0,
            text = R.string.tonometer_measurement_body_position_sitting.asStringRes()
        ),
        LYING(
            code = 1,
            text = R.string.tonometer_measurement_body_position_lying.asStringRes()
        ),
        STANDING(
            code = 2,
            text = R.string.tonometer_measurement_body_position_standing.asStringRes()
        )
    }

    enum class ArmType(
        val code: Int,
        val text: ResourcesString
    ) {
        LEFT(
            code = 0,
            text = R.string.tonometer_measurement_arm_left.asStringRes()
        ),
        RIGHT(
            code = 1,
            text = R.string.tonometer_measurement_arm_right.asStringRes()
        )
    }
}
