/*
 * Gets the list of unpaid payments from PaymentRepository and returns its FResult as it is, with
 * no added logic.
 */
package ru.elmenia.domain.payment.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.payment.entity.PaymentDetails
import ru.elmenia.domain.payment.repository.PaymentRepository

class GetNotPayedPaymentsUseCase(
    private val paymentRepository: PaymentRepository,
) {
    suspend operator fun invoke(): FResult<List<PaymentDetails>> = paymentRepository.getNotPayedPayments()
}
