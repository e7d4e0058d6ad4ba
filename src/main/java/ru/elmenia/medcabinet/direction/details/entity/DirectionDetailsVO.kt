package ru.elmenia.medcabinet.direction.details.entity

import java.util.UUID

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem

sealed class DirectionDetailsVO : ListItem {

    data class ExpiryLabel(val text: ResourcesString) : DirectionDetailsVO() {
        override val id = "validity_date"
        override val contentHash = hashCode()
    }

    data class ServicesBlock(val title: ResourcesString, val servicesContent: List<ServiceVO>) : DirectionDetailsVO() {
        /**
         * This is not a constructor property, so it is left out of equals and hashCode. Toggling
         * it leaves contentHash unchanged.
         */
        var isExpanded: Boolean = false
        override val id = "services-block"
        override val contentHash = hashCode()

        sealed class ServiceVO : ListItem {
            data class Status(val iconRes: Int, val name: ResourcesString) : ServiceVO() {
                /**
                 * Each instance gets a random id, so rebuilding the list gives every row a new id
                 * even when content is identical.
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
