/*
 * Wraps a doctor review as a list item keyed by the review's id.
 */
package ru.elmenia.medcabinet.share.doctordetails.entity

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.utils.DateUtils
import ru.elmenia.domain.doctor.entity.DoctorReviewItem

internal data class DoctorReview(val review: DoctorReviewItem) : ListItem {
    override val id: String = review.id
    /**
     * The data-class hash covers only review, so it changes when any review field changes.
     */
    override val contentHash: Int = hashCode()
    val date = DateUtils.parseDate(review.date)
}
