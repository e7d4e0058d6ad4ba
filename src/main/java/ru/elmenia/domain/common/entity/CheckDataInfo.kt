/*
 * Holds a check's code, text and label as non-null strings, and parcels them by hand in a fixed
 * order.
 */
package ru.elmenia.domain.common.entity

import android.os.Parcel
import android.os.Parcelable

data class CheckDataInfo(
		val code: String,
		val text: String,
		val label: String
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(code)
		parcel.writeString(text)
		parcel.writeString(label)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<CheckDataInfo> {
		/**
		 * Reads the three strings in the order they were written; the !! assertions make a null
		 * string in the parcel throw.
		 */
		override fun createFromParcel(parcel: Parcel) =
			CheckDataInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

		override fun newArray(size: Int): Array<CheckDataInfo?> = arrayOfNulls(size)
	}
}
