/*
 * Maps an AmbPrescriptionInfo to a list item and draws that item in an adapter delegate. Checked
 * or canceled prescriptions get a status label and color, and the source info travels along in
 * data. The delegate forwards clicks on the row, the more icon and the reminder toggle to
 * callbacks. Each view holder keeps at most one reminder-status subscription, which is cancelled
 * on rebind and on recycle.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.entity

import androidx.annotation.ColorRes
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.common.asStringRes
import ru.elmenia.common.setTextWithVisibility
import ru.elmenia.domain.ambprescription.entity.AmpPrescriptionRemindersStatus
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemAmbPrescriptionBinding
import ru.elmenia.medcabinet.user.menu.ambprescription.common.buildDurationDescription
import ru.elmenia.utils.getColorListFromRes
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.setNotBlankText

data class AmbPrescriptionVO(
   override val id: Long,
   val refText: String?,
   val description: ResourcesString?,
   val status: Status?,
   val moreAvailable: Boolean,
   val reminderAvailable: Boolean,
   val data: ListItem.NotDataPart<AmbPrescriptionInfo>,
) : ListItem {
   data class Status(val text: ResourcesString, @ColorRes val colorRes: Int)

   /**
    * Computed once at construction from every constructor property, including data, so items with
    * equal fields share a contentHash.
    */
   override val contentHash = hashCode()
}

fun ambPrescriptionAdapterDelegate(
    onMoreClick: (item: AmbPrescriptionVO) -> Unit,
    onReminderClick: (item: AmbPrescriptionVO) -> Unit,
    onClick: (item: AmbPrescriptionVO) -> Unit,
    remindersStatusProvider: RemindersStatusProvider,
) = adapterDelegateViewBinding<AmbPrescriptionVO, ListItem, ItemAmbPrescriptionBinding>(
    { layoutInflater, parent ->
        ItemAmbPrescriptionBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    }
) {

    // The subscription is shared by bind and onViewRecycled, so only the currently bound item
    // updates the toggle.
    var activeSubscribe: RemindersStatusProvider.Cancellable? = null

    // These listeners are set once per holder but read this.item at click time, so they act on
    // whichever item is bound then.
    binding.root.setDebouncedOnClickListener {
        onClick(this.item)
    }

    binding.ivMore.setDebouncedOnClickListener {
        onMoreClick(this.item)
    }

    binding.cvToggleReminder.setDebouncedOnClickListener {
        onReminderClick(this.item)
    }

    bind {
        binding.tvStatus.setTextWithVisibility(item.status?.text)
        binding.tvStatus.backgroundTintList =
            item.status?.colorRes?.let { context.getColorListFromRes(it) }
        // Visibility follows the Boolean that setNotBlankText returns.
        binding.tvRefText.isVisible = binding.tvRefText.setNotBlankText(item.refText)
        binding.tvDescription.setTextWithVisibility(item.description)
        binding.ivMore.isVisible = item.moreAvailable

        // Cancel first, so a reused holder stops getting status updates for the item it showed
        // before.
        activeSubscribe?.cancel()
        if (item.reminderAvailable) {
            // NotAvailable hides the toggle and HasReminders shows it activated. Any other status
            // shows it inactive.
            activeSubscribe = remindersStatusProvider.subscribe(item = item) {
                binding.cvToggleReminder.isVisible =
                    it != AmpPrescriptionRemindersStatus.NotAvailable
                binding.cvToggleReminder.isActivated =
                    it == AmpPrescriptionRemindersStatus.HasReminders
            }
        } else {
            binding.cvToggleReminder.isVisible = false
        }
    }

    // Drops the subscription so a recycled view gets no more updates.
    onViewRecycled {
        activeSubscribe?.cancel()
        activeSubscribe = null
    }
}

fun AmbPrescriptionInfo.toPrescriptionVO(
    withMore: Boolean,
    withReminder: Boolean,
) = AmbPrescriptionVO(
    id = statRefId,
    refText = refText,
    description = buildDurationDescription(),
    status = when {
        // isChecked is tested before isCanceled, so an info that is both shows the executed
        // status. An info that is neither gets a null status.
        isChecked ->
            AmbPrescriptionVO.Status(
                R.string.status_executed.asStringRes(),
                R.color.background_state_complete
            )
        isCanceled ->
            AmbPrescriptionVO.Status(
                R.string.status_cancel.asStringRes(),
                R.color.main_red
            )
        else -> null
    },
    moreAvailable = withMore,
    reminderAvailable = withReminder,
    data = asNotDataPart()
)
