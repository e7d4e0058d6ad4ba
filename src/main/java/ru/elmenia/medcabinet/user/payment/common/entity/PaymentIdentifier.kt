/*
 * Describes which payment the details screen should show, as a parcelable sealed type: either full
 * payment details or just an order id; fromPayment wraps details in ByPayment.
 */
package ru.elmenia.medcabinet.user.payment.common.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.elmenia.domain.payment.entity.PaymentDetails

sealed class PaymentIdentifier : Parcelable {

    companion object {

        fun fromPayment(paymentDetails: PaymentDetails): PaymentIdentifier {
            return ByPayment(paymentDetails)
        }
    }

    @Parcelize
    data class ByPayment(
        val paymentDetails: PaymentDetails,
    ) : PaymentIdentifier()

    @Parcelize
    data class ByOrderId(
        val orderId: Long,
    ) : PaymentIdentifier()
}
