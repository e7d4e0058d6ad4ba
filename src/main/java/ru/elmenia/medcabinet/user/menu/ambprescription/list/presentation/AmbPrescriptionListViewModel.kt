/*
 * Drives a two-tab paged list of ambulatory prescriptions, split into not completed and completed,
 * with an optional period filter. Public methods only push values into action flows, and the init
 * block and state properties turn those values into status changes, reminder lookups, permission
 * requests and one-shot UI events. The content flow joins the tab, the period and a refresh
 * signal, and rebuilds the pager for the chosen tab whenever any of them changes. A successful
 * status change, or an id from the status bus, removes the matching row from the in-memory data of
 * the current not-completed pager.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.SimpleHeaderItem
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.paging.MemoryRowsPagingDataSource
import ru.elmenia.core.paging.processData
import ru.elmenia.core.paging.MemoryRowsPagingDataSource.DataUpdateProcessor
import ru.elmenia.core.paging.RemoteCachedRowsPagingDataSource
import ru.elmenia.core.paging.RowsMemoryCachedPagerSource
import ru.elmenia.core.paging.RowsPagerSource
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionRemindersSystemStatus
import ru.elmenia.domain.ambprescription.entity.AmpPrescriptionRemindersStatus
import ru.elmenia.domain.ambprescription.entity.isFuture
import ru.elmenia.domain.ambprescription.failure.AmbPrescriptionReminderFailure
import ru.elmenia.domain.ambprescription.repository.AmbPrescriptionRemindersRepository
import ru.elmenia.domain.ambprescription.usecase.GetCompletedAmbPrescriptionsUseCase
import ru.elmenia.domain.ambprescription.usecase.GetNotCompletedAmbPrescriptionsUseCase
import ru.elmenia.domain.ambprescription.usecase.SetAmbPrescriptionStatusUseCase
import ru.elmenia.domain.app.entity.AppPermissions
import ru.elmenia.domain.app.entity.allPermissionsResultGranted
import ru.elmenia.domain.app.premission.AppPermissionManager
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.medcabinet.user.menu.ambprescription.common.PrescriptionStatusChangesBus
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.ActiveJobOperator
import ru.elmenia.utils.onEachFailureResult
import ru.elmenia.utils.onEachSuccessResult
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withInitial
import java.util.Date

/**
 * Depends on the session base class for stateInEagerly, stateInLazily, call and the flowWhile*
 * operators used below.
 */
