/*
 * Holds one attachment row for lists and lets it pass through an Android Parcel. writeToParcel and
 * createFromParcel must keep the same field order: id, name, type name, selection flag, then the
 * nested AttachmentInfo.
 */
package ru.elmenia.medcabinet.treat.details.entity

import android.os.Parcel
import android.os.Parcelable
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.common.entity.AttachmentInfo

data class AttachmentItem(
    override val id: String,
    val name: String,
    val type: FileType,
    val isSelected: Boolean = false,
    val attachmentInfo: AttachmentInfo
) : ListItem, Parcelable {

    /**
     * Taken once at construction from the data-class hashCode, which covers all five constructor
     * properties.
     */
    override val contentHash: Int = hashCode()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // Stored by constant name; reading it back uses valueOf, which throws for a name not in
        // FileType.
        parcel.writeString(type.name)
        parcel.writeInt(if (isSelected) 1 else 0)
        attachmentInfo.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<AttachmentItem> {
        override fun createFromParcel(parcel: Parcel): AttachmentItem = AttachmentItem(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            type = FileType.valueOf(parcel.readString()!!),
            isSelected = parcel.readInt() != 0,
            attachmentInfo = AttachmentInfo.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AttachmentItem?> = arrayOfNulls(size)
    }

}
