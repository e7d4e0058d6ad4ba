package ru.elmenia.medcabinet.auth

/**
 * Ids that tell the ESIA dialogs apart; the values only need to differ.
 */
private const val DIALOG_ID_ESIA = 1

private const val DIALOG_ID_RZHD_ESIA = 2
