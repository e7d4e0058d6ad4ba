package ru.elmenia.domain.common.entity

import android.os.Parcelable

import java.util.Date

import kotlinx.parcelize.Parcelize

import ru.elmenia.utils.datePart

@Parcelize
data class PeriodRange(
		val begin: Date?,
		val end: Date?
) : Parcelable {
	companion object {
		val EMPTY = PeriodRange(null, null)
	}

	/**
	 * Bounds are inclusive and compared as stored; only the argument is cut to its date part.
	 */
	fun contains(date: Date) = if (isFullRange) {
		val d = date.datePart()
		d >= begin!! && d <= end!!
	} else {
		// With neither bound set the result is false.
		when {
			begin != null -> date.datePart() >= begin
			end != null -> date.datePart() <= end
			else -> false
		}
	}
}
