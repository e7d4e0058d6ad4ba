/*
 * Builds date formatters from pattern strings in the device's default locale. Unless told
 * otherwise, each one is wrapped in ThreadSafeDateFormatter.
 */
package ru.elmenia.common.utils

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import ru.elmenia.utils.ThreadSafeDateFormatter

object DateFormats {
    /**
     * Created once on first access, using the default locale at that moment.
     */
    val defaultDateFormat: DateFormat = "dd.MM.yyyy".toDateFormatter()
}

fun DateFormat.toThreadSafe(): DateFormat = ThreadSafeDateFormatter(this)

@SuppressLint("SimpleDateFormat")
fun String.toDateFormatter(
    threadSafe: Boolean = true,
    timeZone: TimeZone? = null
): DateFormat =
    SimpleDateFormat(this, Locale.getDefault()).apply {
        // A null timeZone leaves the formatter on the default time zone.
        timeZone?.let { this.timeZone = timeZone }
    }
        .let { if (threadSafe) it.toThreadSafe() else it }
