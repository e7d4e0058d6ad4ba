/*
 * Drives an appointment records screen with two tabs, current and past, each with an optional
 * user-chosen date period. A tab switch restarts the period stream, so the period falls back to
 * null until the user picks one. records combines that period with the employee flag and an
 * invalidation trigger, and rebuilds a paged flow through getRecords whenever any of them emits.
 * getRecords fills in a default period per tab, wraps a memory-cached pager whose processor drops
 * duplicates and re-sorts rows, and adds date and hospital headers. UI calls go into action flows,
 * which init throttles and turns into navigation events.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import android.util.Range
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import java.util.Date
import kotlin.comparisons.compareValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.withIndex
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.paging.MemoryRowsPagingDataSource
import ru.elmenia.core.paging.RowsMemoryCachedPagerSource
import ru.elmenia.core.paging.processData
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.profile.usecase.IsEmployeeProfileUseCase
import ru.elmenia.domain.schedule.usecase.GetScheduleRecordsUseCase
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.buildDate
import ru.elmenia.utils.plusDays
import ru.elmenia.utils.plusYears
import ru.elmenia.utils.setTimePart
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withInitial
import ru.elmenia.utils.year

/**
 * Evaluated once on first access, so this upper bound stays fixed for the life of the process
 * instead of following the clock.
 */
private val endDateForCurrentPage: Date by lazy {
    Date().plusYears(10).setTimePart(hour = 1, minute = 1)
}

/**
 * Fixed lower bound of the past tab's default period.
 */
private val beginDateForPastPage: Date by lazy {
    buildDate(year = 1990, month = 1, day = 1)
}

