package ru.elmenia.common.utils.extension

import android.content.Context
import android.text.format.DateFormat
import androidx.core.os.ConfigurationCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Without a pattern the date is written in the device's short date format; with one, in the
 * pattern under the context's locale.
 */
fun Date.format(context: Context, pattern: String? = null): String =
    if (pattern == null) {
        DateFormat.getDateFormat(context).format(this)
    } else {
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
        SimpleDateFormat(pattern, locale).format(this)
    }
