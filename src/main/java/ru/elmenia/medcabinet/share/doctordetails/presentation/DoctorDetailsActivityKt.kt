/*
 * Holds private string keys for the doctor details screen's extras.
 */
package ru.elmenia.medcabinet.share.doctordetails.presentation

private const val EXTRA_DOCTOR_CODE =
    "DoctorDetailsActivity.EXTRA_DOCTOR_CODE"

private const val EXTRA_CAN_RECORD =
    "DoctorDetailsActivity.EXTRA_CAN_RECORD"
