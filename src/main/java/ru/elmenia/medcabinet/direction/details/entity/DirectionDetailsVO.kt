/*
 * Defines the rows of the direction details list and the adapter delegates that draw them. Each
 * row is a ListItem with an id and a contentHash. The services block holds its own
 * AsyncListDifferDelegationAdapter for Status and Service rows. A caption click opens or closes
 * that block, using a shared transition and a Boolean payload. The actions block passes map clicks
 * to a callback that the caller supplies.
 */
package ru.elmenia.medcabinet.direction.details.entity

import java.util.UUID
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import kotlin.LazyThreadSafetyMode
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.setText
import ru.elmenia.medcabinet.databinding.ItemDirectionDetailsActionsBinding
import ru.elmenia.medcabinet.databinding.ItemDirectionDetailsServicesBinding
import ru.elmenia.medcabinet.databinding.ItemDirectionExpiryLabelBinding
import ru.elmenia.medcabinet.databinding.ListItemServiceBinding
import ru.elmenia.medcabinet.databinding.ListItemServiceTitleBinding
import ru.elmenia.utils.setDebouncedOnClickListener

sealed class DirectionDetailsVO : ListItem {

    data class ExpiryLabel(val text: ResourcesString) : DirectionDetailsVO() {
        override val id = "validity_date"
        /**
         * contentHash is worked out once, at construction, from the data-class hashCode, which
         * covers only the constructor properties.
         */
        override val contentHash = hashCode()
    }

    data class ServicesBlock(val title: ResourcesString, val servicesContent: List<ServiceVO>) : DirectionDetailsVO() {
        /**
         * This flag is kept outside the constructor, so it is not part of equals, hashCode or
         * contentHash. A newly built block starts collapsed, and toggling it does not change its
         * hash.
         */
        var isExpanded: Boolean = false
        override val id = "services-block"
        override val contentHash = hashCode()

        sealed class ServiceVO : ListItem {
            data class Status(val iconRes: Int, val name: ResourcesString) : ServiceVO() {
                /**
                 * The random UUID gives each instance its own id, even when two statuses have
                 * equal content.
                 */
                override val id = "status-${UUID.randomUUID()}"
                override val contentHash = hashCode()
            }

            data class Service(val name: String) : ServiceVO() {
                override val id = "service-${UUID.randomUUID()}"
                override val contentHash = hashCode()
            }
        }
    }

    data object ActionsBlock : DirectionDetailsVO() {
        override val id = "actions-block"
        override val contentHash = hashCode()
    }
}

/**
 * Shared by every services block: bounds change first, then the content fades in, one after the
 * other.
 */
private val expandTransition = TransitionSet().apply {
    ordering = TransitionSet.ORDERING_SEQUENTIAL
    addTransition(ChangeBounds())
    addTransition(Fade(Fade.IN))
}

/**
 * Collapsing animates only the bounds, over 250 ms, with no fade.
 */
private val collapseTransition = TransitionSet().apply {
    ordering = TransitionSet.ORDERING_SEQUENTIAL
    duration = 250L
    addTransition(ChangeBounds())
}

