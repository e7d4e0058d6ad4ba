/*
 * Carries one payment with its order, clinic and amount details, and makes it an Android
 * Parcelable so it can be passed through a Parcel. writeToParcel writes the fields in a fixed
 * order, and Creator.createFromParcel reads them back in that same order to rebuild the object.
 * Nullable numeric fields are preceded by a presence flag, and the state is stored by its enum
 * constant name.
 */
package ru.elmenia.domain.common.entity.payment

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Сущность платежа
 */
data class PaymentInfo(
        /**
         * Идентификатор заказа
         */
        val orderId: Long?,

        /**
         * Состояние платежа
         */
        val state: PaymentState,

        /**
         * Наименование платежа
         */
        val name: String?,

        /**
         * Сумма к оплате
         */
        val amount: Double,

        /**
         * Дата оплаты
         */
        val payDate: Date?,

        /**
         * Идентификатор профиля
         */
        val profileId: String?,

        /**
         * Время таймаута
         */
        val timeout: Int?,

        /**
         * Дата заказа
         */
        val orderDate: Date?,

        /**
         *  Комментарий к заказу
         */
        val comment: String?,

        /**
         * Код приема
         */
        val dCode: Long?,

        val depNum: Long?,

        /**
         * Номер подразделения клиники
         */
        val filial: Int?,

        /**
         * Идентификатор клиники
         */
        val clinicId: Long?,

        /**
         * Наименование клиники
         */
        val clinicName: String?,

        /**
         * Сумма предоплаты
         */
        val advanceAmount: Double?,

        /**
         * Бонусы
         */
        val bonusAmount: Double?,

        val isComplaintTreat: Boolean

) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the argument order read in Creator.createFromParcel exactly; if
     * one changes without the other, every later field reads the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // A nullable number is written as an int flag, 1 followed by the value, or a lone 0
            // for null; for example, orderId 42 writes 1 then 42L, and null writes only 0.
            orderId?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            // The state is written as its constant name, and the reader turns it back with
            // PaymentState.valueOf.
            writeString(state.name)
            writeString(name)
            writeDouble(amount)
            // A Date goes through writeSerializable, which also accepts null; the reader casts it
            // back to Date?.
            writeSerializable(payDate)
            writeString(profileId)
            timeout?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeSerializable(orderDate)
            writeString(comment)
            dCode?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            depNum?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            filial?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            clinicId?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            writeString(clinicName)
            advanceAmount?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
            bonusAmount?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if (isComplaintTreat) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<PaymentInfo> {
        /**
         * For each flagged field, the flag is read first; when it is 0 the value is not read, so
         * the next read starts at the following field.
         */
        override fun createFromParcel(parcel: Parcel): PaymentInfo = PaymentInfo(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                PaymentState.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readInt() != 0)

        override fun newArray(size: Int): Array<PaymentInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentInfo> = Creator()
    }
}
