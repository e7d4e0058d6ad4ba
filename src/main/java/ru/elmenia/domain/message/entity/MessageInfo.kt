/*
 * Carries one message's fields and passes them between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds the object through the
 * Parcel constructor, which reads them back in that same order.
 */
package ru.elmenia.domain.message.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class MessageInfo(
    val id: Long,
    val type: Long,
    val date: Date,
    val sender: String,
    val text: String,
    val mediaId: String?,
    val schedId: Long?,
    val allowConfirm: Int?,
    val allowRemove: Int?,
    val isRead: Boolean,
    val readDate: Date? = Date()
) : Parcelable {
    /**
     * Each read must match writeToParcel in order and type, or every later field is shifted.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readSerializable() as Date,
        parcel.readString()!!, 
        parcel.readString()!!, 
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readSerializable() as Date?
    ) 

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(type)
        parcel.writeSerializable(date)
        parcel.writeString(sender)
        parcel.writeString(text)
        parcel.writeString(mediaId)

        // Nullable numbers carry a presence flag. For example, schedId 5 writes 1 then 5, null
        // writes only 0, and the reader skips the value on 0.
        if (schedId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(schedId)
        }

        if (allowConfirm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(allowConfirm)
        }

        if (allowRemove == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(allowRemove)
        }
        // The reader treats any nonzero int as true.
        parcel.writeInt(if (isRead) 1 else 0)
        parcel.writeSerializable(readDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageInfo> {
        override fun createFromParcel(parcel: Parcel): MessageInfo {
            return MessageInfo(parcel)
        }

        override fun newArray(size: Int): Array<MessageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
