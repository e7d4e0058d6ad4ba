package ru.elmenia.domain.app.entity

/**
 * State of a platform permission as a screen shows it: granted, or not granted yet and still
 * requestable.
 */
enum class AppPermissionStatus {
    GRANTED,
    MAYBE
}
