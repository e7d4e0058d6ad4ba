/*
 * Builds the list shown on a payment details screen and runs the pay flow started from it. Content
 * is either loaded by order id, with a reload on each retry click, or made from one payment passed
 * in; for a passed payment that has an order id, the API version decides which of the two is used.
 * Each pay click is throttled, then waits for either a successful dialog result or an email-saved
 * signal before a payment URI is generated and sent out as a navigation event.
 */
package ru.elmenia.medcabinet.user.payment.details.presentation

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.DialogResultCallback
import ru.elmenia.common.viewmodel.takeSuccessResult
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.app.usecase.GetApiVersionUseCase
import ru.elmenia.domain.payment.entity.PaymentDetails
import ru.elmenia.domain.payment.usecase.GeneratePaymentUriUseCase
import ru.elmenia.domain.payment.usecase.GetPaymentsByOrderIdUseCase
import ru.elmenia.medcabinet.user.payment.common.entity.PaymentIdentifier
import ru.elmenia.medcabinet.user.payment.details.entity.PaymentDetailsItem
import ru.elmenia.medcabinet.user.payment.details.entity.toDetailsItem
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.onEachSuccessResult
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withHeader
import ru.elmenia.utils.withInitial
import ru.elmenia.common.adapter.item.SimpleHeaderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R

class PaymentDetailsViewModel(
    paymentIdentifier: PaymentIdentifier,
    private val getPaymentsByOrderId: GetPaymentsByOrderIdUseCase,
    private val generatePaymentUri: GeneratePaymentUriUseCase,
    getApiVersion: GetApiVersionUseCase,
): BaseSessionViewModel() {

    private val actionRetryClick = ActionFlow<Unit>()
    private val actionPayClick = ActionFlow<PaymentDetails>()
    private val actionEmailSaved = ActionFlow<Unit>()

    /**
     * Only read by buildContentSource, and only for a ByPayment identifier whose payment carries
     * an order id.
     */
    private val apiVersion = getApiVersion::invoke.asFlow()
        .bindProgress()
        .shareInLazily()

    val paymentDetailsContent = buildContentSource(paymentIdentifier)
        .stateInWhileActive(
            emptyList()
        )

    val eventShowPreparePaymentProcessDialog by vmEvent<DialogResultCallback<Unit>>()
    val eventStartPaymentProcess by vmNavigationEvent<Uri>()

    init {
        // transformLatest drops a pending wait when a newer pay click passes the throttle, so only
        // the latest payment gets a URI. Inside, take(1) lets the first of the dialog success or
        // the email-saved signal trigger a single URI generation; later signals for the same click
        // are ignored.
        actionPayClick
            .throttleFirst()
            .transformLatest { paymentDetails ->
                val emailSaved = merge(
                    showDialog(eventShowPreparePaymentProcessDialog).takeSuccessResult(),
                    actionEmailSaved
                )
                emitAll(
                    emailSaved
                        .take(1)
                        .map {
                            generatePaymentUri(paymentDetails)
                        }
                )
            }
            .onEachSuccessResult { uri -> call(eventStartPaymentProcess, uri) }
            .launchIn(viewModelScope)
    }

    internal fun onPayClick(item: PaymentDetailsItem.Details) {
        // Items that cannot be paid are ignored here, so no dialog is shown for them.
        if (item.canPay) {
            actionPayClick.tryEmit(item.data.value)
        }
    }

    fun onRetryClick() {
        actionRetryClick.tryEmit(Unit)
    }

    fun onEmailSaved() {
        actionEmailSaved.tryEmit(Unit)
    }

    private fun buildContentSource(paymentIdentifier: PaymentIdentifier): Flow<List<ListItem>> {
        return when (paymentIdentifier) {
            is PaymentIdentifier.ByOrderId -> {
                buildContentSourceByOrderId(paymentIdentifier.orderId)
            }
            is PaymentIdentifier.ByPayment -> {
                val currentOrderId = paymentIdentifier.paymentDetails.orderId
                // Lazy because the fixed single-payment content is needed only for the no-order-id
                // case or an API version below 4.
                val defaultContent = lazy {
                    flowOf(
                        value = toContent(
                            paymentDetails = FResult.Success(
                                listOf(paymentIdentifier.paymentDetails)
                            ),
                            currentOrderId = currentOrderId
                        )
                    )
                }
                // Example: with order id 42, version 4 loads payments for order 42 from the
                // server, while version 3 shows the passed payment under an order-number header
                // for 42. transformLatest cancels the previous source if the version flow emits
                // again.
                if (currentOrderId != null) {
                    // From API version 4 on, the payments are loaded by order id
                    apiVersion.transformLatest { version ->
                        emitAll(
                            if (version >= 4) {
                                buildContentSourceByOrderId(orderId = currentOrderId)
                            } else {
                                defaultContent.value
                            }
                        )
                    }
                } else {
                    defaultContent.value
                }
            }
        }
    }

    private fun buildContentSourceByOrderId(orderId: Long): Flow<List<ListItem>> {
        // withInitial starts the first load without a retry click. mapLatest cancels a load still
        // running when retry is clicked again, and the finally block stops the loading operator
        // even on that cancellation.
        return actionRetryClick
            .withInitial(Unit)
            .mapLatest {
                val operator = activeLoadingOperator.jobOperator()
                operator.start()
                try {
                    toContent(
                        paymentDetails = getPaymentsByOrderId(orderId),
                        currentOrderId = orderId
                    )
                } finally {
                    operator.stop()
                }
            }
            .flowWhileSessionAvailable()
    }

    private fun toContent(
        paymentDetails: FResult<List<PaymentDetails>>,
        currentOrderId: Long?
    ): List<ListItem> {
        // A non-empty success becomes detail items under the operations header. An empty success
        // becomes a no-data item, and a failure becomes an error item built from its failure
        // value.
        val items = if (paymentDetails.isSuccess) {
            (paymentDetails as FResult.Success<List<PaymentDetails>>).data
                .takeIf(List<PaymentDetails>::isNotEmpty)
                ?.run {
                    map { it.toDetailsItem() }
                        .withHeader(
                            element = paymentOperationsHeader
                        )
                } ?: listOf(
                    element = ContentErrorItem.noData()
                )
        } else {
            listOf(
                element = ContentErrorItem.fromFailure(
                    failureValue = (paymentDetails as FResult.Failure).failure
                )
            )
        }

        // The order-number header is added to whichever list was built, so the order id is shown
        // even with an error or no-data item.
        return if (currentOrderId != null) {
            items.withHeader(
                element = PaymentDetailsItem.OrderNumber(
                    orderId = currentOrderId.toString()
                )
            )
        } else {
            items
        }
    }
}

/**
 * One header item, created on first use and shared by every instance of the view model.
 */
private val paymentOperationsHeader by lazy { SimpleHeaderItem("h_operations", R.string.payment_info_operations_header.asStringRes()) }
