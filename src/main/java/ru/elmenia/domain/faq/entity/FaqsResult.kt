/*
 * Serializable response wrapper for FAQ data, with a success flag and error entries.
 */
package ru.elmenia.domain.faq.entity

import kotlinx.serialization.Serializable

@Serializable
data class FaqsResult(
    val success: Boolean? = false,
    val data: FaqsInfo? = null,
    val errors: List<ErrorInfo> = listOf()
)
