package ru.elmenia.common.utils

import android.annotation.SuppressLint
import android.content.Context

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import ru.elmenia.common.utils.extension.minTwoDigitsString
import ru.elmenia.protocol.ScheduleRequest

object DateUtils {

    /**
     * The 'c' and 'L' letters are the stand-alone day and month forms, as opposed to the
     * in-sentence forms 'E' and 'M'.
     */
    object Pattern {
        const val PATTERN_RU_DATE = "dd MMMM, cc"
        const val PATTERN_RU_DATE_WITH_YEAR = "dd MMMM yyyy, cc"
        const val PATTERN_CONFIRMATION_DATE = "dd.MM.yyyy cc"
        const val PATTERN_MONTH_AND_YEAR = "MMMM, yyyy"
        const val PATTERN_MONTH_AND_YEAR_L = "LLLL, yyyy"
        const val PATTERN_DAY_MONTH = "d"
        const val PATTERN_DEFAULT_DATE = "dd.MM.yyyy"
        const val PATTERN_DAY_OF_WEEK_DATE = "EEE"
    }

    @SuppressLint("SimpleDateFormat")
    fun getTimeAndDateAsLowerCasedString(context: Context, calendar: Date): String {
        val locale = getLocale(context)
        val calendarFormat = Pattern.PATTERN_RU_DATE
        // Dots are removed from the output, such as those in some locales' abbreviated day names.
        return SimpleDateFormat(calendarFormat, locale)
            .format(calendar).replace(".", "")
    }

    @SuppressLint("SimpleDateFormat")
    fun getTimeAndDateAndYearAsLowerCasedString(context: Context, calendar: Date): String {
        val locale = getLocale(context)
        val calendarFormat = Pattern.PATTERN_RU_DATE_WITH_YEAR
        return SimpleDateFormat(calendarFormat, locale)
            .format(calendar).replace(".", "")
    }

    @SuppressLint("SimpleDateFormat")
    fun getConfirmationMonthDate(context: Context, date: Date): String {
        val locale = getLocale(context)
        val calendarFormat = Pattern.PATTERN_CONFIRMATION_DATE

        return SimpleDateFormat(calendarFormat, locale)
            .format(date)
    }

    @SuppressLint("SimpleDateFormat")
    fun getDateAndYearAsLowerCasedString(context: Context, calendar: Date?): String {
        // A null date makes format throw, so it yields an empty string here.
        return try {
            val locale = getLocale(context)
            SimpleDateFormat("dd.MM.yyyy", locale)
                .format(calendar)
        } catch (e: Exception) {
            ""
        }
    }

    fun getLocale(context: Context): Locale {
        // This is the first locale of the current configuration, not Locale.getDefault().
        return context.resources.configuration.locales[0]
    }

    /**
     * The month is zero-based (0 = January). Calendar is lenient, so out-of-range values roll
     * over, e.g. month 12 gives January of year + 1.
     */
    fun encodeDate(year: Int, month: Int, day: Int): Date {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    /**
     * The input must be "yyyyMMdd" and at least 8 characters long, or substring throws. The output
     * is "dd.MM.yyyy", and the digits are not validated.
     */
    fun parseDate(date: String): String {
        val year = date.substring(0, 4)
        val month = date.substring(4, 6)
        val day = date.substring(6, 8)

        return "$day.$month.$year"
    }

    @SuppressLint("SimpleDateFormat")
    fun getDayOfWeek(context: Context, date: Date): String {
        val locale = getLocale(context)
        val calendarFormat = Pattern.PATTERN_DAY_OF_WEEK_DATE

        return SimpleDateFormat(calendarFormat, locale)
            .format(date)
    }

    fun getDayOfMonth(context: Context, date: Date): String {
        val locale = getLocale(context)
        val calendarFormat = Pattern.PATTERN_DAY_MONTH

        return SimpleDateFormat(calendarFormat, locale)
            .format(date)
    }

    fun getEndOfWeek(): Date {
        val date = Date()
        val c = Calendar.getInstance()
        c.time = date
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this adds 1 to 7 days and lands on
        // the following Sunday. Wednesday (4) adds 4 days, and a Sunday adds 7 days rather than
        // returning today. The current time of day is kept.
        c.add(Calendar.DAY_OF_WEEK, 8 - c.get(Calendar.DAY_OF_WEEK))
        return c.time
    }

    fun addMonthToDate(startDate: Date, amount: Int): Date {
        val c = Calendar.getInstance()
        c.time = startDate
        // If the target month is shorter, the day is clamped, e.g. the 31st plus 1 month gives the
        // 30th in a 30-day month.
        c.add(Calendar.MONTH, amount)
        return c.time
    }

    fun addDayToDate(startDate: Date, amount: Int): Date {
        val c = Calendar.getInstance()
        c.time = startDate
        c.add(Calendar.DAY_OF_MONTH, amount)
        return c.time
    }

    @SuppressLint("SimpleDateFormat")
    fun getMonthAndYear(context: Context, c: Calendar): String {
        return SimpleDateFormat(Pattern.PATTERN_MONTH_AND_YEAR_L, getLocale(context)).format(c.time)
    }

    @SuppressLint("SimpleDateFormat")
    fun getMonthAndYear(context: Context, date: Date): String =
        SimpleDateFormat(Pattern.PATTERN_MONTH_AND_YEAR_L, getLocale(context)).format(date)

    fun buildScheduleTimeInterval(dateItem: ScheduleRequest.ScheduleItem): String {
        // The start comes from the b* fields and the end from the f* fields.
        val startTime = "${dateItem.bHour.minTwoDigitsString()}:${dateItem.bMin.minTwoDigitsString()}"
        val endTime = "${dateItem.fHour.minTwoDigitsString()}:${dateItem.fMin.minTwoDigitsString()}"
        return "$startTime-$endTime"
    }
}
