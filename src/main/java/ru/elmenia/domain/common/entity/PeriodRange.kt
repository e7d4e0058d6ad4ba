/*
 * Models a date period where either bound may be missing, and parcels both dates as Serializable.
 * contains compares datePart of the given date with the bounds. toRange and toPeriodRange convert
 * to and from android.util.Range, and formatted prints the bounds that are present.
 */
package ru.elmenia.domain.common.entity

import android.os.Parcel
import android.os.Parcelable
import android.util.Range

import java.text.DateFormat
import java.util.Date

import ru.elmenia.common.utils.toDateFormatter
import ru.elmenia.utils.datePart

data class PeriodRange(
		val begin: Date?,
		val end: Date?
) : Parcelable {
	companion object CREATOR : Parcelable.Creator<PeriodRange> {
		val EMPTY = PeriodRange(null, null)

		override fun createFromParcel(parcel: Parcel) =
			PeriodRange(parcel.readSerializable() as Date?, parcel.readSerializable() as Date?)

		override fun newArray(size: Int): Array<PeriodRange?> = arrayOfNulls(size)
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeSerializable(begin)
		parcel.writeSerializable(end)
	}

	override fun describeContents(): Int = 0

	/**
	 * With both bounds the check includes both ends. With one bound the other side is open. With
	 * no bounds the result is false, so EMPTY contains no date.
	 */
	fun contains(date: Date) = if (isFullRange) {
		val d = date.datePart()
		d >= begin!! && d <= end!!
	} else {
		when {
			begin != null -> date.datePart() >= begin
			end != null -> date.datePart() <= end
			else -> false
		}
	}
}

/**
 * Границы периода
 */
private val formatter by lazy { "dd.MM.yyyy".toDateFormatter() }


val PeriodRange.isFullRange: Boolean
    get() = begin != null && end != null

fun PeriodRange.isEmpty() = this == PeriodRange.EMPTY

fun Range<Date>.toPeriodRange() = PeriodRange(lower, upper)

fun PeriodRange.toRange(): Range<Date>? = when {
    begin != null && end != null -> Range(begin, end)
    // A single bound becomes a zero-length Range on that date, and no bounds gives null.
    begin != null -> Range(begin, begin)
    end != null -> Range(end, end)
    else -> null
}

fun PeriodRange.formatted(isRtl: Boolean = false): String =
        if (isRtl) formattingRange(formatter, end, begin)
        else formattingRange(formatter, begin, end)

private fun formattingRange(format: DateFormat,
                            begin: Date?, end: Date?) =
        StringBuilder().run {
            begin?.also { append(format.format(it)) }
            end?.also {
                // The dash goes in only if a first date was written, so a single bound prints as
                // one date and EMPTY prints as an empty string; with isRtl the end date comes
                // first.
                if (isNotEmpty()) append(" - ")
                append(format.format(it))
            }
            toString()
        }
