package ru.elmenia.medcabinet.tonometer.measurement.auto.presentation

/**
 * Dialog key for the permission-ban case; keep it unique among this fragment's dialogs.
 */
private const val DIALOG_PERMISSIONS_BAN = 1
