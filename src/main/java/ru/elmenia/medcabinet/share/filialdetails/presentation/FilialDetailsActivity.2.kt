package ru.elmenia.medcabinet.share.filialdetails.presentation

/**
 * Prefixed with the class name so this key stays distinct from extras defined by other screens.
 */
private const val EXTRA_FILIAL_ID = "FilialDetailsActivity.EXTRA_FILIAL_ID"
