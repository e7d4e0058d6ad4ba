package ru.elmenia.domain.doctor.entity

/**
 * Doctor review item
 */
data class DoctorReviewItem(
    val id: String,
    val date: String,
    val rate: Float,
    val comment: String
)
