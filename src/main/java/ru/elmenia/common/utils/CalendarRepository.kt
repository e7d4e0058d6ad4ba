/*
 * Writes appointment events into the device calendar through the CalendarContract content
 * provider. It records which schedule entries have an event by storing a schedId-to-event-id map
 * in the default shared preferences. addCalendarEvent picks a calendar with getDefaultCalendarId,
 * inserts the event, attaches two alert reminders and then stores the mapping. deleteCalendarEvent
 * and checkCalendarEventIsAdded read that same map, and the companion builds a CalendarEvent from
 * the controller's session state.
 */
package ru.elmenia.common.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract

import androidx.preference.PreferenceManager

import java.util.TimeZone

import ru.elmenia.common.asStringRes
import ru.elmenia.common.entity.AppFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.medcabinet.R

class CalendarRepository (
    private val context: Context
) {
    /**
     * Preferences key is the schedId and the value is the calendar event id as a string; the add,
     * delete and check methods all read this one store.
     */
    private val prefs by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    data class CalendarEvent(
        val startMillis: Long,
        val endMillis: Long,
        val doctorName: String,
        val filialName: String?,
        val schedId: String
    )
    /**
     * Adding twice for the same schedId inserts a second calendar event, and putString overwrites
     * the stored id, so only the newest event stays tracked.
     */
    fun addCalendarEvent(event: CalendarEvent): FResult<Unit> {
        val calendarIdResult = getDefaultCalendarId()
        if (!calendarIdResult.isSuccess) {
            // A non-success result is returned as is, only re-typed, so the caller gets the
            // original failure value.
            @Suppress("UNCHECKED_CAST")
            return calendarIdResult as FResult<Unit>
        }
        /**
         * On success the payload is the calendar _ID string read by getCalendarId.
         */
        val calId = (calendarIdResult as FResult.Success<*>).data as String
        return try {
            val values = ContentValues().apply {
                put(CalendarContract.Events.DTSTART, event.startMillis)
                put(CalendarContract.Events.DTEND, event.endMillis)
                put(
                    CalendarContract.Events.TITLE,
                    context.getString(R.string.calendar_appointment, event.doctorName)
                )
                put(CalendarContract.Events.EVENT_LOCATION, event.filialName)
                put(CalendarContract.Events.CALENDAR_ID, calId)
                // The calendar provider expects a time zone on timed events; DTSTART and DTEND are
                // epoch milliseconds, so the zone does not shift the stored instants.
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            val contentResolver = context.contentResolver
            // A null insert result makes the !! throw, which the catch below turns into a Failure.
            // The new event id is the last path segment of the returned URI.
            val uri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)!!
            val eventId = uri.lastPathSegment!!.toLong()

            // Setup reminders.

            values.clear()
            values.put(CalendarContract.Reminders.EVENT_ID, eventId)
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            values.put(CalendarContract.Reminders.MINUTES, 24 * 60 /* One day before the event */)
            contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values)

            values.clear()
            values.put(CalendarContract.Reminders.EVENT_ID, eventId)
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            values.put(CalendarContract.Reminders.MINUTES, 60 /* One hour before the event */)
            contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values)
            // The mapping is written after all three inserts have returned, so its presence is
            // what checkCalendarEventIsAdded reports.
            with(prefs.edit()) {
                putString(event.schedId, eventId.toString())
                apply()
            }
            FResult.Success(Unit)
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
    }

    /**
     * A blank id or an id with no stored mapping does nothing. Otherwise the event row is deleted
     * by its stored id and the mapping is removed.
     */
    fun deleteCalendarEvent(id: String) {
        if (id.isBlank()) return
        val eventId = prefs.getString(id, "")
        if (!eventId.isNullOrBlank()) {
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId.toLong())
            context.contentResolver.delete(uri, null, null)
            with(prefs.edit()) {
                remove(id)
                apply()
            }
        }
    }

    /**
     * This only reads the preferences map and does not query the calendar, so an event the user
     * deleted elsewhere still reports true until deleteCalendarEvent clears the key.
     */
    fun checkCalendarEventIsAdded(id: String): Boolean {
        return if (id.isNotEmpty()) {
            val eventId = prefs.getString(id, "")
            if (eventId.isNullOrBlank()) false else true
        } else false
    }

    // Picks the only visible non-local calendar, otherwise the primary one, otherwise the first one.
    private fun getDefaultCalendarId(): FResult<String> = try {
        // Rows are limited to visible, non-local calendars and sorted by _ID ascending, so "first"
        // means the lowest id. For example, with ids 2, 5 and 9 where 5 is primary the result is
        // 5; if none is primary it is 2.
        context.contentResolver
            .query(
                CalendarContract.Calendars.CONTENT_URI,
                calendarFields,
                "${CalendarContract.Calendars.VISIBLE} = 1 AND " +
                        "${CalendarContract.Calendars.ACCOUNT_TYPE} != ?",
                arrayOf(CalendarContract.ACCOUNT_TYPE_LOCAL),
                "${CalendarContract.Calendars._ID} ASC"
            )
            .use { cursor ->
                if (cursor == null || cursor.count == 0) {
                    // An empty or null cursor means there is no usable calendar, so a failure
                    // carrying a string resource is returned instead of throwing.
                    FResult.Failure(AppFailure.UnknownError(R.string.calendar_not_found.asStringRes()))
                } else {
                    cursor.moveToFirst()
                    val calId = if (cursor.count == 1) cursor.getCalendarId() else {
                        var calId: String? = null
                        do {
                            // Column 3 is IS_PRIMARY because of the order in calendarFields, and
                            // it is compared as the string "1".
                            if (cursor.getString(3) == "1") {
                                calId = cursor.getCalendarId()
                                break
                            }
                        } while (cursor.moveToNext())
                        if (calId == null) {
                            cursor.moveToFirst()
                            calId = cursor.getCalendarId()
                        }
                        calId
                    }
                    FResult.Success(calId)
                }
            }
    } catch (e: Throwable) {
        FResult.Failure(FResult.FailureValue.FailureException(e))
    }

    companion object {
        /**
         * Returns null only when the session has neither a schedule item nor a schedule rec list
         * item. The !! fallbacks assume the rec list item exists whenever the doctor item, filial
         * item or schedule id is missing; otherwise a NullPointerException escapes, because
         * nothing here catches it.
         */
        fun generateCalendarEvent(controller: AppSchedController): CalendarEvent? {
            val fsItem = controller.sessionInfo.getFilialItem()
            val docItem = controller.sessionInfo.getDoctorItem()
            val schItem = controller.sessionInfo.getScheduleItem()

            val startScheduleDate: Long
            val endScheduleDate: Long
            if (schItem != null) {
                startScheduleDate = schItem!!.getStartDateTime().time
                endScheduleDate = schItem!!.getEndDateTime().time
            } else {
                val recSchItem = controller.sessionInfo.getScheduleRecListItem() ?: return null
                startScheduleDate =  recSchItem.getStartDateTime().time
                endScheduleDate =  recSchItem.getEndDateTime().time
            }

            // For employee profiles the title uses the client's pName instead of the doctor's
            // name.
            val doctorName = if (controller.activeProfile.isEmployee) {
                controller.clientAuth.getClientMainInfo().pName
            } else {
                if (docItem == null) {
                    controller.sessionInfo.getScheduleRecListItem()!!.dName
                } else {
                    docItem!!.dName
                }
            }

            val filialName = if (fsItem != null) {
                fsItem!!.fName
            } else {
                controller.sessionInfo.getScheduleRecListItem()!!.fName
            }

            val schedId = getSchedId(controller)

            return CalendarEvent(startScheduleDate, endScheduleDate, doctorName!!, filialName, schedId)
        }

        /**
         * Produces the preferences key. It is the schedule item's schedId, or the reserve info's
         * reserveSchedId if that schedId is blank; with no schedule item it is the rec list item's
         * schedId.
         */
        private fun getSchedId(controller: AppSchedController): String{
            val schItem = controller.sessionInfo.getScheduleItem()
            val sId = if (schItem == null) {
                controller.sessionInfo.getScheduleRecListItem()!!.schedId
            } else {
                if (!schItem.schedId.isNullOrBlank()) schItem.schedId else {
                    controller.sessionInfo.getScheduleRecReserveInfo()!!.reserveSchedId
                }
            }
            return sId!!
        }
    }
}
