/*
 * Holds one schedule date by id, with optional start and end hours and minutes.
 */
package ru.elmenia.medcabinet.doctor.adapters

import java.util.Date

data class ScheduleDateItem(
    val id: String,
    val date: Date,
    val begHour: Int?,
    val begMin: Int?,
    val endHour: Int?,
    val endMin: Int?
)
