/*
 * Binds a status's text and icon into its row layout, and maps domain prescription info to the
 * matching status, or to null when no status applies.
 */
@file:JvmName("AmbPrescriptionStatusVOKt")

package ru.elmenia.medcabinet.user.menu.ambprescription.details.entity

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.setText
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.medcabinet.databinding.ItemAmbPrescriptionStatusBinding

fun ambPrescriptionStatusAdapterDelegate(): AdapterDelegate<List<ListItem>> {
    // Handles only AmbPrescriptionStatusVO entries of the mixed ListItem list.
    return adapterDelegateViewBinding<AmbPrescriptionStatusVO, ListItem, ItemAmbPrescriptionStatusBinding>(
        { inflater, parent ->
            ItemAmbPrescriptionStatusBinding.inflate(inflater, parent, false)
        }
    ) {
        // Runs on each bind, so a recycled view always takes the current item's text and icon.
        bind {
            binding.tvStatus.setText(item.text)
            binding.ivStatus.setImageResource(item.drawableRes)
        }
    }
}

fun AmbPrescriptionInfo.toAmbPrescriptionStatusVO(): AmbPrescriptionStatusVO? {
    // isChecked is tested first, so info that is both checked and canceled maps to Completed; null
    // means the info gets no status row.
    return when {
        isChecked -> AmbPrescriptionStatusVO.Completed
        isCanceled -> AmbPrescriptionStatusVO.Canceled
        else -> null
    }
}
