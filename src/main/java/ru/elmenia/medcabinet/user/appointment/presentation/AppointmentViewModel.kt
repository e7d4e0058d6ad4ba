package ru.elmenia.medcabinet.user.appointment.presentation

import java.util.Date

import ru.elmenia.utils.buildDate
import ru.elmenia.utils.datePart
import ru.elmenia.utils.plusYears

/**
 * Evaluated once, on first use; later reads keep that moment's date.
 */
private val endDateForCurrentPage: Date by lazy {
    Date().plusYears(10).datePart(hourOfDay = 1, minute = 1)
}

private val beginDateForPastPage: Date by lazy {
    buildDate(year = 1990, month = 1, day = 1)
}
