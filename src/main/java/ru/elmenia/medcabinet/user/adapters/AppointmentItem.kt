package ru.elmenia.medcabinet.user.adapters

/**
 * A row of the appointment list: a date caption, a hospital caption or an appointment.
 */
abstract class AppointmentItem
