package ru.elmenia.medcabinet.user.adapters

import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.utils.postSafe

/**
 * When position 0 is not laid out yet, jump there and retry once after layout; the retry stops
 * rather than looping.
 */
fun RecyclerView.scrollToLastAddedPatient(
    exitIfNotFound: Boolean = false
) = findViewHolderForAdapterPosition(0).let {
    if (it is ListUsersAdapter.UserWithPatientViewHolder) scrollBy(0, it.itemView.bottom - height)
    else if (exitIfNotFound) return@let
    else {
        scrollToPosition(0)
        postSafe { scrollToLastAddedPatient(true) }
    }
}
