package ru.elmenia.domain.common.entity

import android.util.Range
import java.text.DateFormat
import java.util.Date
import ru.elmenia.common.utils.toDateFormatter

/**
 * Границы периода
 */
private val formatter by lazy { "dd.MM.yyyy".toDateFormatter() }


/**
 * Both bounds must be set; a period with only one bound is not full.
 */
fun PeriodRange.isFullRange() = begin != null && end != null

fun PeriodRange.isEmpty() = this == PeriodRange.EMPTY

fun Range<Date>.toPeriodRange() = PeriodRange(lower, upper)

/**
 * A one-sided period becomes a one-day range on that bound. Null only when both bounds are
 * missing.
 */
fun PeriodRange.toRange(): Range<Date>? = when {
    begin != null && end != null -> Range(begin, end)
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
                // The separator is added only after a begin date, so a lone end prints as one
                // date, e.g. "01.02.2020".
                if (isNotEmpty()) append(" - ")
                append(format.format(it))
            }
            toString()
        }
