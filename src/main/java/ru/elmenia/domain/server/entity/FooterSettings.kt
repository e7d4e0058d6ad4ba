/*
 * Footer display settings as a kotlinx-serializable value; every field has a default, so decoding
 * input that lacks a key gives false or an empty string there.
 */
package ru.elmenia.domain.server.entity

import kotlinx.serialization.Serializable

@Serializable
data class FooterSettings(
    val show: Boolean = false,
    val showClinicContacts: Boolean = false,
    val text: String = "",
    val phone: String = "",
    val email: String = "",
    val showMessage: Boolean = false,
    val tg: String = "",
    val vk: String = "",
    val skype: String = "",
    val viber: String = "",
    val showSocialNetwork: Boolean = false
)
