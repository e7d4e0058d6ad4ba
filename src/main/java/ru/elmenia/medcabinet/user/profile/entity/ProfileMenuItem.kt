/*
 * Models the profile menu as a sealed set of list items (section headers, action cards, simple
 * cards and toggle switches) and supplies one view-binding adapter delegate for each item type.
 * Each delegate inflates its layout, sets a click listener once when the holder is created, and
 * fills the views from the current item on every bind. Clicks read the item that is bound at tap
 * time, so callers get the latest model. Switches report the requested new state instead of
 * flipping themselves.
 */
package ru.elmenia.medcabinet.user.profile.entity

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.elmenia.common.setText
import ru.elmenia.medcabinet.databinding.ItemProfileMenuActionCardBinding
import ru.elmenia.medcabinet.databinding.ItemProfileMenuActionSimpleCardBinding
import ru.elmenia.medcabinet.databinding.ItemProfileMenuHeaderBinding
import ru.elmenia.medcabinet.databinding.ItemProfileMenuSwitcherCardBinding
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.Header
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuSwitcher

sealed class ProfileMenuItem : ListItem {

    data class Header(
        val text: ResourcesString,
    ) : ProfileMenuItem() {

        /**
         * A header's identity is its text, so two headers with equal text count as the same item
         * when the list is diffed.
         */
        override val id: Any = text

        override val contentHash: Int = text.hashCode()

    }

    sealed class MenuAction : ProfileMenuItem() {

        /**
         * Narrowed to ActionId so click handlers can tell actions apart by id alone.
         */
        abstract override val id: ActionId

        interface ActionId

        data class Card(
            override val id: ActionId,
            val title: ResourcesString,
            val subtitle: ResourcesString,
            val icon: Int,
        ) : MenuAction() {

            /**
             * Taken from the data class hashCode over all constructor fields, so any change in id,
             * title, subtitle or icon marks the item as changed.
             */
            override val contentHash: Int = hashCode()

        }

        data class SimpleCard(
            override val id: ActionId,
            val title: ResourcesString,
            val withArrow: Boolean = true,
        ) : MenuAction() {

            override val contentHash: Int = hashCode()

        }

    }

    data class MenuSwitcher(
        override val id: SwitcherId,
        val title: ResourcesString,
        val isChecked: Boolean,
    ) : ProfileMenuItem() {

        /**
         * Includes isChecked, so toggling gives a different contentHash and the row is rebound.
         */
        override val contentHash: Int = hashCode()

        interface SwitcherId
    }
}

internal fun profileMenuHeaderAdapterDelegate(): AdapterDelegate<List<ListItem>> {
    return adapterDelegateViewBinding<Header, ListItem, ItemProfileMenuHeaderBinding>(
        { layoutInflater, root -> ItemProfileMenuHeaderBinding.inflate(layoutInflater, root, false) }
    ) {
        bind {
            binding.root.setText(item.text)
        }
    }
}

internal fun profileMenuActionCardAdapterDelegate(
    onClick: (MenuAction.Card) -> Unit
): AdapterDelegate<List<ListItem>> {
    return adapterDelegateViewBinding<MenuAction.Card, ListItem, ItemProfileMenuActionCardBinding>(
        { layoutInflater, root -> ItemProfileMenuActionCardBinding.inflate(layoutInflater, root, false) }
    ) {
        // Set once per view holder; reading item inside the lambda gives the item bound at tap
        // time, not the one bound at creation.
        binding.root.setOnClickListener {
            onClick(this.item)
        }
        bind {
            binding.icIcon.setImageResource(item.icon)
            binding.tvTitle.setText(item.title)
            binding.tvSubtitle.setText(item.subtitle)
        }
    }
}

internal fun profileMenuActionSimpleAdapterDelegate(
    onClick: (MenuAction.SimpleCard) -> Unit
): AdapterDelegate<List<ListItem>> {
    return adapterDelegateViewBinding<MenuAction.SimpleCard, ListItem, ItemProfileMenuActionSimpleCardBinding>(
        { layoutInflater, root -> ItemProfileMenuActionSimpleCardBinding.inflate(layoutInflater, root, false) }
    ) {
        binding.root.setOnClickListener {
            onClick(this.item)
        }
        bind {
            binding.tvTitle.setText(item.title)
            // The arrow shows by default, because withArrow defaults to true.
            binding.icArrow.isVisible = item.withArrow
        }
    }
}

internal fun profileMenuSwitcherAdapterDelegate(
    onChanged: (MenuSwitcher, Boolean) -> Unit
): AdapterDelegate<List<ListItem>> {
    return adapterDelegateViewBinding<MenuSwitcher, ListItem, ItemProfileMenuSwitcherCardBinding>(
        { layoutInflater, root -> ItemProfileMenuSwitcherCardBinding.inflate(layoutInflater, root, false) }
    ) {
        with(binding) {
            // The whole card toggles the switch, so the switch itself ignores taps
            swSwitch.isClickable = false
            root.setOnClickListener {
                // Sends the negated current state, so isChecked false sends true. The switch view
                // changes only when a new item with that state is bound.
                onChanged(this@adapterDelegateViewBinding.item, !this@adapterDelegateViewBinding.item.isChecked)
            }
        }
        bind {
            binding.tvTitle.setText(item.title)
            binding.swSwitch.isChecked = item.isChecked
        }
    }
}
