/*
 * Payment direction, whose code is matched against the protocol's payType.
 */
package ru.elmenia.domain.payment.entity

enum class PaymentType(val code: Int) {
    PAYMENT(0), REFUND(1)
}