class AppointmentViewModel(
    internal val getScheduleRecords: GetScheduleRecordsUseCase,
    getServerResourceValue: GetServerResourceValueUseCase,
    isEmployeeProfile: IsEmployeeProfileUseCase,
) : BaseSessionViewModel() {

    /**
     * Each tab carries its primary ordering by workDate: CURRENT ascending, PAST descending so the
     * newest record comes first.
     */
    enum class Tabs(val sortComparator: Comparator<AppointmentRecordItem.Record>) {
        CURRENT(Comparator { o1: AppointmentRecordItem.Record, o2: AppointmentRecordItem.Record ->
            compareValues(o1.record.workDate, o2.record.workDate)
        }),

        PAST(Comparator { o1: AppointmentRecordItem.Record, o2: AppointmentRecordItem.Record ->
            compareValues(o2.record.workDate, o1.record.workDate)
        }),
    }

    /**
     * A null period means none is chosen, and getRecords then uses the tab's default.
     */
    internal val actionChangePeriod = ActionFlow<Range<Date>?>()

    private val actionOnInformationClick = ActionFlow<Unit>()
    private val actionOnRecordRateClick = ActionFlow<Pair<AppointmentRecordItem.Record, Boolean>>()
    private val actionOnRecordAvatarClick = ActionFlow<AppointmentRecordItem.Record>()
    private val actionOnRecordClick = ActionFlow<AppointmentRecordItem.Record>()
    private val actionOnMakeAppointmentClick = ActionFlow<Unit>()
    /**
     * Fed by both refreshList and onRecordCanceled; each emission re-runs getRecords with
     * unchanged inputs.
     */
    private val actionInvalidateRecord = ActionFlow<Unit>()

    internal val activeTabSource = MutableStateFlow(Tabs.CURRENT)

    // The chosen period is reset to the default one on every tab change
    private val periodSource = activeTabSource
        .flatMapLatest {
            // withIndex below gives every emission a new index, so a repeated value such as null
            // after another tab switch still differs from the previous IndexedValue and reaches
            // records; IndexedValue(-1, null) stands until the first emission.
            actionChangePeriod.withInitial(null)
        }
        .withIndex()
        .stateInLazily(IndexedValue(-1, null))

    /**
     * Server-provided text for the information dialog, collected only while a session is
     * available; null until it loads.
     */
    internal val informationSource = getServerResourceValue(ServerResourceKey.MY_RECORDS)
        .flowWhileSessionAvailable()
        .stateInLazily(null)

    val isEmployee = isEmployeeProfile()
        .stateInWhileActive(false)

    /**
     * True only when the text is non-null and non-empty.
     */
    val informationAvailable = informationSource
        .map { !it.isNullOrEmpty() }
        .stateInLazily(false)

    val activeTab = activeTabSource
        .asStateFlow()

    val period = periodSource
        .map { it.value }
        .stateInLazily(null)

    /**
     * The tab is read from activeTabSource.value rather than combined, because every tab switch
     * already reaches here through periodSource. Invalidation starts with Unit so the first load
     * does not wait for a refresh, and flatMapLatest drops the previous pager when inputs change.
     */
    val records = periodSource
        .combine(isEmployee) { period, employee -> period to employee }
        .combine(actionInvalidateRecord.withInitial(Unit)) { periodWithEmployee, _ -> periodWithEmployee }
        .flatMapLatest { (period, employee) ->
            getRecords(activeTabSource.value, period.value, employee)
        }
        .flowWhileActive()
        .cachedIn(viewModelScope)

    val eventShowInformation by vmNavigationEvent<String>()
    val eventShowRecordRate by vmNavigationEvent<Pair<AppointmentRecordItem.Record, Boolean>>()
    val eventOpenFullAvatar by vmNavigationEvent<String>()
    val eventOpenRecordDetails by vmNavigationEvent<AppointmentRecordItem.Record>()
    val eventStartMakeAppointment by vmNavigationEvent<Unit>()

    /**
     * Each click stream is throttled, so a burst of taps yields one navigation event.
     */
    init {
        // Clicks made before the information text has loaded are dropped by mapNotNull.
        actionOnInformationClick
            .throttleFirst()
            .mapNotNull { informationSource.value }
            .onEach { call(eventShowInformation, it) }
            .launchIn(viewModelScope)

        actionOnRecordRateClick
            .throttleFirst()
            .onEach { call(eventShowRecordRate, it) }
            .launchIn(viewModelScope)

        // The full-size avatar is opened by the record's media id; records without one do nothing.
        actionOnRecordAvatarClick
            .throttleFirst()
            .mapNotNull { it.record.mediaId?.takeIfNotBlank() }
            .onEach { call(eventOpenFullAvatar, it) }
            .launchIn(viewModelScope)

        actionOnRecordClick
            .throttleFirst()
            .onEach { call(eventOpenRecordDetails, it) }
            .launchIn(viewModelScope)

        actionOnMakeAppointmentClick
            .throttleFirst()
            .onEach { call(eventStartMakeAppointment, Unit) }
            .launchIn(viewModelScope)
    }

    fun changePage(page: Tabs) {
        activeTabSource.value = page
    }

    /**
     * Passing null restores the active tab's default period.
     */
    fun changePeriod(period: Range<Date>?) {
        actionChangePeriod.tryEmit(period)
    }

    fun refreshList() {
        actionInvalidateRecord.tryEmit(Unit)
    }

    fun onMakeAppointmentClick() {
        actionOnMakeAppointmentClick.tryEmit(Unit)
    }

    fun onInformationClick() {
        actionOnInformationClick.tryEmit(Unit)
    }

    fun onRecordRateClick(record: AppointmentRecordItem.Record, isLike: Boolean) {
        actionOnRecordRateClick.tryEmit(record to isLike)
    }

    fun onRecordAvatarClick(record: AppointmentRecordItem.Record) {
        actionOnRecordAvatarClick.tryEmit(record)
    }

    fun onRecordClick(record: AppointmentRecordItem.Record) {
        actionOnRecordClick.tryEmit(record)
    }

    /**
     * Uses the same trigger as refreshList, reloading the list after a cancellation.
     */
    fun onRecordCanceled() {
        actionInvalidateRecord.tryEmit(Unit)
    }

    internal fun getRecords(
        page: Tabs,
        period: Range<Date>?,
        isEmployee: Boolean,
    ): Flow<PagingData<ListItem>> {
        // Without a chosen period every tab uses its own default one
        val recordsPeriod = period ?: when (page) {
            // CURRENT covers now through ten years ahead at 01:01; PAST covers 1 January 1990
            // through the same time of day yesterday.
            Tabs.CURRENT -> Range(Date(), endDateForCurrentPage)
            Tabs.PAST -> Range(beginDateForPastPage, Date().plusDays(-1))
        }

        // Every PagingData from the pager gets headers for the current year and is widened to
        // ListItem; flowOn moves this mapping and the upstream work onto the Default dispatcher.
        return RowsMemoryCachedPagerSource(
            dataProcessor = RecordsDataProcessor(page.sortComparator),
            remoteSource = RecordsRemoteSource(this, recordsPeriod, isEmployee),
        )
            .map { pagingData ->
                insertHeaders(pagingData, Date().year(), page).map<AppointmentRecordItem, ListItem> { it }
            }
            .flowOn(Dispatchers.Default)
    }

    /**
     * A date header goes above every new workDate, then a hospital header above every change of
     * hospital within a date.
     */
    internal fun insertHeaders(
        pagingData: PagingData<AppointmentRecordItem.Record>,
        currentYear: Int,
        page: Tabs,
    ): PagingData<AppointmentRecordItem> {
        // The first pass adds date headers from DateHeaderFactory. The second calls
        // insertHeaderItem only where an item follows, so nothing is appended after the last one.
        return pagingData
            .insertSeparators(generator = DateHeaderFactory(page, currentYear))
            .insertSeparators<AppointmentRecordItem, AppointmentRecordItem> { before, after ->
                after?.let { insertHeaderItem(before, it) }
            }
    }

    private class RecordsDataProcessor(
        sortComparator: Comparator<AppointmentRecordItem.Record>,
    ) : MemoryRowsPagingDataSource.DataUpdateProcessor<AppointmentRecordItem.Record> {

        /**
         * Ids already accepted into the list, kept across appends so later pages cannot repeat a
         * record.
         */
        private val existsRecords = mutableSetOf<String>()

        /**
         * Records of one date are grouped by hospital and ordered by time inside a hospital.
         */
        private val sortComparator = sortComparator
            .then(GroupingSortComparatorProvider())

        /**
         * Merges a page into the held rows and returns the full list in display order.
         */
        override suspend fun processData(
            updateMode: MemoryRowsPagingDataSource.DataUpdateProcessor.UpdateMode,
            oldData: List<AppointmentRecordItem.Record>,
            newData: List<AppointmentRecordItem.Record>,
        ): List<AppointmentRecordItem.Record> {
            // A SET update replaces the whole list, so ids seen before must not filter the new
            // data.
            if (updateMode == MemoryRowsPagingDataSource.DataUpdateProcessor.UpdateMode.SET) existsRecords.clear()

            // Skips records that are already in the list
            val newDataFiltered = newData.filter { existsRecords.add(it.id) }

            // The merged list is re-sorted as a whole, because a later page may hold records that
            // belong between earlier ones. Set.add returns false for an id already present, so a
            // duplicate inside one batch also keeps only its first copy.
            return updateMode.processData(oldData, newDataFiltered)
                .sortedWith(sortComparator)
        }
    }
}
