/*
 * Holds one permission request outcome; both flags default to false.
 */
package ru.elmenia.domain.app.entity

data class AppPermissionResult(
    val granted: Boolean = false,
    val neverAgain: Boolean = false,
)
