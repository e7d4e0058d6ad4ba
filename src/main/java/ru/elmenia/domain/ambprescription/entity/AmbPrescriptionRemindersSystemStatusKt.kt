/*
 * True only for the Available object. Permission and failure states both return false.
 */
@file:JvmName("AmbPrescriptionRemindersSystemStatusKt")

package ru.elmenia.domain.ambprescription.entity

fun AmbPrescriptionRemindersSystemStatus.isAvailable(): Boolean =
    this == AmbPrescriptionRemindersSystemStatus.Available
