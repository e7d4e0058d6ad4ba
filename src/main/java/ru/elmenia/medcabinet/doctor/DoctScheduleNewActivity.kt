package ru.elmenia.medcabinet.doctor

/**
 * Keys carry the class name as a prefix to avoid collisions.
 */
private const val EXTRA_REF_ID = "DoctScheduleNewActivity.EXTRA_REF_ID"

private const val EXTRA_RESCHEDULE_INFO = "DoctScheduleNewActivity.EXTRA_RESCHEDULE_INFO"
