/*
 * Holds one appointment row's doctor, time and service details; the three flags default to false
 * when omitted.
 */
package ru.elmenia.medcabinet.user.adapters

data class DataAppointmentItem(
    val id: String,
    val nameDoctor: String,
    val specialtyDoctor: String,
    val time: String,
    val avatar: String?,
    val stateService: Int?,
    val servicesList: String?,
    val cancelData: Boolean = false,
    val showRate: Boolean = false,
    val payed: Boolean = false
) : AppointmentItem()
