/*
 * Date extensions that copy the Date into a default-timezone Calendar, then read or change its
 * fields and return a new Date, so the receiver is never changed. Month values are Calendar.MONTH
 * numbers, which start at 0.
 */
package ru.elmenia.utils

import java.util.Calendar
import java.util.Date

fun Date.calendar() = Calendar.getInstance().apply { time = this@calendar }

fun  Date.update(block: Calendar.() -> Unit) = calendar().apply(block).time

fun Date.plusDays(days: Int) = 
    calendar().run {
        add(Calendar.DAY_OF_MONTH, days)
        time
    }

fun Date.plusMonths(months: Int) =
    calendar().run {
        add(Calendar.MONTH, months)
        time
    }

fun Date.plusYears(years: Int) =
    calendar().run {
        add(Calendar.YEAR, years)
        time
    }

/**
 * Parameters left null keep the receiver's fields; the default lenient Calendar rolls out-of-range
 * values over, so day 32 becomes the next month.
 */
fun Date.datePart(year: Int? = null, month: Int? = null, day: Int? = null, trimTime: Boolean = true): Date {
    val calendar = calendar()

    year ?.let { calendar.set(Calendar.YEAR, it) }
    month ?.let { calendar.set(Calendar.MONTH, it) }
    day ?.let { calendar.set(Calendar.DAY_OF_MONTH, it) }

    if(trimTime) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    return calendar.time
}

/**
 * Seconds and milliseconds are zeroed even when both arguments are null.
 */
fun Date.setTimePart(hour: Int? = null, minute: Int? = null): Date {
    val calendar = calendar()

    hour ?.let { calendar.set(Calendar.HOUR_OF_DAY, it) }
    minute ?.let { calendar.set(Calendar.MINUTE, it) }
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)

    return calendar.time
}

/**
 * Only hour and minute come from date; the receiver keeps its own year, month and day.
 */
fun Date.setTimePartFrom(date: Date): Date {
        val calendar = calendar()
val tgt = date.calendar()
            calendar.set(Calendar.HOUR_OF_DAY, tgt.get(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, tgt.get(Calendar.MINUTE))
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar.time
}

fun Date.year() =
    calendar().get(Calendar.YEAR)

fun Date.day() =
    calendar().get(Calendar.DAY_OF_MONTH)

fun Date.yearMonthDay() =
        calendar().let { 
            Triple(
                it.get(Calendar.YEAR),
                it.get(Calendar.MONTH),
                it.get(Calendar.DAY_OF_MONTH)
                )
        }
    
    
    
fun Date.hours() =
    calendar().get(Calendar.HOUR_OF_DAY)

fun Date.minutes() =
    calendar().get(Calendar.MINUTE)

fun Date.hourAndMinute() =
        calendar().let {
            it.get(Calendar.HOUR_OF_DAY) to it.get(Calendar.MINUTE)
        }

/**
 * Both sides are trimmed to midnight, so the time of day is ignored.
 */
fun Date.isSameDate(other: Date) =
    datePart() == other.datePart()

fun Date.isToday() = isSameDate(Date())

fun buildDate(year: Int? = null, month: Int? = null, day: Int? = null) =
        Date().datePart(year, month, day)

// Returns -1 when toDate precedes fromDate
fun daysBetween(fromDate: Date, toDate: Date, include: Boolean = false): Int {
    // This compares full instants, so a toDate earlier on the same day still returns -1.
    if (toDate < fromDate) return -1

    val toCalendar = toDate.calendar()
    val toYear = toCalendar[Calendar.YEAR]
    val toDayOfYear  = toCalendar[Calendar.DAY_OF_YEAR]
    val fromCalendar = fromDate.calendar()

    // For example, from 30 Dec 2023 (day 364) to 2 Jan 2024 (day 2), sum starts at -362.
    var sum = toDayOfYear - fromCalendar[Calendar.DAY_OF_YEAR]
    while (fromCalendar[Calendar.YEAR] < toYear) {
        // Adding each whole year's length, 365 for 2023, turns that sum into 3, or 4 when include
        // is true.
        val maxDayOfYear = fromCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
        sum += maxDayOfYear
        fromCalendar.add(Calendar.YEAR, 1)
    }

    return if(include) sum + 1 else sum
}
