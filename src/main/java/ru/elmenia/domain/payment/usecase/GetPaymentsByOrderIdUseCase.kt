/*
 * Looks up the payments for one order id through PaymentRepository. It adds no logic and returns
 * the repository's result unchanged.
 */
package ru.elmenia.domain.payment.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.payment.entity.PaymentDetails
import ru.elmenia.domain.payment.repository.PaymentRepository

class GetPaymentsByOrderIdUseCase(
    private val paymentRepository: PaymentRepository,
) {
    suspend operator fun invoke(orderId: Long): FResult<List<PaymentDetails>> =
        paymentRepository.getPaymentsByOrderId(orderId)
}
