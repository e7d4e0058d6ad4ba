package ru.elmenia.common.utils

import java.text.DateFormat

object DateFormats {
    /**
     * Day, month and four-digit year, separated by dots, with two-digit day and month.
     */
    val defaultDateFormat: DateFormat = "dd.MM.yyyy".toDateFormatter()
}
