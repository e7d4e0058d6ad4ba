@file:JvmName("AmbPrescriptionStatusV0Kt")

package ru.elmenia.medcabinet.user.menu.ambprescription.details.entity

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.setText
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.medcabinet.databinding.ItemAmbPrescriptionStatusBinding

fun ambPrescriptionStatusAdapterDelegate(): AdapterDelegate<List<ListItem>> {
    // Handles only AmbPrescriptionStatusV0 entries of the mixed ListItem list.
    return adapterDelegateViewBinding<AmbPrescriptionStatusV0, ListItem, ItemAmbPrescriptionStatusBinding>(
        { inflater, parent ->
            ItemAmbPrescriptionStatusBinding.inflate(inflater, parent, false)
        }
    ) {
        bind {
            binding.tvStatus.setText(item.text)
            binding.ivStatus.setImageResource(item.drawableRes)
        }
    }
}

/**
 * Returns null when neither flag is set, leaving no status to show.
 */
fun AmbPrescriptionInfo.toAmbPrescriptionStatusV0(): AmbPrescriptionStatusV0? {
    return when {
        // Checked is tested first, so a prescription both checked and canceled shows as completed.
        isChecked -> AmbPrescriptionStatusV0.Completed
        isCanceled -> AmbPrescriptionStatusV0.Canceled
        else -> null
    }
}
