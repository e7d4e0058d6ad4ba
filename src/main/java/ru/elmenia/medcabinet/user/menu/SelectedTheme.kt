package ru.elmenia.medcabinet.user.menu

/**
 * Theme options; their ordinals are the stored preference values.
 */
enum class SelectedTheme {
    System,
    White,
    Dark
}
