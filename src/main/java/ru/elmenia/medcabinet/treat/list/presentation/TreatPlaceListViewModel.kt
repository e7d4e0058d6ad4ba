/*
 * Drives a paged list screen with two tabs, treat places and lab protocols, filtered by a period
 * range and, on the treat places tab, by specialisations. The period filter, the active tab and
 * invalidation requests are combined, and each change rebuilds the paged content from scratch. The
 * treat places tab gets a fresh set holder on each rebuild, published through
 * actionInvalidateSpecialisations so that specialisationsSource follows it. The paging source
 * fills that holder with (depNumber, depName) pairs while mapping rows, then applies the selected
 * specialisation ids on top. Filter button clicks are throttled and turned into navigation events
 * that carry the current filter values.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceVO
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertSeparators
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.toResult
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.paging.SimplePagerSource
import ru.elmenia.core.paging.cachedLocally
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.app.usecase.GetApiVersionUseCase
import ru.elmenia.domain.app.usecase.asFlow
import ru.elmenia.domain.auth.entity.AuthPermissions
import ru.elmenia.domain.auth.usecase.GetAuthPermissionStateUseCase
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.profile.usecase.IsEmployeeProfileUseCase
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.domain.treat.usecase.GetLabProtocolsUseCase
import ru.elmenia.domain.treat.usecase.GetTreatPlacesUseCase
import ru.elmenia.medcabinet.treat.list.entity.TreatPlacePeriodFilter
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceSpecialisationsFilter
import ru.elmenia.medcabinet.treat.list.entity.toTreatPlaceVO
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.getOrInvalidateValue
import ru.elmenia.utils.loadAllPagingRows
import ru.elmenia.utils.suspendLazyCachedValue
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withInitial
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

/**
 * Reads the protocol date from the wrapped value; WithHeadersLambda compares it between
 * neighbouring items to decide where headers go.
 */
internal val TreatPlaceVO.protDate: Date
    get() = data.value.protDate

internal val TreatPlaceVO.depNumber: Long?
    get() = data.value.depNumber

/**
 * Created on first use with the default locale at that moment, so a later locale change does not
 * affect it. The pattern gives day, full month name, year and the standalone day of week.
 */
internal val headerDateFormatterWithYear by lazy {
    SimpleDateFormat("dd MMMM yyyy, cc", Locale.getDefault())
}

/**
 * getTreatPlaces and getLabProtocols are internal because the paging source builders below call
 * them.
 */
