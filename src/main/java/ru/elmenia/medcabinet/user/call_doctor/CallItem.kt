/*
 * Immutable record of one call: id, type, filial, doctor, two dates and status.
 */
package ru.elmenia.medcabinet.user.call_doctor

data class CallItem(
    val id: String,

    val type: String,
    val filial: String,
    val doctor: String,

    val date: String,
    val planDate: String,

    val statusCode: String,
    val statusText: String,
)
