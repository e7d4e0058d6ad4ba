/*
 * Declares the suspend calls that load payment lists and the count of unpaid payments, each
 * returning its result wrapped in FResult.
 */
package ru.elmenia.domain.payment.repository

import android.util.Range
import java.util.Date
import kotlin.ranges.IntRange
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.payment.entity.PaymentDetails

interface PaymentRepository {
    /**
     * period is nullable, so callers may ask for payments without a date range.
     */
    suspend fun getAllPayments(rows: IntRange, period: Range<Date>?): FResult<List<PaymentDetails>>
    suspend fun getPaymentsByOrderId(orderId: Long): FResult<List<PaymentDetails>>
    suspend fun getNotPayedPayments(): FResult<List<PaymentDetails>>
    suspend fun getNotPayedPaymentsCount(): FResult<Int>
}
