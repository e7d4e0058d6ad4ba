/*
 * Shows the confirmation of a booked duty visit. The companion's getIntent writes the reservation
 * into the session. onCreate reads it back together with the duty search result already kept
 * there, and closes the screen when either is missing. The detail rows come from the duty result.
 * A content card lets the user add the visit to the device calendar, and its text and enabled
 * state follow the reservation's eventState, which the calendar helper writes back through an
 * EventHolder. A second card opens the user's records.
 */
package ru.elmenia.medcabinet.duty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.elmenia.common.utils.Helpers.toPrice
import ru.elmenia.common.utils.CalendarRepository
import ru.elmenia.common.utils.CalendarRepositoryHelper
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.utils.extension.getTimeDescription
import ru.elmenia.interaction.ClickMyRecords
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDutyInfoContentBinding
import ru.elmenia.medcabinet.share.BaseDetailActivity
import ru.elmenia.protocol.DutySearchRequest
import ru.elmenia.protocol.ScheduleRecReserveRequest

/**
 * Shown after the duty doctor was booked: the visit's date, time, doctor and price, adding it to
 * the calendar and going to the user's records. The reservation travels through the session, as
 * on the other after-booking screen.
 */
class DutyInfoActivity : BaseDetailActivity() {

    companion object {
        /**
         * Start the screen through this method only: onCreate finds the reservation in the
         * session, not in the intent, and a new call replaces the one stored before.
         */
        fun getIntent(context: Context, reserveInfo: ScheduleRecReserveRequest.ScheduleRecReserveInfo): Intent {
            context.getSchedApp().controller.sessionInfo.scheduleRecReserveInfo = reserveInfo
            return Intent(context, DutyInfoActivity::class.java)
        }
    }

    private val dateFormat = SimpleDateFormat("dd.MM.yyyy")

    override fun getTitleRes() = R.string.notification_schedule_success

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val reserveInfo = schedApp.controller.sessionInfo.scheduleRecReserveInfo
        val duty = schedApp.controller.sessionInfo.dutySearchResponce
        // A missing reservation or duty result ends the screen before any view is bound, so the
        // code below can use both without null checks.
        if (reserveInfo == null || duty == null) {
            finish()
            return
        }

        // A price of 0 becomes null instead of a formatted zero price, and a missing date likewise
        // gives a null value.
        updateView(
            listOf(
                R.string.duty_detail_nearest_date to duty.date?.let { dateFormat.format(it) },
                R.string.duty_detail_nearest_time to duty.getTimeDescription(),
                R.string.confirmation_doctor to duty.dName,
                R.string.duty_detail_price to duty.price.takeIf { it != 0 }
                    ?.let { it.toDouble().toPrice(applicationContext) }
            )
        )

        val content = ActivityDutyInfoContentBinding.inflate(layoutInflater, baseBinding.layoutContentScroll, false)
        baseBinding.layoutContentScroll.addView(content.root)

        // The holder reads and writes the reservation's own eventState, and each write also
        // rebinds the card, so the card reflects the helper's result as soon as it is set.
        val calendarRepositoryHelper = CalendarRepositoryHelper(this, object : CalendarRepositoryHelper.EventHolder {
            override var event: ScheduleRecReserveRequest.EventState
                get() = reserveInfo.eventState
                set(value) {
                    reserveInfo.eventState = value
                    bindCalendarCard(content, value)
                }
        })
        // Binds from the state already stored, so a reservation already added to the calendar
        // opens with the card disabled.
        bindCalendarCard(content, reserveInfo.eventState)
        content.addCalendarContainer.setOnClickListener {
            // toCalendarEvent gives null when the duty has no date or no readable start time, and
            // then the tap does nothing.
            duty.toCalendarEvent(reserveInfo.reserveSchedId)?.let { calendarRepositoryHelper.onClickAddToCalender(it) }
        }
        content.cardMyRecords.setOnClickListener {
            ClickMyRecords.onClickMyRecords(this)
        }
    }

    private fun bindCalendarCard(content: ActivityDutyInfoContentBinding, state: ScheduleRecReserveRequest.EventState) {
        // Any state other than NONE counts as added and disables the container, so the event
        // cannot be added again from this card.
        val added = state != ScheduleRecReserveRequest.EventState.NONE
        content.addToCalendarText.setText(
            if (added) R.string.schedule_redirect_in_calendar else R.string.schedule_redirect_add_to_calendar
        )
        content.addCalendarContainer.isEnabled = !added
    }

    /** The visit's start and end come from the date and the "HH:MM" times of the duty. */
    private fun DutySearchRequest.DutySearchResponce.toCalendarEvent(schedId: String): CalendarRepository.CalendarEvent? {
        // An unreadable end time falls back to the start, giving an event of zero length.
        val day = date ?: return null
        val start = day.atTime(st) ?: return null
        val end = day.atTime(en) ?: start
        return CalendarRepository.CalendarEvent(start.time, end.time, dName ?: "", null, schedId)
    }

    /**
     * Reads hours from characters 0–1 and minutes from 3–4, e.g. "09:30" gives 9:30:00.000 on the
     * date's day. "9:30" is shorter than 5 characters and gives null, and a non-numeric part
     * returns null from atTime through the inline apply.
     */
    private fun Date.atTime(time: String?): Date? {
        if (time == null || time.length < 5) return null
        return Calendar.getInstance().apply {
            this.time = this@atTime
            set(Calendar.HOUR_OF_DAY, time.substring(0, 2).toIntOrNull() ?: return null)
            set(Calendar.MINUTE, time.substring(3, 5).toIntOrNull() ?: return null)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }
}
