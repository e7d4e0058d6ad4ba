package ru.elmenia.medcabinet.doctor

import kotlin.collections.listOf

/**
 * Scores split into 0–6, 7–8 and 9–10; other values match no range.
 */
private val ranges = listOf(
        (0..6) to "06",
        (7..8) to "78",
        (9..10) to "910"
)
