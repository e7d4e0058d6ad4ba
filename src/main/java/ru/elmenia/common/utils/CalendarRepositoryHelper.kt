/*
 * Connects an add-to-calendar tap to CalendarRepository. It checks the EventHolder state, asks for
 * READ_CALENDAR and WRITE_CALENDAR through PermissionCheckRationaly, then adds the event and shows
 * a result dialog. The state moves from NONE to ADDING, then to CREATED on success or back to NONE
 * on failure, so a created event blocks further taps.
 */
package ru.elmenia.common.utils

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import ru.elmenia.common.toErrorMessage
import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.medcabinet.R
import ru.elmenia.protocol.ScheduleRecReserveRequest

class CalendarRepositoryHelper(
    private val activity: AppCompatActivity,
    private val eventHolder: EventHolder
) {
    interface EventHolder {
        var event: ScheduleRecReserveRequest.EventState
    }

    private val permissionCheckRationaly = PermissionCheckRationaly(activity)
    private val calendarRepository by lazy { CalendarRepository(activity) }

    fun onClickAddToCalender(calendarEvent: CalendarRepository.CalendarEvent) {
        // Only NONE proceeds; ADDING or CREATED ignores the tap, so repeated taps do not insert
        // duplicate events.
        if (eventHolder.event != ScheduleRecReserveRequest.EventState.NONE) {
            return
        }
        val requiredPermissions = arrayOf(
            READ_CALENDAR, WRITE_CALENDAR
        )
        // The add runs only inside this callback, after the permission check hands control back.
        permissionCheckRationaly.checkPermissions(requiredPermissions) {
            addEventToCalendar(calendarEvent)
        }
    }

    fun onClickAddToCalender(controller: AppSchedController) {
        // A null event means the session has no schedule data, and the tap is silently ignored.
        val calendarEvent = CalendarRepository.generateCalendarEvent(controller)
        if (calendarEvent != null)
            onClickAddToCalender(calendarEvent)
    }

    private fun addEventToCalendar(calendarEvent: CalendarRepository.CalendarEvent) {
        eventHolder.event = ScheduleRecReserveRequest.EventState.ADDING
        val result = calendarRepository.addCalendarEvent(calendarEvent)
        if (result.isSuccess) {
            onSuccess()
            eventHolder.event = ScheduleRecReserveRequest.EventState.CREATED
        }
        // On failure the state is reset to NONE so that a later tap can retry.
        result.failureOrNull()?.let {
            // The error text fills the format string of the error message; a null text becomes an
            // empty string.
            onError(it.toErrorMessage().getString(activity).toString())
            eventHolder.event = ScheduleRecReserveRequest.EventState.NONE
        }
    }

    private fun onSuccess() {
        AlertDialog.Builder(
            activity,
            R.style.MedCabinetNewThemeWithoutActionBarAlertDialog
        )
            .setTitle(R.string.notification_title)
            .setMessage(R.string.notification_schedule_calendar_event_created)
            .setCancelable(false)
            .setNegativeButton(R.string.dialog_ok) { di, _ -> di.cancel() }.show()
    }

    private fun onError(errorText: String?) {
        AlertDialog.Builder(
            activity,
            R.style.MedCabinetNewThemeWithoutActionBarAlertDialog
        )
            .setTitle(R.string.error_title)
            .setMessage(activity.getString(R.string.notification_schedule_calendar_event_error, errorText?: ""))
            .setCancelable(false)
            .setNegativeButton(R.string.dialog_ok) { di, _ -> di.cancel() }.show()
    }
}
