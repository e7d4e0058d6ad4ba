package ru.elmenia.medcabinet.pin

/**
 * The extra key is prefixed with the activity name to avoid clashes between screens.
 */
private const val EXTRA_BEHAVIOR =
    "SelectProfileActivity.EXTRA_BEHAVIOR"
