/*
 * Defines the calendar query projection and a cursor helper that reads _ID. Column order matters,
 * because CalendarRepository reads IS_PRIMARY by position 3.
 */
@file:JvmName("CalendarRepositoryKt")

package ru.elmenia.common.utils

import android.database.Cursor
import android.provider.CalendarContract

internal val calendarFields = arrayOf(
    CalendarContract.Calendars._ID,
    CalendarContract.Calendars.ACCOUNT_TYPE,
    CalendarContract.Calendars.VISIBLE,
    CalendarContract.Calendars.IS_PRIMARY
)

internal fun Cursor.getCalendarId(): String =
    getString(getColumnIndexOrThrow(calendarFields[0]))
