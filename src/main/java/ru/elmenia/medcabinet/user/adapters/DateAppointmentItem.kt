/*
 * List header item holding a date, a display date and a show-year flag.
 */
package ru.elmenia.medcabinet.user.adapters

import java.util.Date

data class DateAppointmentItem(
    val id: String,
    val date: Date,
    val displayDate: Date,
    val showYear: Boolean = false
) : AppointmentItem()
