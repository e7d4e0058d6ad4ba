/*
 * Holds one treatment protocol record and lets Android pass it between components as a Parcelable,
 * including its doctor, department, branch, attachments and optional payment. writeToParcel
 * flattens the fields into a Parcel, and the Parcel constructor, reached through CREATOR, reads
 * them back in exactly the same sequence. Any field that is added or reordered must therefore
 * change on both sides together. Nullable numbers and the payment block are preceded by a 0/1
 * presence flag.
 */
package ru.elmenia.domain.treat.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.domain.common.entity.payment.PaymentInfo
import ru.elmenia.domain.filial.entity.FilialId

data class TreatPlaceInfo(
    val protocolId: Long,
    val treatCode: Long,
    val protDate: Date,
    val dCode: Long,
    val doctName: String?,
    val protocolName: String?,
    val depNumber: Long?,
    val depName: String?,
    val filialId: FilialId,
    val filialName: String?,
    val mediaId: String?,
    val dgCode: Long?,
    val isLabProtocol: Boolean,
    val attachments: List<AttachmentInfo>,
    val paymentInfo: PaymentInfo?
) : Parcelable {
    /**
     * Reads fields strictly in write order, so a single mismatch shifts every later read and
     * yields wrong values or a failed parse.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readSerializable() as Date,
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        filialId = FilialId.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt() != 0,
        ArrayList<AttachmentInfo>().apply {
            // The attachment count comes first, then that many AttachmentInfo entries follow, so a
            // count of 0 gives an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                this.add(AttachmentInfo.CREATOR.createFromParcel(parcel))
            }
        },
        paymentInfo = if (parcel.readInt() == 0) null else PaymentInfo.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(protocolId)
        parcel.writeLong(treatCode)
        parcel.writeSerializable(protDate)
        parcel.writeLong(dCode)
        parcel.writeString(doctName)
        parcel.writeString(protocolName)
        // A flag of 0 means null and no long follows, while 1 is followed by the value. For
        // example, depNumber 12 writes 1 then 12.
        if (depNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(depNumber)
        }
        parcel.writeString(depName)
        filialId.writeToParcel(parcel, flags)
        parcel.writeString(filialName)
        parcel.writeString(mediaId)
        if (dgCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(dgCode)
        }
        // Stored as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isLabProtocol) 1 else 0)
        // The count is written before the entries so the constructor knows how many to read.
        parcel.writeInt(attachments.size)
        attachments.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (paymentInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TreatPlaceInfo> {
        override fun createFromParcel(parcel: Parcel): TreatPlaceInfo {
            return TreatPlaceInfo(parcel)
        }

        override fun newArray(size: Int): Array<TreatPlaceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
