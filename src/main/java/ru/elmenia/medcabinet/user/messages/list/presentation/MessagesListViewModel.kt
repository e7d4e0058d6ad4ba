/*
 * Shows a paged list of messages for a chosen period, grouped under date headers. Button taps and
 * period changes go into action flows. A change of period, a reload request or a change of reading
 * mode rebuilds the paging source, and every load holds the shared loading indicator. Reading mode
 * is true only for non-employee profiles on an API version above 5, and it also shapes how each
 * message is mapped. Marking all messages read reloads the list on success, while the more button
 * and message taps become navigation events.
 */
package ru.elmenia.medcabinet.user.messages.list.presentation

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.SimpleHeaderItem
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.toResult
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.paging.SimplePagerSource
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.app.usecase.GetApiVersionUseCase
import ru.elmenia.domain.app.usecase.asFlow
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.domain.message.usecase.ApplyActionsToMessagesUseCase
import ru.elmenia.domain.profile.usecase.IsEmployeeProfileUseCase
import ru.elmenia.medcabinet.user.messages.list.domain.GetMessagesUseCase
import ru.elmenia.medcabinet.user.messages.list.entity.MessageVO
import ru.elmenia.medcabinet.user.messages.list.entity.toMessageVO
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.getOrInvalidateValue
import ru.elmenia.utils.loadAllPagingRows
import ru.elmenia.utils.onEachSuccessResult
import ru.elmenia.utils.suspendLazyCachedValue
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withInitial

class MessagesListViewModel(
    private val getMessages: GetMessagesUseCase,
    applyActionsToMessages: ApplyActionsToMessagesUseCase,
    isEmployeeProfile: IsEmployeeProfileUseCase,
    getApiVersion: GetApiVersionUseCase,
) : BaseSessionViewModel() {

    //region Actions
    private val actionMoreClick = ActionFlow<Unit>()
    private val actionReloadMessages = ActionFlow<Unit>()
    /**
     * A null period means no filter; it is turned into an open PeriodRange(null, null) when the
     * source is built.
     */
    private val actionChangePeriod = ActionFlow<PeriodRange?>()
    private val actionReadMessages = ActionFlow<Unit>()
    //endregion

    //region Events
    val eventShowMoreDialog: VmEvent<Unit> by vmNavigationEvent()
    val eventOpenMessageDetails: VmEvent<MessageInfo> by vmNavigationEvent()
    //endregion

    val period: StateFlow<PeriodRange?> = actionChangePeriod
        .stateInLazily(initial = null)

    private val apiVersionSource: SharedFlow<Int> = getApiVersion.asFlow()
        .bindProgress()
        .flowWhenSessionAvailable()
        .shareInLazily()

    /**
     * Starts as false until both sources emit. For example, a non-employee on API 6 gets true,
     * while a non-employee on API 5 or any employee gets false.
     */
    val isReadingMode: StateFlow<Boolean> = combine(
        isEmployeeProfile(),
        apiVersionSource,
    ) { isEmployee, apiVersion ->
        isEmployee.not() && apiVersion > 5
    }
        .stateInWhileActive(
            initial = false,
        )

    /**
     * The reload and reading-mode values are discarded and only retrigger the chain. flatMapLatest
     * drops the previous source, and cachedIn shares loaded pages with every collector inside
     * viewModelScope.
     */
    val messages: Flow<PagingData<ListItem>> = combine(
        period,
        actionReloadMessages.withInitial(Unit),
        isReadingMode,
    ) { period, _, _ ->
        period
    }.flatMapLatest { period ->
        getMessagesSource(period)
    }
        .flowWhileSessionAvailable()
        .flowWhileActive()
        .cachedIn(viewModelScope)

    init {
        // throttleFirst drops rapid repeat taps. The finally block stops the indicator even when
        // the request fails or is cancelled.
        actionReadMessages
            .throttleFirst()
            .mapLatest {
                // Keeps the loading indicator active while the request runs
                val operator = activeLoadingOperator.jobOperator()
                operator.start()
                try {
                    applyActionsToMessages.readAllNotifications()
                } finally {
                    operator.stop()
                }
            }
            .onEachSuccessResult {
                // The list reloads only after a successful request, so it can pick up the new read
                // state.
                actionReloadMessages.tryEmit(Unit)
            }
            .launchIn(viewModelScope)

        actionMoreClick
            .throttleFirst()
            .onEach {
                call(eventShowMoreDialog, Unit)
            }
            .launchIn(viewModelScope)
    }

    //region Handlers
    fun onMoreClick() {
        actionMoreClick.tryEmit(Unit)
    }

    fun refreshList() {
        actionReloadMessages.tryEmit(Unit)
    }

    fun onMessageClick(item: MessageVO) {
        call(eventOpenMessageDetails, item.data.value)
    }

    fun changePeriod(period: PeriodRange?) {
        actionChangePeriod.tryEmit(period)
    }

    fun onReadAllClick() {
        actionReadMessages.tryEmit(Unit)
    }
    //endregion

    private fun getMessagesSource(
        period: PeriodRange?
    ): Flow<PagingData<ListItem>> {
        // filterIsInstance only widens the element type. flowOn moves the header insertion onto
        // the Default dispatcher.
        return getMessagesPagingSource(period)
            .map { pagingData -> pagingData.withHeaders() }
            .filterIsInstance<PagingData<ListItem>>()
            .flowOn(Dispatchers.Default)
    }

    private fun getMessagesPagingSource(
        period: PeriodRange?
    ): Flow<PagingData<MessageVO>> {
        val periodValue = period ?: PeriodRange(null, null)
        // Each call creates its own cache holding the full list, loaded through loadAllPagingRows.
        // This cache serves this source's page requests, so a new period or a reload always starts
        // from fresh data.
        val cached = suspendLazyCachedValue {
            loadAllPagingRows { rows ->
                getMessages(periodValue, rows)
            }
        }

        return SimplePagerSource {
            val operator = activeLoadingOperator.jobOperator()
            operator.start()
            try {
                val sourceResult = cached.getOrInvalidateValue()
                // isReadingMode is read at load time, so each rebuilt source maps with the current
                // value. Mapping errors become a Failure instead of escaping the pager.
                val messagesResult: FResult<List<MessageVO>> = if (sourceResult.isSuccess) {
                    try {
                        val data = (sourceResult as FResult.Success<List<MessageInfo>>).data
                        FResult.Success(
                            data.map { item ->
                                item.toMessageVO(isReadingMode = isReadingMode.value)
                            }
                        )
                    } catch (e: Throwable) {
                        FResult.Failure(FResult.FailureValue.FailureException(e))
                    }
                } else {
                    // This branch handles only non-success results, which are passed through under
                    // the widened type.
                    @Suppress("UNCHECKED_CAST")
                    sourceResult as FResult<List<MessageVO>>
                }
                messagesResult.toResult()
            } finally {
                operator.stop()
            }
        }
    }

    /**
     * A header is inserted before an item whenever it starts the list or its date differs from the
     * previous item. For dates A, A, B, headers appear before the first A and before B, and none
     * appears after the last item.
     */
    private fun PagingData<MessageVO>.withHeaders(): PagingData<ListItem> {
        return insertSeparators { before: MessageVO?, after: MessageVO? ->
            after?.takeIf { before == null || before.date != it.date }
                ?.date
                ?.let { i ->
                    SimpleHeaderItem(i, i.asPlaneRes())
                }
        }
    }
}
