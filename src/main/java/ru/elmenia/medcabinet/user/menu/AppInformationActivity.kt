package ru.elmenia.medcabinet.user.menu

/**
 * A compile-time constant, so its value is inlined wherever it is read.
 */
private const val DEFAULT_EMAIL = "mobile@support.example"
