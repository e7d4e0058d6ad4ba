/*
 * Drives an offer detail screen: it holds the offer name and a buy-button state derived from a
 * price, and turns screen callbacks into one-shot events. Resume callbacks ask the view to load
 * the offer page by media id. Buy clicks go through throttleFirst and then send a pre-account
 * request while the shared job operator reports loading. The result either refreshes the button
 * from the returned pay amount and opens payment info, or shows an error message. Both pipelines
 * run in viewModelScope.
 */
package ru.elmenia.medcabinet.user.payment.offer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asPriceRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.models.OfferDetailModel
import ru.elmenia.common.toErrorMessage
import ru.elmenia.common.viewmodel.SupportState
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.VmState
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.common.viewmodel.vmState
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.medcabinet.R
import ru.elmenia.protocol.PaymentListRequest
import ru.elmenia.protocol.PreaccAddRequest
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.ActiveJobOperator
import ru.elmenia.utils.onEachFailureResult
import ru.elmenia.utils.onEachSuccessResult
import ru.elmenia.utils.throttleFirst

class OfferDetailViewModel(
    private val requestExecutor: RequestExecutor,
    offerModel: OfferDetailModel?
) : ViewModel(), SupportState<OfferDetailViewModel> {

    @Suppress("unused")
    sealed class BuyButtonState {
        data class Available(val text: ResourcesString) : BuyButtonState()
        data object NoAvailable : BuyButtonState()
    }

    private val activeJobOperator = ActiveJobOperator()
    val isLoading: Flow<Boolean> = activeJobOperator.hasActiveJobs

    private val onResumeAction = ActionFlow<Unit>()
    private val onBayOfferClick = ActionFlow<Unit>()

    val offerName by vmState(offerModel?.schName.orEmpty())
    /**
     * Only a positive price yields Available: sPrice 0.0 or a missing offer gives null after
     * takeIf, so the button starts as NoAvailable, while 1500.0 gives a priced label.
     */
    val buyButtonState by vmState(
        offerModel?.sPrice?.takeIf { it > 0 }.toBuyButtonState()
    )

    val eventLoadOfferPage by vmEvent<String>()
    val eventGoToPaymentInfo by vmEvent<PaymentListRequest.PaymentListItem>()
    val eventShowPaymentError by vmEvent<ResourcesString>()

    init {
        // mapNotNull drops a resume when the offer or its mediaId is null, so no load event is
        // raised.
        onResumeAction
            .mapNotNull { offerModel?.mediaId }
            .onEach { mediaId -> eventLoadOfferPage.call(mediaId) }
            .launchIn(viewModelScope)

        onBayOfferClick
            .throttleFirst()
            .mapNotNull { offerModel }
            .mapLatest { offerModel ->
                // Keeps the loading indicator active while the purchase request runs
                val operator = activeJobOperator.jobOperator()
                operator.start()
                // The finally block also runs on cancellation, which keeps isLoading from staying
                // true.
                try {
                    buyOfferSch(offerModel)
                } finally {
                    operator.stop()
                }
            }
            .onEachSuccessResult { paymentItem ->
                buyButtonState.value = paymentItem.payAmount?.takeIf { it > 0 }.toBuyButtonState()
                eventGoToPaymentInfo.call(paymentItem)
            }
            .onEachFailureResult { error ->
                eventShowPaymentError.call(error.toErrorMessage())
            }
            .launchIn(viewModelScope)
    }

    fun onBayOfferClick() {
        onBayOfferClick.tryEmit(Unit)
    }

    fun onResume() {
        onResumeAction.tryEmit(Unit)
    }

    private suspend fun buyOfferSch(offerModel: OfferDetailModel): FResult<PaymentListRequest.PaymentListItem> {
        // pcode comes from the lambda's argument, while the scheme id and filial come from the
        // offer.
        val result = requestExecutor.executeRequest(::PreaccAddRequest) {
            pcode = it.pCode
            schId = offerModel.schId
            reqFilial = offerModel.filial
        }
        return if (result.isSuccess) {
            // The offer's filial is written into the returned payment item before it is passed on.
            val preaccAddResponse = (result as FResult.Success).data
            preaccAddResponse.paymentItem.filial = offerModel.filial
            FResult.Success(preaccAddResponse.paymentItem)
        } else {
            // A failure is returned as is, cast to the item result type.
            @Suppress("UNCHECKED_CAST")
            result as FResult<PaymentListRequest.PaymentListItem>
        }
    }

    /**
     * A non-null amount is formatted with asPriceRes and inserted into the offer_buy string.
     */
    private fun Double?.toBuyButtonState() = if (this != null) {
        val price = asPriceRes()
        val text = R.string.offer_buy.asStringRes(price)
        BuyButtonState.Available(text)
    } else {
        BuyButtonState.NoAvailable
    }
}
