/*
 * Holds an update-check reply whose optional payload gives an update mode and API version, read
 * through defaulting getters.
 */
package ru.elmenia.domain.app.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppUpdatesInfo(
    val success: Boolean,
    val data: Data? = null,
) {
    /**
     * A null payload, or a null or unknown mode, reads as NO_UPDATE.
     */
    val mode get() = data?.mode ?: Mode.NO_UPDATE
    val apiVersion get() = data?.apiVersion ?: 1

    @Serializable
    data class Data(
        @SerialName("SW_version")
        val mode: Mode?,
        @SerialName("webapiversion")
        val apiVersion: Int?
    )

    @Serializable(with = ModeSerializer::class)
    enum class Mode(val key: Int) {
        NO_UPDATE(0),
        OPTIONAL_UPDATE(1),
        REQUIRED_UPDATE(2)
    }
}
