package ru.elmenia.medcabinet.user.payment.list.entity

import android.net.Uri
import java.util.UUID
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.payment.entity.PaymentDetails

sealed class PaymentItem: ListItem {

    data class Card(
        val price: ResourcesString,
        val date: String?,
        val description: ResourcesString,
        val avatarUri: Uri?,
        val isComplaintTreat: Boolean,
        val data: ListItem.NotDataPart<PaymentDetails>
    ): PaymentItem() {
        // Each card gets a fresh random id, so equal cards still have distinct ids
        override val id: String = UUID.randomUUID().toString()

        override val contentHash: Int

        /**
         * A data class's hashCode() uses only constructor properties, so the random id is left out
         * and cards with equal content get equal contentHash.
         */
        init {
            val result = hashCode()
            contentHash = result
        }
    }

    data class Header(
        override val id: String,
        val text: ResourcesString,
        val paymentCount: Int?
    ): PaymentItem() {
        /**
         * Here the id is a constructor property, so it is part of this hash.
         */
        override val contentHash: Int

        init {
            contentHash = hashCode()
        }
    }

}
