/*
 * Serializable error entry holding a numeric status, an error flag and an optional message.
 */
package ru.elmenia.domain.faq.entity

import kotlinx.serialization.Serializable

@Serializable
data class ErrorInfo(
    val status: Int,
    val isError: Boolean,
    val message: String? = null,
)
