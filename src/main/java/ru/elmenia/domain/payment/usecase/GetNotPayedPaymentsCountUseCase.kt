/*
 * Forwards to PaymentRepository for the number of unpaid payments and returns its FResult
 * unchanged.
 */
package ru.elmenia.domain.payment.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.payment.repository.PaymentRepository

class GetNotPayedPaymentsCountUseCase(
    private val paymentRepository: PaymentRepository,
) {
    suspend operator fun invoke(): FResult<Int> =
        paymentRepository.getNotPayedPaymentsCount()
}
