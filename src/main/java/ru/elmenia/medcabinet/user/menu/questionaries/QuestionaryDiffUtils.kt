package ru.elmenia.medcabinet.user.menu.questionaries

import androidx.recyclerview.widget.DiffUtil
import ru.elmenia.protocol.ClientQuestionariesRequest.Questionary

/**
 * Matches rows by placeId and treats them as unchanged only when placeName and fDate agree.
 */
class QuestionaryDiffUtils : DiffUtil.ItemCallback<Questionary>() {
    override fun areItemsTheSame(oldItem: Questionary, newItem: Questionary): Boolean =
        oldItem.placeId == newItem.placeId

    override fun areContentsTheSame(oldItem: Questionary, newItem: Questionary): Boolean {
        // The count finds how many of the two fDates are null. If it is 1, one is null and the
        // other is not, so the contents differ. If it is 2, both are null and count as equal. If
        // it is 0, the two dates are compared with equals.
        val isSameSignedDate = when (listOf(oldItem, newItem).count { it.fDate == null }) {
            1 -> return false
            else -> (oldItem.fDate == null || oldItem.fDate == newItem.fDate)
        }
        return oldItem.placeName.equals(newItem.placeName) && isSameSignedDate
    }
}
