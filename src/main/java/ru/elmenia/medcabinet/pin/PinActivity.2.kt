package ru.elmenia.medcabinet.pin

/**
 * Intent extra keys are prefixed with the class name so they can't collide with other activities'
 * extras.
 */
private const val EXTRA_EDIT_MODE =
    "PinActivity.EXTRA_EDIT_MODE"
private const val EXTRA_BEHAVIOR =
    "PinActivity.EXTRA_BEHAVIOR"
