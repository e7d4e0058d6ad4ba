/*
 * Carries an attachment's id, name and open mode, and implements Parcelable by hand.
 */
package ru.elmenia.domain.common.entity

import android.os.Parcel
import android.os.Parcelable

data class AttachmentInfo(
		val id: Long,
		val name: String?,
		val openMode: OpenMode?
)
	: Parcelable {
	/**
	 * Режим открытия
	 */
	enum class OpenMode(val code: Int) {
		FILE(0),
		LINK(1)
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(id)
		parcel.writeString(name)
		// The mode is written as its enum name, not its code, and a null mode is written as a null
		// string.
		parcel.writeString(openMode?.name)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<AttachmentInfo> {
		/**
		 * Fields are read back in the order writeToParcel wrote them, and valueOf rebuilds the
		 * mode from its name.
		 */
		override fun createFromParcel(parcel: Parcel) = AttachmentInfo(
			parcel.readLong(),
			parcel.readString(),
			parcel.readString()?.let { OpenMode.valueOf(it) }
		)

		override fun newArray(size: Int): Array<AttachmentInfo?> = arrayOfNulls(size)
	}
}
