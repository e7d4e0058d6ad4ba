package ru.elmenia.medcabinet.schedule

/**
 * These codes identify which dialog or permission request a callback belongs to.
 */
private const val DIALOG_REMOVE_SCHEDULE_REC = 100
private const val REQUEST_CODE_READ_PHONE_PERMISSION = 1
