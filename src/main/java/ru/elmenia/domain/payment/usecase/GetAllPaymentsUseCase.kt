/*
 * Passes a row range and an optional date period straight to PaymentRepository.getAllPayments. The
 * period defaults to null, so callers may leave it out.
 */
package ru.elmenia.domain.payment.usecase

import android.util.Range
import java.util.Date
import kotlin.ranges.IntRange
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.payment.entity.PaymentDetails
import ru.elmenia.domain.payment.repository.PaymentRepository

class GetAllPaymentsUseCase(
    private val paymentRepository: PaymentRepository,
) {
    suspend operator fun invoke(rows: IntRange, period: Range<Date>? = null): FResult<List<PaymentDetails>> =
        paymentRepository.getAllPayments(rows, period)
}
