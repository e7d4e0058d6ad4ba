/*
 * Maps bullet records to SickCertificateItem rows and renders them with an expandable RecyclerView
 * delegate. A click on the main info flips the item's isExpanded, starts a delayed transition on
 * the row, then notifies the adapter with the new state as payload. A payload bind only toggles
 * the details and animates the arrow, while a full bind sets the rotation directly and fills every
 * text.
 */
package ru.elmenia.medcabinet.patient.sickcertificates.entity

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import java.text.SimpleDateFormat
import java.util.Locale

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.medcabinet.databinding.ItemSickCertificateBinding
import ru.elmenia.protocol.ClientBulletListRequest
import ru.elmenia.utils.setNotBlankText
import ru.elmenia.utils.takeIfNotBlank

/**
 * One formatter is shared and created lazily, so the default locale is read once, at first use.
 */
private val dateFormatter by lazy { SimpleDateFormat("dd.MM.yy", Locale.getDefault()) }

fun ClientBulletListRequest.BulletInfo.toSickCertificateItem(): SickCertificateItem {
    return SickCertificateItem(
        id = numBull,
        number = codeBull,
        period = dateOpen?.let { dateFormatter.format(it) + dateClose?.let { "-${dateFormatter.format(it)}" }.orEmpty() }.orEmpty(),
        filialName = fName?.takeIfNotBlank(),
        doctorName = dNameOpen?.takeIfNotBlank(),
        reason = reasonName?.takeIfNotBlank(),
        data = asNotDataPart(),
    )
}

/**
 * Sequential ordering makes the row resize first, then newly shown views fade in.
 */
internal val expandTransition = object : TransitionSet() {
    init {
        ordering = ORDERING_SEQUENTIAL
        addTransition(ChangeBounds())
        addTransition(Fade(Fade.IN))
    }
}

/**
 * Collapse only animates bounds, with a fixed 250 ms duration.
 */
internal val collapseTransition = object : TransitionSet() {
    init {
        ordering = ORDERING_SEQUENTIAL
        duration = 250
        addTransition(ChangeBounds())
    }
}

fun sickCertificateItemAdapterDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<SickCertificateItem, ListItem, ItemSickCertificateBinding>(
    viewBinding = { layoutInflater: LayoutInflater, parent: ViewGroup ->
        ItemSickCertificateBinding.inflate(layoutInflater, parent, false)
    }
) {

    binding.llMainInfo.setOnClickListener {
        item.isExpanded = !item.isExpanded
        TransitionManager.beginDelayedTransition(
            binding.root as ViewGroup,
            if (item.isExpanded) {
                expandTransition
            } else {
                collapseTransition
            }
        )
        // The Boolean payload sends bind down its light path instead of a full rebind.
        bindingAdapter?.notifyItemChanged(bindingAdapterPosition, item.isExpanded)
    }

    bind { payloads ->
        // A Boolean payload carries the new expanded state from a click
        val isExpandedPayload = payloads.lastOrNull() as? Boolean
        // Without a payload, as on a full bind, the stored flag is used.
        val isExpanded = isExpandedPayload ?: item.isExpanded

        item.isExpanded = isExpanded
        val rotationTarget = if (isExpanded) 180f else 0f

        binding.llAdditionInfo.isVisible = isExpanded
        // Payload binds stop here and leave the texts untouched, while full binds set the rotation
        // without animation so reused views don't spin.
        if (payloads.isNotEmpty()) {
            binding.ivExpandIcon.animate().cancel()
            binding.ivExpandIcon.animate().rotation(rotationTarget).start()
            return@bind
        } else {
            binding.ivExpandIcon.rotation = rotationTarget
        }

        binding.tvNumber.text = item.number
        binding.tvPeriod.text = item.period

        // Each detail row shows only when its text was set, going by the helper's result.
        binding.llFilial.isVisible = binding.tvFilial.setNotBlankText(item.filialName)
        binding.llDoctor.isVisible = binding.tvDoctor.setNotBlankText(item.doctorName)
        binding.llReason.isVisible = binding.tvReason.setNotBlankText(item.reason)
    }
}
