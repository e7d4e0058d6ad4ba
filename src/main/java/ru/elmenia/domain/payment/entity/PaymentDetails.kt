/*
 * Carries one payment record, with optional doctor, department and branch summaries, through an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must touch fields in exactly the same
 * order, since a Parcel holds no field names. Each nullable Long or nested object is preceded by
 * an int flag, 0 for absent and 1 for present. Enums travel as their constant names and dates as
 * Serializable values. The nested classes are written and read inline by the outer class, each
 * handling its own two fields.
 */
package ru.elmenia.domain.payment.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import ru.elmenia.domain.common.entity.payment.PaymentState

data class PaymentDetails(
    val orderId: Long?,
    val name: String?,
    val amount: Double,
    val state: PaymentState,
    val type: PaymentType,
    val orderDate: Date?,
    val payDate: Date?,
    val doctorInfo: DoctorInfoShort?,
    val departmentInfo: DepartmentInfoShort?,
    val filialInfo: FilialInfoShort?,
    val mediaId: String?,
    val profileId: String?,
    val comment: String?,
    val isComplaintTreat: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The flag lets the reader tell a missing id from a real value. It reads an int and
            // only reads the Long when the int is nonzero.
            if (orderId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(orderId)
            }
            writeString(name)
            writeDouble(amount)
            // The enum is stored by constant name. Renaming a PaymentState or PaymentType constant
            // makes enumValueOf throw on parcels written with the old name.
            writeString(state.name)
            writeString(type.name)
            // A null Date is written as a null Serializable. On the read side it comes back
            // through the Date? cast as null.
            writeSerializable(orderDate)
            writeSerializable(payDate)
            if (doctorInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested object writes straight into the same parcel with no type marker. So
                // createFromParcel must call DoctorInfoShort.createFromParcel at this exact
                // position.
                doctorInfo.writeToParcel(dest, flags)
            }
            if (departmentInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                departmentInfo.writeToParcel(dest, flags)
            }
            if (filialInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                filialInfo.writeToParcel(dest, flags)
            }
            writeString(mediaId)
            writeString(profileId)
            writeString(comment)
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isComplaintTreat) 1 else 0)
        }
    }

    data class DoctorInfoShort(
        val code: Long,
        val name: String?,
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * The two fields are written as a Long then a String, matching the readLong then
         * readString order in CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeLong(code)
            writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<DoctorInfoShort> {
            override fun createFromParcel(parcel: Parcel) = DoctorInfoShort(parcel.readLong(), parcel.readString())
            override fun newArray(size: Int): Array<DoctorInfoShort?> = arrayOfNulls(size)
        }
    }

    data class DepartmentInfoShort(
        val number: Long,
        val name: String?,
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeLong(number)
            writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<DepartmentInfoShort> {
            override fun createFromParcel(parcel: Parcel) = DepartmentInfoShort(parcel.readLong(), parcel.readString())
            override fun newArray(size: Int): Array<DepartmentInfoShort?> = arrayOfNulls(size)
        }
    }

    data class FilialInfoShort(
        val filial: Int,
        val name: String?,
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(filial)
            writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<FilialInfoShort> {
            override fun createFromParcel(parcel: Parcel) = FilialInfoShort(parcel.readInt(), parcel.readString())
            override fun newArray(size: Int): Array<FilialInfoShort?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentDetails> {
        /**
         * Kotlin evaluates arguments left to right, so the order of these positional arguments is
         * the read order. It must mirror writeToParcel field for field. The !! on the enum names
         * holds because state and type are non-null when written.
         */
        override fun createFromParcel(parcel: Parcel) = PaymentDetails(
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            parcel.readDouble(),
            enumValueOf(parcel.readString()!!),
            enumValueOf(parcel.readString()!!),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            if (parcel.readInt() != 0) DoctorInfoShort.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) DepartmentInfoShort.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) FilialInfoShort.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
        )
        override fun newArray(size: Int): Array<PaymentDetails?> = arrayOfNulls(size)
    }
}
