/*
 * Serializable server settings whose optional personalization carries a service error message,
 * which defaults to null when not given.
 */
package ru.elmenia.domain.server.entity

import kotlinx.serialization.Serializable

@Serializable
data class ServerSettings(
    val personalization: Personalization?,
) {
    @Serializable
    data class Personalization(
        val serviceErrorMessage: String? = null,
    )
}
