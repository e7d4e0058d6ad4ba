/*
 * Builds the list adapter delegate that inflates a review row and fills its date, comment and star
 * rating from a DoctorReview item, and converts domain reviews into that item type.
 */
package ru.elmenia.medcabinet.share.doctordetails.entity

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.doctor.entity.DoctorReviewItem
import ru.elmenia.medcabinet.databinding.ItemFeedbackNewBinding

internal fun doctorReviewAdapterDelegate(): AdapterDelegate<List<ListItem>> {
    return adapterDelegateViewBinding<DoctorReview, ListItem, ItemFeedbackNewBinding>(
        viewBinding = { layoutInflater, parent ->
            ItemFeedbackNewBinding.inflate(layoutInflater, parent, false)
        },
        block = {
            bind {
                // Reuses the date parsed when the item was built, so a rebind does not parse it
                // again.
                binding.doctorDate.text = item.date
                binding.doctorDescription.text = item.review.comment
                binding.doctorRating.rating = item.review.rate
            }
        }
    )
}

internal fun DoctorReviewItem.toReviewItem() = DoctorReview(this)
