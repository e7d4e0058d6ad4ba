package ru.elmenia.medcabinet.tonometer.main.presentation

/**
 * Identifier for the dialog shown when no programs are found.
 */
private const val DIALOG_PROGRAMS_NOT_FOUND = 1
