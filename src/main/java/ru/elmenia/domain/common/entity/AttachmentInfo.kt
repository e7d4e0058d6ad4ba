package ru.elmenia.domain.common.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * openMode is nullable, so readers must handle an attachment with no mode.
 */
@Parcelize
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
}
