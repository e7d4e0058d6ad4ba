package ru.elmenia.medcabinet.schedule

/**
 * This is the intent extra key for the date chosen in the list.
 */
private const val EXTRA_BUNDLE_DATE_SELECTED =
    "ScheduleListActivity.EXTRA_BUNDLE_DATE_SELECTED"
