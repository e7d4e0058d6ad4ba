/*
 * Prescription checks: a null planDate is never in the future, and the status can change only
 * while the prescription is neither checked nor canceled.
 */
@file:JvmName("AmbPrescriptionInfoKt")

package ru.elmenia.domain.ambprescription.entity

import java.util.Date

fun AmbPrescriptionInfo.isFuture(): Boolean =
    planDate?.after(Date()) ?: false

fun AmbPrescriptionInfo.canChangeStatus(): Boolean =
    this.isChecked.not() && this.isCanceled.not()
