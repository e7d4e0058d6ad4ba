/*
 * Shows a paged list of payments for a chosen period, split into an unpaid group and a history
 * group, each with its own header. User actions go into action flows. The period and a refresh
 * trigger combine so that any change restarts the pager. Click flows are throttled and turned into
 * one-shot navigation events. Each pager run gets a fresh processor that sorts unpaid rows first
 * and counts them, and the unpaid header reads that count when separators are inserted.
 */
package ru.elmenia.medcabinet.user.payment.list.presentation

import android.util.Range
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import java.util.Date
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.SpaceItem
import ru.elmenia.common.asStringRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.toResult
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.paging.MemoryRowsPagingDataSource
import ru.elmenia.core.paging.processData
import ru.elmenia.core.paging.RemoteCachedRowsPagingDataSource
import ru.elmenia.core.paging.RowsMemoryCachedPagerSource
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.payment.entity.PaymentDetails
import ru.elmenia.domain.payment.usecase.GetAllPaymentsUseCase
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.payment.list.entity.PaymentItem
import ru.elmenia.medcabinet.user.payment.list.entity.toPaymentCardItem
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withInitial
import androidx.paging.PagingConfig
import ru.elmenia.domain.common.entity.payment.PaymentState

class PaymentsListViewModel(
    private val getAllPayments: GetAllPaymentsUseCase,
    getServerResourceValue: GetServerResourceValueUseCase
) : BaseSessionViewModel() {
    private val actionChangePeriod = ActionFlow<Range<Date>?>()
    private val actionInformationClick = ActionFlow<Unit>()
    private val actionPaymentClick = ActionFlow<PaymentItem.Card>()
    private val actionPaymentAvatarClick = ActionFlow<PaymentItem.Card>()
    private val actionInvalidatePayments = ActionFlow<Unit>()

    /**
     * Starts as null, meaning no period filter, and is shared so `period` and `payments` read the
     * same stream.
     */
    private val periodSource = actionChangePeriod.withInitial(null)
        .shareInLazily()

    /**
     * Loaded only while a session is available, and null until a value arrives.
     */
    private val informationSource = getServerResourceValue(ServerResourceKey.PAYMENT)
        .flowWhileSessionAvailable()
        .stateInLazily(null)

    val eventShowInformation by vmNavigationEvent<String>()

    val eventOpenFullAvatar by vmNavigationEvent<String>()

    val eventOpenPaymentDetails by vmNavigationEvent<PaymentItem.Card>()

    val informationAvailable = informationSource.map { !it.isNullOrBlank() }
        .stateInLazily(false)

    val period = periodSource.stateInLazily(null)

    /**
     * A refresh re-emits the current period, so `transformLatest` cancels the running pager and
     * starts a new one even when the period is unchanged; `cachedIn` keeps the paging data in
     * `viewModelScope`.
     */
    val payments = periodSource.combine(actionInvalidatePayments.withInitial(Unit)) { period, _ -> period }
        .transformLatest { emitAll(getPaymentsSource(it)) }
        .flowWhileSessionAvailable()
        .flowWhileActive()
        .cachedIn(viewModelScope)

    init {
        // Repeated taps are throttled, and clicks made while the information text is still null
        // are dropped.
        actionInformationClick.throttleFirst()
            .mapNotNull { informationSource.value }
            .onEach { eventShowInformation.call(it) }
            .launchIn(viewModelScope)

        actionPaymentClick.throttleFirst()
            .onEach { eventOpenPaymentDetails.call(it) }
            .launchIn(viewModelScope)

        // Only a non-blank media id opens the full avatar.
        actionPaymentAvatarClick.throttleFirst()
            .mapNotNull { it.data.value.mediaId?.takeIfNotBlank() }
            .onEach { eventOpenFullAvatar.call(it) }
            .launchIn(viewModelScope)
    }

    fun changePeriod(period: Range<Date>?) {
        actionChangePeriod.tryEmit(period)
    }

    fun refreshList() {
        actionInvalidatePayments.tryEmit(Unit)
    }

    fun onInformationClick() {
        actionInformationClick.tryEmit(Unit)
    }

    fun onPaymentAvatarClick(item: PaymentItem.Card) {
        actionPaymentAvatarClick.tryEmit(item)
    }

    fun onPaymentClick(item: PaymentItem.Card) {
        actionPaymentClick.tryEmit(item)
    }

    private fun getPaymentsSource(period: Range<Date>?): Flow<PagingData<ListItem>> {
        // A new processor per source makes the unpaid count restart for each period or refresh.
        val processor = PaymentsDataProcessor()
        return RowsMemoryCachedPagerSource(
            paymentsPagerConfig,
            processor,
            RemoteCachedRowsPagingDataSource.RemoteSource { range, _ ->
                // The loading operator stays active for the whole request and mapping
                val operator = activeLoadingOperator.jobOperator()
                // Stopped in `finally`, so the loading operator ends on success, failure or
                // cancellation alike.
                operator.start()
                try {
                    val result = getAllPayments(range, period)
                    // Success data is mapped to card items; any other result passes through by
                    // cast, so the same failure reaches `toResult`.
                    val cards = if (result.isSuccess) {
                        FResult.Success(
                            (result as FResult.Success<List<PaymentDetails>>).data.map { it.toPaymentCardItem() }
                        )
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        result as FResult<List<PaymentItem.Card>>
                    }
                    cards.toResult()
                } finally {
                    operator.stop()
                }
            }
        )
            .map { it.insertHeaders(processor::notPayedCount) }
            .filterIsInstance<PagingData<ListItem>>()
            .flowOn(Dispatchers.Default)
    }

    /**
     * For rows [unpaid A, unpaid B, history C], the first pass yields [unpaid header, A, B,
     * history header, C]. The second pass puts a 16f vertical space before every header that is
     * not first, so the result is [unpaid header, A, B, space, history header, C].
     */
    private fun PagingData<PaymentItem.Card>.insertHeaders(notPaidCount: () -> Int): PagingData<ListItem> {
        return insertSeparators { before, after ->
            when {
                // A null `after` marks the list end, and a same-group pair needs no header; with
                // no unpaid rows, the top row gets only the history header.
                after == null || before?.isHistory == after.isHistory -> null
                // The count lambda runs when this separator is built, so it reports the total
                // counted so far.
                after.isHistory -> PaymentItem.Header("history", R.string.payments_history.asStringRes(), null)
                else -> PaymentItem.Header("not_payed", R.string.payments_not_paid.asStringRes(), notPaidCount())
            }
        }.insertSeparators { before, after ->
            if (after is PaymentItem.Header && before != null) {
                SpaceItem("header", SpaceItem.Space.Vertical(16f))
            } else null
        }
    }

    private class PaymentsDataProcessor : MemoryRowsPagingDataSource.DataUpdateProcessor<PaymentItem.Card> {
        companion object {
            /**
             * `false` sorts before `true`, putting unpaid rows first; `sortedWith` is stable, so
             * each group keeps its loaded order.
             */
            private val groupingSortComparator by lazy {
                compareBy<PaymentItem.Card> { it.isHistory }
            }
        }

        @Volatile
        private var _notPayedCount: Int = 0

        val notPayedCount get() = _notPayedCount

        override suspend fun processData(
            updateMode: MemoryRowsPagingDataSource.DataUpdateProcessor.UpdateMode,
            oldData: List<PaymentItem.Card>,
            newData: List<PaymentItem.Card>
        ): List<PaymentItem.Card> {
            // SET restarts the count; other modes add to it. For example, SET with 3 unpaid rows
            // gives 3, and a later page with 2 unpaid rows gives 5.
            if (updateMode == MemoryRowsPagingDataSource.DataUpdateProcessor.UpdateMode.SET) {
                _notPayedCount = 0
            }
            val previousCount = _notPayedCount
            _notPayedCount = previousCount + newData.count { !it.isHistory }

            return updateMode.processData(oldData, newData)
                .sortedWith(groupingSortComparator)
        }
    }
}

/**
 * The first load takes 40 rows, later pages take 20, and a new load starts when the list is within
 * 10 rows of an edge; no placeholders.
 */
internal val paymentsPagerConfig: PagingConfig by lazy {
    PagingConfig(
        pageSize = 20,
        prefetchDistance = 10,
        enablePlaceholders = false,
        initialLoadSize = 40
    )
}

internal val PaymentItem.Card.isHistory: Boolean
    get() {
        val paymentDetails: PaymentDetails = data.value
        // Every state other than NOT_PAYED counts as history.
        return paymentDetails.state != PaymentState.NOT_PAYED
    }
