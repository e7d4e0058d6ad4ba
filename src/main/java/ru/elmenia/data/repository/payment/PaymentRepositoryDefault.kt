/*
 * Loads payment lists from the server through the request executor and maps them into domain
 * payment details. Every public query goes through getPayments, which fills a PaymentListRequest
 * from an optional row range, period, state and order id, adds pCode and extpCode from the
 * lambda's argument, then pulls out the payment list. transformPaymentDetails converts the items
 * and turns a conversion exception into a Failure. At each step a failed result is passed on by an
 * unchecked cast, since it carries no data of the success type.
 */
package ru.elmenia.data.repository.payment

import android.util.Range
import java.util.Date
import kotlin.ranges.IntRange
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.common.entity.payment.PaymentState
import ru.elmenia.domain.payment.entity.PaymentDetails
import ru.elmenia.domain.payment.entity.toPaymentDetails
import ru.elmenia.domain.payment.repository.PaymentRepository
import ru.elmenia.protocol.PaymentListRequest

class PaymentRepositoryDefault(
    private val requestExecutor: RequestExecutor,
    private val schedControllerAppRepository: SchedControllerAppRepository
) : PaymentRepository {

    override suspend fun getAllPayments(
        rows: IntRange,
        period: Range<Date>?
    ): FResult<List<PaymentDetails>> = transformPaymentDetails(getPayments(rows, period))

    override suspend fun getNotPayedPayments(): FResult<List<PaymentDetails>> =
        transformPaymentDetails(getNotPayedPaymentsRaw())


    /**
     * Counts the raw unpaid items without converting them, so an exception in toPaymentDetails
     * cannot fail the count. Only rows 1 to 10000 with the NOT_PAYED state are requested, so the
     * count covers only what that range returns.
     */
    override suspend fun getNotPayedPaymentsCount(): FResult<Int> {
        val result = getNotPayedPaymentsRaw()
        if (result.isSuccess) {
            return FResult.Success((result as FResult.Success).data.size)
        }
        @Suppress("UNCHECKED_CAST")
        return result as FResult<Int>
    }

    override suspend fun getPaymentsByOrderId(orderId: Long): FResult<List<PaymentDetails>> =
        transformPaymentDetails(getPayments(orderId = orderId))


    // Core:
    private suspend fun getNotPayedPaymentsRaw(): FResult<List<PaymentListRequest.PaymentListItem>> =
        getPayments(
            rows = IntRange(1, 10000),
            state = PaymentState.NOT_PAYED
        )

    private suspend fun getPayments(
        rows: IntRange? = null,
        period: Range<Date>? = null,
        state: PaymentState? = null,
        orderId: Long? = null
    ): FResult<List<PaymentListRequest.PaymentListItem>> {
        // A null argument leaves its request fields null. For example, getPaymentsByOrderId sets
        // only orderId, as a string, plus the two codes. The unpaid query sets firstRow 1, lastRow
        // 10000 and inPayState from NOT_PAYED's code.
        val result = requestExecutor.executeRequest(
            requestConstructor = ::PaymentListRequest,
            fillRequest = {
                firstRow = rows?.first
                lastRow = rows?.last
                inPayState = state?.code
                period?.let { period ->
                    startDate = period.lower
                    endDate = period.upper
                }
                this.orderId = orderId?.toString()

                pCode = it.pCode
                extpCode = it.extPCode
            }
        )
        if (result.isSuccess) {
            return FResult.Success((result as FResult.Success).data.paymentList)
        }
        @Suppress("UNCHECKED_CAST")
        return result as FResult<List<PaymentListRequest.PaymentListItem>>
    }

    private fun transformPaymentDetails(
        paymentResult: FResult<List<PaymentListRequest.PaymentListItem>>
    ): FResult<List<PaymentDetails>> {
        if (paymentResult.isSuccess) {
            val data = (paymentResult as FResult.Success).data
            return try {
                // map stops at the first item whose conversion throws, so one bad item fails the
                // whole list instead of being skipped.
                FResult.Success(data.map { it.toPaymentDetails() })
            } catch (e: Throwable) {
                FResult.Failure(FResult.FailureValue.FailureException(e))
            }
        }
        @Suppress("UNCHECKED_CAST")
        return paymentResult as FResult<List<PaymentDetails>>
    }
}
