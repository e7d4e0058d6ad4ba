package ru.elmenia.medcabinet.doctor

/**
 * These keys have no class prefix, so they must not collide with other extras.
 */
private const val EXTRA_CONFIRMATION_MODEL = "EXTRA_CONFIRMATION_MODEL"
private const val EXTRA_RESERVE_PARAM_NAME = "EXTRA_RESERVE_PARAM_NAME"
private const val EXTRA_RESERVE_PARAM_VALUE_ID = "EXTRA_RESERVE_PARAM_VALUE_ID"
