package ru.elmenia.medcabinet.user.appointment.presentation

import android.util.Range
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import java.util.Calendar
import java.util.Date
import kotlin.comparisons.compareValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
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
import ru.elmenia.core.paging.RemoteCachedRowsPagingDataSource
import ru.elmenia.core.paging.RowsMemoryCachedPagerSource
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.profile.usecase.IsEmployeeProfileUseCase
import ru.elmenia.domain.schedule.usecase.GetScheduleRecordsUseCase
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.plusDays
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withInitial
import kotlin.collections.IndexedValue

class AppointmentViewModel(
    private val getScheduleRecords: GetScheduleRecordsUseCase,
    getServerResourceValue: GetServerResourceValueUseCase,
    isEmployeeProfile: IsEmployeeProfileUseCase,
) : BaseSessionViewModel() {

    /**
     * CURRENT sorts by workDate ascending, PAST descending.
     */
    enum class Tabs(val sortComparator: Comparator<AppointmentRecordItem.Record>) {
        CURRENT(Comparator { o1: AppointmentRecordItem.Record, o2: AppointmentRecordItem.Record ->
            compareValues(o1.record.workDate, o2.record.workDate)
        }),

        PAST(Comparator { o1: AppointmentRecordItem.Record, o2: AppointmentRecordItem.Record ->
            compareValues(o2.record.workDate, o1.record.workDate)
        }),
    }

    private val actionChangePeriod = ActionFlow<Range<Date>?>()

    private val actionOnInformationClick = ActionFlow<Unit>()
    private val actionOnRecordRateClick = ActionFlow<Pair<AppointmentRecordItem.Record, Boolean>>()
    private val actionOnRecordAvatarClick = ActionFlow<AppointmentRecordItem.Record>()
    private val actionOnRecordClick = ActionFlow<AppointmentRecordItem.Record>()
    private val actionOnMakeAppointmentClick = ActionFlow<Unit>()
    private val actionInvalidateRecord = ActionFlow<Unit>()

    private val activeTabSource = MutableStateFlow(Tabs.CURRENT)

    // The chosen period is reset to the default one on every tab change
    private val periodSource = activeTabSource
        .flatMapLatest {
            // The tab index is dropped here, so a tab change resets the period to null. withIndex
            // below makes each emission distinct, so the StateFlow still emits when null follows
            // null and the records reload for the new tab.
            actionChangePeriod.withInitial(null)
        }
        .withIndex()
        .stateInLazily(IndexedValue(-1, null))

    private val informationSource = getServerResourceValue(ServerResourceKey.MY_RECORDS)
        .flowWhileSessionAvailable()
        .stateInLazily(null)

    val isEmployee = isEmployeeProfile()
        .stateInWhileActive(false)

    val informationAvailable = informationSource
        .map { !it.isNullOrEmpty() }
        .stateInLazily(false)

    val activeTab = activeTabSource
        .asStateFlow()

    val period = periodSource
        .map { it.value }
        .stateInLazily(null)

    /**
     * The tab is read from activeTabSource.value rather than combined. This relies on periodSource
     * emitting again on every tab change.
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

    init {
        // throttleFirst keeps the first of rapid repeated taps, so one navigation event is sent
        // per burst.
        actionOnInformationClick
            .throttleFirst()
            .mapNotNull { informationSource.value }
            .onEach { call(eventShowInformation, it) }
            .launchIn(viewModelScope)

        actionOnRecordRateClick
            .throttleFirst()
            .onEach { call(eventShowRecordRate, it) }
            .launchIn(viewModelScope)

        actionOnRecordAvatarClick
            .throttleFirst()
            .mapNotNull { it.avatarUrl }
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

    /**
     * This also resets the chosen period to the tab's default.
     */
    fun changePage(page: Tabs) {
        activeTabSource.value = page
    }

    fun changePeriod(period: Range<Date>?) {
        actionChangePeriod.tryEmit(period)
    }

    /**
     * This reloads the list with the same tab, period and employee flag.
     */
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

    fun onRecordCanceled() {
        actionInvalidateRecord.tryEmit(Unit)
    }

    private fun getRecords(
        page: Tabs,
        period: Range<Date>?,
        isEmployee: Boolean,
    ): Flow<PagingData<ListItem>> {
        // Without a chosen period every tab uses its own default one
        val recordsPeriod = period ?: when (page) {
            // The upper bound of PAST is yesterday, so today's records appear only on CURRENT.
            Tabs.CURRENT -> Range(Date(), endDateForCurrentPage)
            Tabs.PAST -> Range(beginDateForPastPage, Date().plusDays(-1))
        }

        val pagingSource = object : RemoteCachedRowsPagingDataSource.RemoteSource<AppointmentRecordItem.Record> {
            // Both ends of recordsPeriod are fixed when the flow is built, so a later day change
            // takes effect only on reload.
            override suspend fun load(offset: Int, limit: Int): List<AppointmentRecordItem.Record> =
                getScheduleRecords(recordsPeriod.lower, recordsPeriod.upper, isEmployee, offset, limit)
                    .map { record -> AppointmentRecordItem.Record(record) }
        }

        return RowsMemoryCachedPagerSource(
            dataUpdateProcessor = RecordsDataProcessor(page.sortComparator),
            remoteSource = pagingSource,
        )
            .map { pagingData ->
                pagingData.insertHeaders(Calendar.getInstance().get(Calendar.YEAR), page)
            }
            .filterIsInstance<PagingData<ListItem>>()
            .flowOn(Dispatchers.Default)
    }

    private fun PagingData<AppointmentRecordItem.Record>.insertHeaders(
        currentYear: Int,
        page: Tabs,
    ): PagingData<Any> {
        // Year headers between records of different years
        return insertSeparators<AppointmentRecordItem.Record, Any> { before, after ->
            val afterDate = after?.record?.workDate ?: return@insertSeparators null
            val calendar = Calendar.getInstance()
            calendar.time = afterDate
            val afterYear = calendar.get(Calendar.YEAR)
            val beforeYear = before?.record?.workDate?.let { date ->
                calendar.time = date
                calendar.get(Calendar.YEAR)
            }

            when {
                beforeYear == afterYear -> null
                // On CURRENT the leading current-year block gets no header. A first record in a
                // later year, or any first record on PAST, gets one, because beforeYear is null.
                before == null && page == Tabs.CURRENT && afterYear == currentYear -> null
                else -> AppointmentRecordItem.Header(afterYear.toString())
            }
        }.insertSeparators<Any, Any> { before, after ->
            if (before is AppointmentRecordItem.Record && after is AppointmentRecordItem.Record) {
                // Dividers go only between two adjacent records, never next to a header.
                AppointmentRecordItem.Divider
            } else {
                null
            }
        }
    }

    private class RecordsDataProcessor(
        sortComparator: Comparator<AppointmentRecordItem.Record>,
    ) : MemoryRowsPagingDataSource.DataUpdateProcessor<AppointmentRecordItem.Record> {

        /**
         * Ids already handed out since the last SET. A record is kept only the first time its id
         * appears, even within one batch.
         */
        private val existsRecords = mutableSetOf<String>()
        /**
         * Ties on workDate are broken by id, so records on the same date keep a fixed order across
         * loads.
         */
        private val sortComparator = sortComparator
            .then(groupingSortComparator)

        override suspend fun processData(
            updateMode: MemoryRowsPagingDataSource.DataUpdateProcessor.UpdateMode,
            oldData: List<AppointmentRecordItem.Record>,
            newData: List<AppointmentRecordItem.Record>,
        ): List<AppointmentRecordItem.Record> {
            // SET replaces the whole list, so earlier ids must not filter the new data.
            if (updateMode == MemoryRowsPagingDataSource.DataUpdateProcessor.UpdateMode.SET) existsRecords.clear()

            // Skips records that are already in the list
            val newDataFiltered = newData.filter { existsRecords.add(it.id) }

            return ru.elmenia.core.paging.processData(updateMode, oldData, newDataFiltered)
                .sortedWith(sortComparator)
        }

        companion object {
            private val groupingSortComparator by lazy {
                compareBy<AppointmentRecordItem.Record> { it.id }
            }
        }
    }

}