class AmbPrescriptionListViewModel(
    internal val setPrescriptionStatus: SetAmbPrescriptionStatusUseCase,
    internal val getNotCompletedPrescriptions: GetNotCompletedAmbPrescriptionsUseCase,
    internal val getCompletedPrescriptions: GetCompletedAmbPrescriptionsUseCase,
    internal val remindersRepository: AmbPrescriptionRemindersRepository,
    private val permissionManager: AppPermissionManager,
) : BaseSessionViewModel() {
    /**
     * Counts running refresh jobs, and refreshingVisible debounces that count by 300 ms, so a
     * change must hold that long before the indicator follows it.
     */
    internal val refreshingOperator = ActiveJobOperator()
    /**
     * The pattern gives day, full month name and four-digit year in the device locale, and it is
     * used only for the date headers built in withHeaders.
     */
    private val headerDateFormatterWithYear: DateFormat by lazy {
        SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
    }

    // Actions
    private val actionConfirmCompletionPrescription = ActionFlow<Long>(5)
    /**
     * Carries the statRefId together with the cancellation cause text entered by the user.
     */
    private val actionConfirmCancellationPrescription = ActionFlow<Pair<Long, String>>(5)
    private val actionChangeTab = ActionFlow<PageTab>()
    private val actionChangePeriod = ActionFlow<PeriodRange?>()
    private val actionRemindersClick = ActionFlow<AmbPrescriptionVO>()
    private val actionPermissionsLabelClick = ActionFlow<Unit>()
    /**
     * Receives ids of rows to drop, but only the not-completed pager collects it, inside
     * buildNotCompletedPagerSource.
     */
    private val actionRemoveNotCompletedPrescription = ActionFlow<Long>(5)
    /**
     * Paired with withInitial(Unit) in buildContentSource, so the first pager builds without a
     * refresh, and each later emission rebuilds it with the same tab and period.
     */
    private val actionInvalidatePrescriptions = ActionFlow<Unit>()

    //Flows
    internal val hasNotCompletedPrescriptions = MutableStateFlow(false)

    //States
    val refreshingVisible = refreshingOperator.hasActiveJobs.debounce(300)
    /**
     * Starts on NOT_COMPLETED until changeTab emits another tab.
     */
    val activeTab = actionChangeTab.stateInEagerly(PageTab.NOT_COMPLETED)
    /**
     * Null means no period filter, and buildContentSource maps it to PeriodRange.EMPTY.
     */
    val period = actionChangePeriod.stateInEagerly<PeriodRange?>(null)
    /**
     * cachedIn keeps loaded pages in viewModelScope, so a new collector reuses them instead of
     * starting a fresh load.
     */
    val content = buildContentSource().cachedIn(viewModelScope)
    /**
     * Queries the repository only while not-completed prescriptions exist and that tab is shown;
     * flatMapLatest cancels the repository flow when that stops being true. For example, switching
     * to COMPLETED turns the value to null.
     */
    val remindersStatus = hasNotCompletedPrescriptions.combine(
        activeTab
    ) { isVisible, tab -> isVisible && tab == PageTab.NOT_COMPLETED }
        .flatMapLatest { isVisible ->
            if (isVisible) remindersRepository.getStatus() else flowOf(null)
        }
        .stateInLazily(null)

    // Events
    val eventOpenPrescriptionDetails by vmNavigationEvent<Pair<AmbPrescriptionInfo, Boolean>>()
    /**
     * The Boolean is true when the prescription is not in the future, by isFuture.
     */
    val eventShowMoreAction by vmNavigationEvent<Pair<Long, Boolean>>()
    val eventOpenAddReminder by vmNavigationEvent<AmbPrescriptionInfo>()
    val eventOpenRemindersDetails by vmNavigationEvent<AmbPrescriptionInfo>()
    val eventShowChangePrescriptionStatusError by vmEvent<FResult.FailureValue>()
    val eventShowPermissionsBanError by vmEvent<List<AppPermissions>>()

    init {
        // Each status change reports the statRefId it was made for, so the row can be removed.
        merge(
            flow { actionConfirmCompletionPrescription.collect(SetCompletedCollector(this, this@AmbPrescriptionListViewModel)) },
            flow { actionConfirmCancellationPrescription.collect(SetCanceledCollector(this, this@AmbPrescriptionListViewModel)) }
        ).onEachFailureResult {
            // On failure the user sees the error and the row stays in the list.
            call(eventShowChangePrescriptionStatusError, it)
        }.onEachSuccessResult {
            // The success value is the statRefId, and emitting it here drops that row from the
            // current not-completed pager.
            actionRemoveNotCompletedPrescription.tryEmit(it)
        }.launchIn(viewModelScope)

        // throttleFirst ignores taps for 2 s after an accepted one. A failed lookup, including
        // refused permissions, maps to null and opens nothing, and flowOn moves only the lookup
        // off the main thread.
        actionRemindersClick.throttleFirst(2_000)
            .mapNotNull { vo ->
                hasReminders(vo.id).getOrNull()?.let { vo to it }
            }
            .flowOn(Dispatchers.Default)
            .onEach { (vo, hasReminders) ->
                if (hasReminders) {
                    // Existing reminders open their details, and otherwise the add-reminder screen
                    // opens.
                    call(eventOpenRemindersDetails, vo.data.value)
                } else {
                    call(eventOpenAddReminder, vo.data.value)
                }
            }.launchIn(viewModelScope)

        // Acts only when the current reminders status asks for permissions, and mapLatest cancels
        // a pending request if the label is tapped again.
        actionPermissionsLabelClick
            .mapNotNull { remindersStatus.value as? AmbPrescriptionRemindersSystemStatus.RequiredPermissions }
            .mapLatest { requestPermission(it.permissions) }
            .launchIn(viewModelScope)
    }

    // Common
    fun changeTab(tab: PageTab) {
        // Both content and remindersStatus react to the new tab.
        actionChangeTab.tryEmit(tab)
    }

    fun changePeriod(period: PeriodRange?) {
        actionChangePeriod.tryEmit(period)
    }

    fun refreshList() {
        // The combine in buildContentSource re-runs flatMapLatest with the same tab and period, so
        // the old pager is dropped and loading starts over.
        actionInvalidatePrescriptions.tryEmit(Unit)
    }

    fun onPermissionsLabelClick() {
        actionPermissionsLabelClick.tryEmit(Unit)
    }

    fun onPrescriptionMoreClick(item: AmbPrescriptionVO) {
        // The Boolean is true when the prescription's date is not in the future, by isFuture.
        call(eventShowMoreAction, item.id to (!item.data.value.isFuture()))
    }

    fun onPrescriptionReminderClick(item: AmbPrescriptionVO) {
        actionRemindersClick.tryEmit(item)
    }

    fun onPrescriptionClick(item: AmbPrescriptionVO) {
        // The Boolean tells the details screen whether it was opened from the not-completed tab.
        call(eventOpenPrescriptionDetails, item.data.value to (activeTab.value == PageTab.NOT_COMPLETED))
    }

    /**
     * Only queues the request, and the outcome comes back through the error event or the row
     * removal.
     */
    fun onConfirmCompletionPrescription(statRefId: Long) {
        actionConfirmCompletionPrescription.tryEmit(statRefId)
    }

    fun onConfirmCancellationPrescription(statRefId: Long, cause: String) {
        actionConfirmCancellationPrescription.tryEmit(statRefId to cause)
    }

    /**
     * Returns the repository flow for this row directly, without caching it in the view model.
     */
    fun getPrescriptionRemindersStatus(item: AmbPrescriptionVO): Flow<AmpPrescriptionRemindersStatus> {
        return remindersRepository.getRemindersStatus(item.id)
    }

    /**
     * Any change of tab, period or refresh makes flatMapLatest cancel the previous pager flow
     * before collecting the new one. The last argument converts 10 seconds into 10000 ms.
     */
    @OptIn(FlowPreview::class)
    private fun buildContentSource(): Flow<PagingData<ListItem>> {
        return activeTab.combine(
            period.map { it ?: PeriodRange.EMPTY }
        ) { tab: PageTab, range: PeriodRange -> tab to range }
            .combine(
                actionInvalidatePrescriptions.withInitial(Unit)
            ) { pair, _ ->
                pair
            }.flatMapLatest { pair: Pair<PageTab, PeriodRange> ->
                when (pair.first) {
                    // Only this branch can remove rows in place, so completion and cancellation
                    // take effect here without a reload.
                    PageTab.NOT_COMPLETED -> buildNotCompletedPagerSource(pair.second)
                    PageTab.COMPLETED -> buildCompletedPagerSource(pair.second)
                }.map { it.withHeaders() }
            }
            .flowWhileSessionAvailable()
            .flowWhileActive(false, 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
    }

    /**
     * channelFlow gives the removal collector and the pager one scope, so when flatMapLatest
     * cancels this flow the collector launched with launchIn(this) is cancelled with it.
     */
    @OptIn(FlowPreview::class)
    internal fun buildNotCompletedPagerSource(period: PeriodRange): Flow<PagingData<AmbPrescriptionVO>> {
        return channelFlow<PagingData<AmbPrescriptionVO>> {
            // Keeps rows in memory so they can be removed locally, and DataProcessor keeps them
            // sorted by planDate.
            val dataSource = MemoryRowsPagingDataSource(dataProcessor = DataProcessor())
            val remoteSource = RemoteCachedRowsPagingDataSource(
                dataSource,
                remoteSource = NotCompletedRemoteSource(this@AmbPrescriptionListViewModel, period)
            )
            val pagingSource = RowsPagerSource(rowsPagingSourceFactory = NotCompletedPagerFactory(remoteSource)::invoke)
            // Tied to this pager's dataSource and period, so a removal touches only the list that
            // is on screen.
            val removeItem = NotCompletedRemoveItemAction(dataSource, period, this@AmbPrescriptionListViewModel)
            merge(
                actionRemoveNotCompletedPrescription,
                PrescriptionStatusChangesBus.idSource.flowWhileActive(false, 0L)
            ).onEach { id ->
                removeItem(id)
            }.flowOn(Dispatchers.Default)
                .launchIn(this)
            // Emitting empty data first clears the rows of the previous tab or period before the
            // first page arrives.
            pagingSource.onStart {
                emit(PagingData.empty())
            }.collect { send(it) }
        }
    }

    /**
     * Has no removal wiring, so its rows change only when buildContentSource rebuilds the pager.
     */
    internal fun buildCompletedPagerSource(period: PeriodRange): Flow<PagingData<AmbPrescriptionVO>> {
        return RowsMemoryCachedPagerSource(
            dataProcessor = DataProcessor(),
            remoteSource = CompletedRemoteSource(this, period)
        )
    }

    // Retries once if the missing permissions get granted
    internal suspend fun hasReminders(statRefId: Long): FResult<Boolean> {
        val result = remindersRepository.hasReminders(statRefId)
        // A success result goes back unchanged.
        val failure = result.failureOrNull() ?: return result
        if (failure is AmbPrescriptionReminderFailure.PermissionsRequired) {
            // Suspends until the user answers the permission request, and the second repository
            // result is returned whatever it is.
            if (requestPermission(failure.permissions)) {
                return remindersRepository.hasReminders(statRefId)
            }
        }
        // Any other failure, or refused permissions, is wrapped again as a failure, and the click
        // handler then ignores it.
        return FResult.Failure(failure)
    }

    private suspend fun requestPermission(permissions: List<AppPermissions>): Boolean {
        val requestResult = permissionManager.requestPermissions(permissions)
        // Returns true only when every requested permission was granted.
        if (requestResult.allPermissionsResultGranted()) return true
        val rejected = requestResult.filterValues { !it.granted }
        // The ban error fires only if at least one rejection is marked never-again, yet it lists
        // every rejected permission. Example: one permission denied once and another denied with
        // never-again give an event with both, and false is returned.
        if (rejected.filterValues { it.neverAgain }.isNotEmpty()) {
            call(eventShowPermissionsBanError, rejected.keys.toList())
        }
        return false
    }

    internal fun PagingData<AmbPrescriptionVO>.withHeaders(): PagingData<ListItem> {
        // A header goes before after when it is the first item or its planDate differs from
        // before's. Dates A, A, B give headers before the first A and before B, and none at the
        // end because after is null. A row whose planDate is null gets no header.
        return insertSeparators { before, after ->
            val prescription = after?.takeIf {
                before == null || before.data.value.planDate != after.data.value.planDate
            }
            prescription
                ?.data
                ?.value
                ?.planDate
                ?.let { planDate ->
                    headerDateFormatterWithYear.format(planDate)
                        .asPlaneRes()
                        .let { date -> SimpleHeaderItem(planDate, date) }
                }
        }
    }

    /**
     * Chooses which pager buildContentSource builds.
     */
    enum class PageTab {
        NOT_COMPLETED,
        COMPLETED
    }

    /**
     * Merges old and new pages through the update mode, then sorts by planDate in ascending order
     * with null dates first. Same dates must stay adjacent, or withHeaders would repeat a header.
     */
    private class DataProcessor : MemoryRowsPagingDataSource.DataUpdateProcessor<AmbPrescriptionVO> {
        private val sortComparator = compareBy<AmbPrescriptionVO> { it.data.value.planDate }

        override suspend fun processData(
            updateMode: DataUpdateProcessor.UpdateMode,
            oldData: List<AmbPrescriptionVO>,
            newData: List<AmbPrescriptionVO>
        ): List<AmbPrescriptionVO> {
            return updateMode.processData(
                oldData = oldData,
                newData = newData
            ).sortedWith(sortComparator)
        }
    }
}

private val AmbPrescriptionVO.planDate: Date? get() = (data.value as AmbPrescriptionInfo).planDate

/**
 * Removes every row with this id, so duplicates go as well. Example: ids 1, 2, 3 and id 5 keep all
 * sizes equal, so the same list is returned.
 */
internal suspend fun MemoryRowsPagingDataSource<AmbPrescriptionVO>.removeItem(id: Long) = update { items ->
    val newItems = items.filter { it.id != id }

    // Keep the original list when nothing was removed
    items.takeIf { it.size == newItems.size } ?: newItems
}
