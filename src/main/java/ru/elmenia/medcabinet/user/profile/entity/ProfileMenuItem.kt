package ru.elmenia.medcabinet.user.profile.entity

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem

internal sealed class ProfileMenuItem : ListItem {

    data class Header(
        val text: ResourcesString,
    ) : ProfileMenuItem() {

        /**
         * Headers with equal text get equal ids.
         */
        override val id: Any = text

        override val contentHash: Int = text.hashCode()

    }

    sealed class MenuAction : ProfileMenuItem() {

        abstract override val id: ActionId

        interface ActionId

        data class Card(
            override val id: ActionId,
            val title: ResourcesString,
            val subtitle: ResourcesString,
            val icon: Int,
        ) : MenuAction() {

            /**
             * Evaluated once at construction over all constructor fields, id included; declared in
             * the body, so it stays outside equals and hashCode.
             */
            override val contentHash: Int = hashCode()

        }

        data class SimpleCard(
            override val id: ActionId,
            val title: ResourcesString,
            val withArrow: Boolean = true,
        ) : MenuAction() {

            /**
             * As in Card, this covers id, title and withArrow.
             */
            override val contentHash: Int = hashCode()

        }

    }

    data class MenuSwitcher(
        override val id: SwitcherId,
        val title: ResourcesString,
        val isChecked: Boolean,
    ) : ProfileMenuItem() {

        override val contentHash: Int = hashCode()

        interface SwitcherId
    }
}
