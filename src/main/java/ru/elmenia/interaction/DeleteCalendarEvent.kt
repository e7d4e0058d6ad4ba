/*
 * Deletes the calendar event tied to a schedule id through CalendarRepository, but only when both
 * calendar read and write permissions are already granted.
 */
package ru.elmenia.interaction

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import ru.elmenia.common.utils.CalendarRepository

class DeleteCalendarEvent(
    private val context: Context
) {

    fun deleteCalendarEvent(schedId: String) {
        val permissions = arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Any missing permission ends the call silently, and nothing is requested or
                // reported.
                return
            }
        }

        val repository = CalendarRepository(context)

        repository.deleteCalendarEvent(schedId)
    }
}
