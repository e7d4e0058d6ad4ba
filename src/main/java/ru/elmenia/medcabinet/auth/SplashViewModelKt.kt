/*
 * Predicates that sort a SplashViewModel.NotificationData into groups by matching its eventType
 * and recType string codes; each reads only those two fields and gives false when they do not
 * match.
 */
@file:JvmName("SplashViewModelKt")

package ru.elmenia.medcabinet.auth

const val EMPTY_EVENT_TYPE_NAME = "empty_event_type_name"

fun SplashViewModel.NotificationData.isForNotificationMessages(): Boolean {
    // A null eventType is never in this list, so it yields false; only the literal
    // EMPTY_EVENT_TYPE_NAME marker counts as an empty type here.
    return eventType in listOf(
        "SMS_HANDLER_BIRTH",
        "SMS_HANDLER_LOST_PATIENTS",
        "SMS_HANDLER_CHECK",
        "SMS_HANDLER_SCHED_CANCEL",
        "SMS_HANDLER_SCHQUEUE",
        "SMS_HANDLER_ACCOUNT",
        "SMS_HANDLER_CALL_LOST",
        EMPTY_EVENT_TYPE_NAME,
    )
}

fun SplashViewModel.NotificationData.isForTreatPlace(): Boolean {
    return eventType == "SMS_HANDLER_ANALIZ" && recType == "1801"
}

fun SplashViewModel.NotificationData.isForDoctorSchedule(): Boolean {
    return eventType == "SMS_HANDLER_OPERATION_NOTIFY" && recType == "91"
}

fun SplashViewModel.NotificationData.isForScheduleRecord(): Boolean {
    // takeIf drops eventType unless recType is 91, and the elvis turns that or a null eventType
    // into false; recType 91 with SMS_HANDLER_SCHED_POST gives true.
    return eventType?.takeIf {
        recType == "91"
    }?.let {
        it in listOf(
            "SMS_HANDLER_SCHED",
            "SMS_HANDLER_SCHED_POST",
            "SMS_HANDLER_SCHED_STRAIGHT",
        )
    } ?: false
}

fun SplashViewModel.NotificationData.isForTonometer(): Boolean {
    return recType == "185"
}

fun SplashViewModel.NotificationData.isForAmbPrescription(): Boolean {
    return eventType?.takeIf {
        recType == "70"
    }.let {
        it == "SMS_HANDLER_AMBPRESCR"
    }
}
