package ru.elmenia.utils

/**
 * Marks "no value yet" in the flow helpers of this module, where null is a valid value.
 */
internal object NoneValue
