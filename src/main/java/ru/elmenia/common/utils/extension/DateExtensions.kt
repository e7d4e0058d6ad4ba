package ru.elmenia.common.utils.extension

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import ru.elmenia.common.utils.DateUtils

/**
 * The date as text in the locale of the current configuration; day.month.year unless a pattern is given.
 */
fun Date.format(context: Context, pattern: String = "dd.MM.yyyy"): String =
    SimpleDateFormat(pattern, DateUtils.getLocale(context)).format(this)
