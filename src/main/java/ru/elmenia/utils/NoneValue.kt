package ru.elmenia.utils

/**
 * Private to this file, so nothing outside it can refer to this object.
 */
private object NoneValue
