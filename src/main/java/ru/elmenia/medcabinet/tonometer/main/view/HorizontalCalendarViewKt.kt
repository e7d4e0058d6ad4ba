/*
 * Helpers for the calendar: a default range, a day-shifted Calendar copy and capitalising of month
 * titles.
 */
@file:JvmName("HorizontalCalendarViewKt")

package ru.elmenia.medcabinet.tonometer.main.view

import java.util.Calendar
import java.util.Date

import ru.elmenia.utils.datePart
import ru.elmenia.utils.plusDays
import ru.elmenia.utils.plusYears

fun HorizontalCalendarView.setDefaultPeriod() {
    //поставить с запасом в пределах 3 лет
    val now = Date()
    // The range starts at the date part from three years back and ends ten days after the current
    // moment, with today as the last available day.
    setPeriod(beginDate = now.plusYears(-3).datePart(), endDate = now.plusDays(10), now)
}

private fun Calendar.getDayByOffset(dayOffset: Int): Calendar {
    // The clone leaves the receiver unchanged.
    return (this.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, dayOffset) }
}

/**
 * Upper-cases a leading letter, turning a lowercase month name like "март" into "Март". An empty
 * string, or one starting with a non-letter, is returned as is.
 */
internal fun titleString(value: String) : String {
    if (value.isNotEmpty()) {
        val firstChar = value[0]
        if (Character.isLetter(firstChar)) {
            return Character.toTitleCase(firstChar) + value.substring(1)
        }
    }
    return value
}