class TreatPlaceListViewModel(
    internal val getTreatPlaces: GetTreatPlacesUseCase,
    internal val getLabProtocols: GetLabProtocolsUseCase,
    getAppPermissionState: GetAuthPermissionStateUseCase,
    isEmployeeProfile: IsEmployeeProfileUseCase,
    getApiVersion: GetApiVersionUseCase,
) : BaseSessionViewModel() {

    enum class PageTab {
        TREAT_PLACES,
        LAB_PROTOCOLS
    }

    /**
     * Orders items by depNumber, highest first; null depNumbers sort as lowest, so depNumbers 3,
     * null, 7 come out as 7, 3, null.
     */
    private val sortComparator = compareByDescending<TreatPlaceVO> { it.data.value.depNumber }

    private val actionChangePeriodFilter = ActionFlow<TreatPlacePeriodFilter>()
    internal val actionChangeSpecialisationsFilter = ActionFlow<TreatPlaceSpecialisationsFilter>()
    private val actionChangeTab = ActionFlow<PageTab>()
    /**
     * Carries flows rather than sets; specialisationsSource switches to the newest flow with
     * transformLatest and drops the previous one.
     */
    internal val actionInvalidateSpecialisations = ActionFlow<Flow<Set<Pair<Long, String>>>>()
    private val actionInvalidate = ActionFlow<Unit>()
    private val actionPeriodFilterClick = ActionFlow<Unit>()
    private val actionSpecialisationsFilterClick = ActionFlow<Unit>()

    // Follows the specialisations holder of the most recently loaded treat places list
    internal val specialisationsSource: StateFlow<Set<Pair<Long, String>>> = actionInvalidateSpecialisations
        .transformLatest { emitAll(it) }
        .stateInEagerly(emptySet())

    /**
     * Starts on TREAT_PLACES until changeTab emits.
     */
    private val activeTabSource: StateFlow<PageTab> = actionChangeTab
        .stateInEagerly(PageTab.TREAT_PLACES)

    /**
     * The initial period is three months; the same value seeds periodFilter below.
     */
    private val periodFilterSource: StateFlow<TreatPlacePeriodFilter> = actionChangePeriodFilter
        .stateInEagerly(TreatPlacePeriodFilter.for3Months())

    /**
     * Null until buildSpecialisationsFilterSource emits. A null filter means no specialisation
     * filtering in filterBySpecialisation, a count of 0 in specialisationsFilter, and an ignored
     * click in the specialisations click handler.
     */
    internal val specialisationsFilterSource: StateFlow<TreatPlaceSpecialisationsFilter?> = buildSpecialisationsFilterSource()
        .stateInEagerly(null)

    private val apiVersionSource = getApiVersion.asFlow()
        .bindProgress()
        .flowWhenSessionAvailable()
        .shareInLazily()

    val eventOpenTreatDetails by vmNavigationEvent<TreatPlaceInfo>()
    val eventOpenDirections by vmNavigationEvent<Unit>()
    val eventOpenFullAvatar by vmNavigationEvent<String>()
    val eventOpenPeriodFilter by vmNavigationEvent<TreatPlacePeriodFilter>()
    val eventOpenSpecialisationsFilter by vmNavigationEvent<Pair<List<Pair<Long, String>>, TreatPlaceSpecialisationsFilter>>()

    val isEmployee: StateFlow<Boolean> = isEmployeeProfile().stateInWhileActive(false)
    private val availableDirections = getAppPermissionState.forClient(AuthPermissions.Referrals)
        .stateInWhileActive(false)
    /**
     * The lab protocols tab is offered only for an API version above 0; it stays false before the
     * version arrives.
     */
    private val availableLabProtocolsTab = apiVersionSource.map { it > 0 }.stateInLazily(false)
    private val activeTab = activeTabSource
    /**
     * Exposes only the period range, seeded from the current filter so the first value is
     * available at once.
     */
    private val periodFilter = periodFilterSource
        .map { it.period }
        .stateInLazily(periodFilterSource.value.period)

    /**
     * Pairs the number of selected ids with whether any specialisations are known. For example,
     * ids {4, 9} with a non-empty list give (2, true), and a null filter with no specialisations
     * gives (0, false).
     */
    private val specialisationsFilter: StateFlow<Pair<Int, Boolean>?> = specialisationsFilterSource
        .combine(specialisationsSource) { filter, specialisations ->
            (filter?.ids?.size ?: 0) to specialisations.isNotEmpty()
        }
        .stateInLazily(null)

    /**
     * Cached in viewModelScope, so repeated collection by the UI reuses the loaded pages instead
     * of restarting the pipeline.
     */
    private val content = buildContentSource()
        .cachedIn(viewModelScope)

    init {
        // Throttling drops rapid repeated clicks; the event carries the current filter so the
        // dialog can preselect it.
        actionPeriodFilterClick
            .throttleFirst()
            .onEach { call(eventOpenPeriodFilter, periodFilterSource.value) }
            .launchIn(viewModelScope)

        // The dialog opens only when a filter exists and at least one specialisation is known;
        // otherwise the click is dropped.
        actionSpecialisationsFilterClick
            .throttleFirst()
            .mapNotNull { specialisationsFilterSource.value }
            .mapNotNull { filter ->
                specialisationsSource.value.toList().takeIf { it.isNotEmpty() }?.let { it to filter }
            }
            .onEach { call(eventOpenSpecialisationsFilter, it) }
            .launchIn(viewModelScope)
    }

    fun changeTab(tab: PageTab) {
        actionChangeTab.tryEmit(tab)
    }

    fun changePeriodFilter(filter: TreatPlacePeriodFilter) {
        actionChangePeriodFilter.tryEmit(filter)
    }

    fun changeSpecialisationsFilter(filter: TreatPlaceSpecialisationsFilter) {
        actionChangeSpecialisationsFilter.tryEmit(filter)
    }

    fun invalidate() {
        actionInvalidate.tryEmit(Unit)
    }

    fun getActiveTab(): StateFlow<PageTab> = activeTab

    fun getAvailableDirections(): StateFlow<Boolean> = availableDirections

    fun getAvailableLabProtocolsTab(): StateFlow<Boolean> = availableLabProtocolsTab

    fun getContent(): Flow<PagingData<ListItem>> = content

    fun getPeriodFilter(): StateFlow<PeriodRange> = periodFilter

    fun getSpecialisationsFilter(): StateFlow<Pair<Int, Boolean>?> = specialisationsFilter

    /**
     * Loads every page for the period into one cached value. Each pager load maps it to sorted VOs
     * and adds the found specialisations to the holder. The cached pager output is then
     * re-filtered with flatMapLatest whenever the selected ids change, so changing the selection
     * reuses the same source flow.
     */
    internal fun getTreatPlacesPagingSource(
        period: PeriodRange,
        specialisationsHolder: MutableStateFlow<Set<Pair<Long, String>>>
    ): Flow<PagingData<TreatPlaceVO>> {
        // loadAllPagingRows requests all pages through getTreatPlaces, and every pager load reads
        // this one cached value.
        val cacheSourceValue = suspendLazyCachedValue {
            loadAllPagingRows { page -> getTreatPlaces(period, page) }
        }
        return SimplePagerSource {
            // The operator is stopped in finally, so loading state ends even when the load throws
            // or is cancelled.
            val operator = activeLoadingOperator.jobOperator()
            operator.start()
            try {
                val result = cacheSourceValue.getOrInvalidateValue()
                // A failed load passes through unchanged, while an exception during mapping
                // becomes a Failure instead of escaping the pager.
                val mapped: FResult<List<TreatPlaceVO>> = if (result.isSuccess) {
                    try {
                        val items = (result as FResult.Success<List<TreatPlaceInfo>>).data
                        val specialisations = mutableSetOf<Pair<Long, String>>()
                        val uiItems = items.map {
                            // Rows without a depNumber contribute no specialisation; the set keeps
                            // one copy of each repeated pair.
                            toShortSpecialisation(it)?.let(specialisations::add)
                            it.toTreatPlaceVO()
                        }
                        // The holder is updated by union, so within one pager it only grows;
                        // specialisationsSource observes it.
                        specialisationsHolder.update { it + specialisations }
                        FResult.Success(uiItems.sortedWith(sortComparator))
                    } catch (e: Throwable) {
                        FResult.Failure(FResult.FailureValue.FailureException(e))
                    }
                } else {
                    result as FResult.Failure
                }
                mapped.toResult()
            } finally {
                operator.stop()
            }
        }.cachedLocally().let { source ->
            specialisationsFilterSource
                .map { it?.ids }
                .flatMapLatest { filter ->
                    source.map { filterBySpecialisation(it, filter) }
                }
        }
    }

    /**
     * Works like the treat places source but collects no specialisations and applies no
     * specialisation filter.
     */
    internal fun getLabProtocolsPagingSource(period: PeriodRange): Flow<PagingData<TreatPlaceVO>> {
        val cacheSourceValue = suspendLazyCachedValue {
            loadAllPagingRows { page -> getLabProtocols(period, page) }
        }
        return SimplePagerSource {
            val operator = activeLoadingOperator.jobOperator()
            operator.start()
            try {
                val result = cacheSourceValue.getOrInvalidateValue()
                val mapped: FResult<List<TreatPlaceVO>> = if (result.isSuccess) {
                    try {
                        val items = (result as FResult.Success<List<TreatPlaceInfo>>).data
                        FResult.Success(
                            items
                                .map { it.toTreatPlaceVO() }
                                .sortedWith(sortComparator)
                        )
                    } catch (e: Throwable) {
                        FResult.Failure(FResult.FailureValue.FailureException(e))
                    }
                } else {
                    result as FResult.Failure
                }
                mapped.toResult()
            } finally {
                operator.stop()
            }
        }
    }

    internal fun withHeaders(
        pagingData: PagingData<TreatPlaceVO>
    ): PagingData<ListItem> {
        return pagingData.insertSeparators { _: TreatPlaceVO?, _: TreatPlaceVO? ->
            null
        }
    }

    /**
     * Does nothing when the item has no mediaId.
     */
    fun onTreatPlaceAvatarClick(item: TreatPlaceVO) {
        val uid = item.data.value.mediaId ?: return
        call(eventOpenFullAvatar, uid)
    }

    fun onTreatPlaceClick(item: TreatPlaceVO) {
        call(eventOpenTreatDetails, item.data.value)
    }

    /**
     * The click is ignored unless the Referrals permission state is currently true.
     */
    fun onDirectionsClick() {
        if (availableDirections.value) {
            call(eventOpenDirections, Unit)
        }
    }

    fun onPeriodFilterClick() {
        actionPeriodFilterClick.tryEmit(Unit)
    }

    fun onSpecialisationFilterClick() {
        actionSpecialisationsFilterClick.tryEmit(Unit)
    }

    /**
     * Recomputed on each period, tab or invalidation change. withInitial lets combine emit before
     * any invalidate call, and transformLatest cancels the previous build when a new one starts.
     */
    private fun buildSpecialisationsFilterSource(): Flow<TreatPlaceSpecialisationsFilter?> = periodFilterSource
        .combine(activeTabSource, ::Pair)
        .combine(actionInvalidate.withInitial(Unit)) { filterAndTab, _ ->
            filterAndTab
        }
        .transformLatest { buildSpecialisationsFilterFlatMapLatest(it, this@TreatPlaceListViewModel) }

    // Reloads the list whenever the period, the tab or an invalidation request changes
    private fun buildContentSource(): Flow<PagingData<ListItem>> = periodFilterSource
        .combine(activeTabSource, ::Pair)
        .combine(actionInvalidate.withInitial(Unit)) { filterAndTab, _ ->
            filterAndTab
        }
        .flatMapLatest { (filter, tab) ->
            when (tab) {
                PageTab.TREAT_PLACES -> {
                    // A new holder per rebuild keeps specialisations from the previous period or
                    // invalidation out of the new list.
                    val specialisationsHolder = MutableStateFlow<Set<Pair<Long, String>>>(emptySet())
                    // Published before the paging source is built, so specialisationsSource
                    // already follows this holder when the first load fills it.
                    actionInvalidateSpecialisations.tryEmit(specialisationsHolder)
                    getTreatPlacesPagingSource(filter.period, specialisationsHolder)
                }
                PageTab.LAB_PROTOCOLS -> getLabProtocolsPagingSource(filter.period)
            }.map { withHeaders(it) }
        }
        .flowWhileSessionAvailable()

    /**
     * Returns the data unchanged for a null or empty set. Otherwise it keeps only items whose
     * depNumber is in the set, so ids {5} keep depNumber 5 and drop rows with a null depNumber.
     */
    internal fun filterBySpecialisation(
        pagingData: PagingData<TreatPlaceVO>,
        specialisationsIds: Set<Long>?
    ): PagingData<TreatPlaceVO> {
        if (specialisationsIds.isNullOrEmpty()) return pagingData
        return pagingData.filter { specialisationsIds.contains(it.data.value.depNumber) }
    }

    /**
     * Needs an id and uses an empty name when depName is missing.
     */
    private fun toShortSpecialisation(info: TreatPlaceInfo): Pair<Long, String>? {
        val id = info.depNumber ?: return null
        val name = info.depName ?: ""
        return id to name
    }

}
