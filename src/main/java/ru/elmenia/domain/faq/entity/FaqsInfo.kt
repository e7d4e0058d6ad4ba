/*
 * Models an FAQ tree for kotlinx.serialization: a root holds sections, and each section holds
 * elements with optional question and answer text.
 */
package ru.elmenia.domain.faq.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The root is not Parcelable, unlike its nested types, so only sections or elements can be passed
 * as parcels.
 */
@Serializable
data class FaqsInfo(
    val id: String? = null,
    val virtualHostId: String? = null,
    val children: List<FaqSection> = emptyList()
){
    @Serializable
    @Parcelize
    data class FaqSection(
        val text: String = "",
        val children: List<FaqElement>
    ) : Parcelable

    @Serializable
    @Parcelize
    data class FaqElement(
        val text: String = "",
        val leaf: Boolean = false,
        val question: String? = null,
        val answer: String? = null
    ) : Parcelable
}
