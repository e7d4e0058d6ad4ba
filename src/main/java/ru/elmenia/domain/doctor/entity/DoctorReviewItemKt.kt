@file:JvmName("DoctorReviewItemKt")

package ru.elmenia.domain.doctor.entity

import ru.elmenia.protocol.DoctorMarkListRequest

/**
 * Extension to convert [ru.elmenia.protocol.DoctorMarkListRequest.DoctorMarkItem] into [DoctorReviewItem]
 */
fun DoctorMarkListRequest.DoctorMarkItem.toReviewItem() = DoctorReviewItem(
    id = markId,
    date = markDate,
    rate = markValue.toFloatOrNull() ?: 0f,
    comment = markComment
)