fun directionDetailsServicesBlockAdapterDelegate() =
    adapterDelegateViewBinding<DirectionDetailsVO.ServicesBlock, ListItem, ItemDirectionDetailsServicesBinding>(
        { inflater, parent -> ItemDirectionDetailsServicesBinding.inflate(inflater, parent, false) },
        on = { item, _, _ ->
            item is DirectionDetailsVO.ServicesBlock
        },
    ) {

        // Created once per view holder, on first use, rather than on every bind. NONE means the
        // lazy value is not synchronized.
        val adapter by lazy(LazyThreadSafetyMode.NONE) {
            AsyncListDifferDelegationAdapter(
                ListItemDiffUtilCallback(),
                directionDetailsServicesStatusAdapterDelegate(),
                directionDetailsServicesServiceAdapterDelegate(),
            )
        }

        // With no item animator, changes to the inner rows are not animated by the inner list
        // itself.
        binding.rvServices.itemAnimator = null
        binding.rvServices.adapter = adapter

        binding.llCaption.setDebouncedOnClickListener {
            item.isExpanded = !item.isExpanded
            val transition = if (item.isExpanded) expandTransition else collapseTransition
            // The transition runs on the root's parent, so the bounds of the items around the
            // resized block animate too.
            TransitionManager.beginDelayedTransition(binding.root.parent as ViewGroup, transition)
            // The Boolean payload sends this rebind into the partial branch below, which only
            // rotates the icon and shows or hides the inner list.
            bindingAdapter?.notifyItemChanged(bindingAdapterPosition, item.isExpanded)
        }

        // A Boolean payload carries the new expanded state and only animates the icon
        bind { payloads ->
            val isExpanded = (payloads.lastOrNull() as? Boolean) ?: item.isExpanded
            // Storing the value on the item means a later full bind, with no payloads, shows the
            // same state again.
            item.isExpanded = isExpanded

            // Expanded means the icon is at 180 degrees and the list is visible. Collapsed means 0
            // degrees and the list is hidden.
            val rotation = if (isExpanded) 180f else 0f
            binding.rvServices.isVisible = isExpanded
            if (payloads.isNotEmpty()) {
                // Cancelling first stops any rotation still in progress, so a quick second toggle
                // turns from the current angle toward the newest target.
                binding.ivExpandIcon.animate().cancel()
                binding.ivExpandIcon.animate().rotation(rotation).start()
            } else {
                // A full bind sets the rotation at once, without animation, and fills in the title
                // and inner list again.
                binding.ivExpandIcon.rotation = rotation
                binding.tvCaption.setText(item.title)
                adapter.items = item.servicesContent
            }
        }
    }

fun directionDetailsActionsBlockAdapterDelegate(
    onShowOnMapClick: () -> Unit,
) = adapterDelegateViewBinding<DirectionDetailsVO.ActionsBlock, ListItem, ItemDirectionDetailsActionsBinding>(
    { inflater, parent -> ItemDirectionDetailsActionsBinding.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is DirectionDetailsVO.ActionsBlock },
) {
    // The item carries no data, so every click just calls the callback given when the delegate was
    // created.
    binding.cvShowOnMap.setDebouncedOnClickListener {
        onShowOnMapClick.invoke()
    }
}

private fun directionDetailsServicesStatusAdapterDelegate() =
    adapterDelegateViewBinding<DirectionDetailsVO.ServicesBlock.ServiceVO.Status, ListItem, ListItemServiceTitleBinding>(
        { inflater, parent -> ListItemServiceTitleBinding.inflate(inflater, parent, false) },
        on = { item, _, _ ->
            item is DirectionDetailsVO.ServicesBlock.ServiceVO.Status
        },
    ) {
        bind {
            binding.listItemServiceTitleIcon.setImageResource(item.iconRes)
            binding.listItemServiceTitleText.setText(item.name)
        }
    }

private fun directionDetailsServicesServiceAdapterDelegate() =
    adapterDelegateViewBinding<DirectionDetailsVO.ServicesBlock.ServiceVO.Service, ListItem, ListItemServiceBinding>(
        { inflater, parent -> ListItemServiceBinding.inflate(inflater, parent, false) },
        on = { item, _, _ ->
            item is DirectionDetailsVO.ServicesBlock.ServiceVO.Service
        },
    ) {
        bind {
            // The row's root view is itself the text view that shows the service name.
            binding.root.text = item.name
        }
    }

fun directionExpiryLabelAdapterDelegate() =
    adapterDelegateViewBinding<DirectionDetailsVO.ExpiryLabel, ListItem, ItemDirectionExpiryLabelBinding>(
        { inflater, parent -> ItemDirectionExpiryLabelBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is DirectionDetailsVO.ExpiryLabel },
    ) {
        bind {
            binding.tvExpiryLabel.setText(item.text)
        }
    }
