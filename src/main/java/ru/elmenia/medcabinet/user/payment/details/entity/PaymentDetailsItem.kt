package ru.elmenia.medcabinet.user.payment.details.entity

import java.util.UUID

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.payment.entity.PaymentDetails

internal sealed class PaymentDetailsItem : ListItem {

    data class Details(
        val name: ResourcesString?,
        val orderDate: ResourcesString?,
        val payDate: ResourcesString?,
        val filial: ResourcesString?,
        val amount: ResourcesString?,
        val doctor: ResourcesString?,
        val department: ResourcesString?,
        val comment: ResourcesString?,
        val payButton: ResourcesString,
        val canPay: Boolean,
        val isComplaintTreat: Boolean,
        val data: ListItem.NotDataPart<PaymentDetails>,
    ) : PaymentDetailsItem() {

        /**
         * Random per instance, so Details rebuilt from equal data still get different ids.
         */
        override val id: String = UUID.randomUUID().toString()

        /**
         * Computed once at construction from the constructor properties only; id is excluded.
         */
        override val contentHash: Int = hashCode()
    }

    data class OrderNumber(
        val orderId: String,
    ) : PaymentDetailsItem() {

        /**
         * The fixed id keeps this row the same list item when orderId changes.
         */
        override val id: String = "order_number"

        override val contentHash: Int = hashCode()
    }
}
