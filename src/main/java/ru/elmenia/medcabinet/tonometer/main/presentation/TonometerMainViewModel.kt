/*
 * Loads the user's monitoring programs, then selects one automatically when exactly one is found,
 * or asks the screen to offer a chooser. The selected program is kept in programInfoSource, which
 * both tab interactors read. The calendar interactor loads the measurements of one chosen day, and
 * the chart interactor loads them for a week, month or year ending now. Each interactor restarts
 * its load when the program, the day or period, or its reload action changes. Add-measurement
 * opens a manual or automatic measurement screen through a navigation event, and
 * onMeasurementsUpdated reloads both tabs.
 */
package ru.elmenia.medcabinet.tonometer.main.presentation

import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.common.entity.DataFailure
import ru.elmenia.common.entity.IOFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo
import ru.elmenia.domain.monitoring.entity.isManualMeasurement
import ru.elmenia.domain.monitoring.repository.MonitoringRepository
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.tonometer.main.entity.TonometerMeasurementHistoryVO
import ru.elmenia.medcabinet.tonometer.main.entity.toMeasurementHistory
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.isToday
import ru.elmenia.utils.mapResultSuccess
import ru.elmenia.utils.onEachFailureResult
import ru.elmenia.utils.onEachSuccessResult
import ru.elmenia.utils.plusDays
import ru.elmenia.utils.plusMonths
import ru.elmenia.utils.plusYears
import ru.elmenia.utils.withInitial

/**
 * When programId is non-null, the loaded program list is cut down to the program with that id.
 */
class TonometerMainViewModel(
    programId: Long?,
    private val monitoringRepository: MonitoringRepository
) : BaseSessionViewModel() {
    private val actionLoadPrograms = ActionFlow<Unit>()
    private val actionSelectProgram = ActionFlow<MonitoringProgramInfo>()
    private val actionChangeTab = ActionFlow<PageTab>()
    /**
     * Holds null until a program is selected; it is eager so onAddMeasurementClick can read its
     * current value synchronously.
     */
    private val programInfoSource = actionSelectProgram.stateInEagerly(null)
    /**
     * A single placeholder list, reused for every successful but empty day result.
     */
    private val emptyContent by lazy { listOf(PlaceholderItem.noData()) }

    /**
     * Declaration order matters: programInfoSource must already exist because the interactors read
     * it in their initializers, and this interactor must exist before availableAddMeasurement
     * reads its selectedDate.
     */
    val calendarTabInteractor: CalendarTabInteractor = CalendarTabInteractorDefault()
    val chartTabInteractor: ChartTabInteractor = ChartTabInteractorDefault()
    val activeTab = actionChangeTab.stateInEagerly(PageTab.CALENDAR)
    /**
     * True only when a program is selected and either the chart tab is active or the calendar's
     * selected day is today. For example, with the calendar tab on yesterday it is false, and
     * switching to the chart makes it true.
     */
    val availableAddMeasurement = buildAddMeasurementAvailabilitySource()
        .stateInEagerly(false)
    /**
     * The current time is taken only when programInfoSource emits, so the flag is not recomputed
     * as time passes while the same program stays selected.
     */
    val canAddMeasurement = programInfoSource
        .map { it != null && it.period.contains(Date()) }
        .stateInWhileSubscribed(false)

    val eventNavigation: VmEvent<NavigationEvent> by vmNavigationEvent()
    val eventShowProgramChooser: VmEvent<List<MonitoringProgramInfo>> by vmEvent()
    val eventShowProgramsNotFound: VmEvent<Unit> by vmEvent()
    val eventShowLoadingProgramsError: VmEvent<FResult.FailureValue> by vmEvent()

    init {
        // withInitial starts one load at creation, and onRetryLoadPrograms emits again;
        // transformLatest cancels a load still running when a retry arrives.
        actionLoadPrograms.withInitial(Unit)
            .transformLatest {
                emitAll(
                    monitoringRepository::getPrograms.asFlow()
                        .mapResultSuccess { list ->
                            programId?.let { id -> list.filter { it.id == id } } ?: list
                        }
                        .flowWhileSessionAvailable()
                        .bindProgress()
                )
            }
            .onEachSuccessResult { programs ->
                when {
                    // Exactly one program is selected without asking; two or more go to the
                    // chooser, and the screen answers through onSelectProgram.
                    programs.isEmpty() -> eventShowProgramsNotFound.call(Unit)
                    programs.size == 1 -> actionSelectProgram.tryEmit(programs.first())
                    else -> eventShowProgramChooser.call(programs)
                }
            }
            .onEachFailureResult { failure ->
                if (failure is IOFailure.RequestError) {
                    eventShowProgramsNotFound.call(Unit)
                } else {
                    eventShowLoadingProgramsError.call(failure)
                }
            }
            .launchIn(viewModelScope)
    }

    fun changeTab(tab: PageTab) {
        actionChangeTab.tryEmit(tab)
    }

    fun onSelectProgram(program: MonitoringProgramInfo) {
        actionSelectProgram.tryEmit(program)
    }

    fun onAddMeasurementClick() {
        // Does nothing until a program has been selected.
        when (val program = programInfoSource.value) {
            null -> Unit
            else -> {
                // The program's isManualMeasurement flag decides which measurement screen is
                // opened.
                val navEvent = if (program.isManualMeasurement) {
                    NavigationEvent.ManualMeasurement(program)
                } else {
                    NavigationEvent.AutomaticMeasurement(program)
                }
                eventNavigation.call(navEvent)
            }
        }
    }

    /**
     * Called after measurements change, so that both tabs fetch them again.
     */
    fun onMeasurementsUpdated() {
        calendarTabInteractor.onReloadClick()
        chartTabInteractor.onReloadClick()
    }

    fun onRetryLoadPrograms() {
        actionLoadPrograms.tryEmit(Unit)
    }

    private fun buildAddMeasurementAvailabilitySource(): Flow<Boolean> {
        // All three inputs are state flows, so combine emits at once and again whenever the
        // program, tab or selected day changes.
        return combine(
            programInfoSource.map { it != null },
            activeTab,
            calendarTabInteractor.selectedDate
        ) { availableByProgram, tab, date ->
            availableByProgram && (tab == PageTab.CHART || date.isToday())
        }
    }

    enum class PageTab {
        CALENDAR, CHART
    }

    interface CalendarTabInteractor {
        val selectedDate: StateFlow<Date>
        val measurements: StateFlow<List<ListItem>?>

        fun onReloadClick()

        fun onDaySelected(dayDate: Date)

        fun onMeasurementClick(item: TonometerMeasurementHistoryVO)
    }

    private inner class CalendarTabInteractorDefault : CalendarTabInteractor {
        private val actionReload = ActionFlow<Unit>()
        private val actionChangeDate = ActionFlow<Date>()

        /**
         * Starts at the moment the interactor is created; onDaySelected replaces it.
         */
        override val selectedDate = actionChangeDate.stateInEagerly(Date())

        /**
         * With no program this holds an empty list. Selecting another program cancels the previous
         * program's source through transformLatest.
         */
        override val measurements = programInfoSource
            .transformLatest { program ->
                emitAll(
                    when (program) {
                        null -> flowOf(emptyList())
                        else -> buildMeasurementsContentSource(program.id)
                    }
                )
            }
            .flowWhileSessionAvailable()
            .stateInLazily(emptyList())

        override fun onReloadClick() {
            actionReload.tryEmit(Unit)
        }

        override fun onDaySelected(dayDate: Date) {
            actionChangeDate.tryEmit(dayDate)
        }

        override fun onMeasurementClick(item: TonometerMeasurementHistoryVO) {
        }

        // Emits null while the measurements of the selected day are loading
        private fun buildMeasurementsContentSource(programId: Long): Flow<List<ListItem>?> {
            // A reload emits the same day again, which forces a new request for the currently
            // selected date; the period covers that single day only.
            return combine(
                actionReload.withInitial(Unit),
                selectedDate
            ) { _, date -> PeriodRange(date, date) }
                .transformLatest { period ->
                    emitAll(flow {
                        // Null is emitted first, so the screen can show loading until the request
                        // finishes.
                        emit(null)
                        emit(
                            activeLoadingOperator.jobOperator().let { operator ->
                                operator.start()
                                // The finally block stops the loading operator even when
                                // transformLatest cancels this request because another day or a
                                // reload arrived.
                                try {
                                    buildContent(
                                        monitoringRepository.getMeasurements(programId, period)
                                    )
                                } finally {
                                    operator.stop()
                                }
                            }
                        )
                    })
                }
        }

        private fun buildContent(
            result: FResult<List<MeasurementInfo>>
        ): List<ListItem> {
            // A failure becomes one error item; DataFailure.Invalid gets its own message, and
            // other failures are converted by ContentErrorItem.fromFailure.
            return when (result) {
                is FResult.Failure -> {
                    listOf(
                        when (val failure = result.failure) {
                            is DataFailure.Invalid -> ContentErrorItem.create(
                                R.string.tonometer_load_program_error.asStringRes(),
                                true
                            )

                            else -> ContentErrorItem.fromFailure(failure)
                        }
                    )
                }

                is FResult.Success -> when {
                    // An empty day shows the shared placeholder; otherwise measurements are listed
                    // newest first.
                    result.data.isEmpty() -> emptyContent
                    else -> result.data
                        .sortedByDescending { it.date }
                        .map { it.toMeasurementHistory() }
                }
            }
        }
    }

    interface ChartTabInteractor {
        val periodMode: StateFlow<PeriodMode>
        val period: StateFlow<PeriodRange>
        val measurementsResult: StateFlow<FResult<List<MeasurementInfo>>>

        fun onReloadClick()

        fun changePeriodMode(mode: PeriodMode)

        enum class PeriodMode { WEEK, MONTH, YEAR }
    }

    private inner class ChartTabInteractorDefault : ChartTabInteractor {
        private val actionReload = ActionFlow<Unit>()
        private val actionChangePeriodMode = ActionFlow<ChartTabInteractor.PeriodMode>()
        /**
         * The chart opens in week mode.
         */
        override val periodMode = actionChangePeriodMode
            .stateInEagerly(ChartTabInteractor.PeriodMode.WEEK)

        /**
         * The window is computed from the current time when the mode is emitted, so it moves only
         * when the mode changes. PeriodRange.EMPTY is held until the first mapped value arrives.
         */
        override val period = periodMode
            .map { it.toPeriodRange() }
            .stateInEagerly(PeriodRange.EMPTY)

        override val measurementsResult = programInfoSource
            .transformLatest { program ->
                emitAll(
                    when (program) {
                        // With no program the chart receives an empty success, not an error.
                        null -> flowOf(FResult.Success(emptyList()))
                        else -> buildMeasurementsSource(program.id)
                    }
                )
            }
            .flowWhileSessionAvailable()
            .stateInLazily(FResult.Success(emptyList()))

        override fun changePeriodMode(mode: ChartTabInteractor.PeriodMode) {
            actionChangePeriodMode.tryEmit(mode)
        }

        override fun onReloadClick() {
            actionReload.tryEmit(Unit)
        }

        private fun buildMeasurementsSource(
            programId: Long
        ): Flow<FResult<List<MeasurementInfo>>> {
            // A reload re-emits the current period. mapLatest cancels the request still running
            // when the period or a reload changes, and finally stops the loading operator in that
            // case too.
            return combine(
                actionReload.withInitial(Unit),
                period
            ) { _, period -> period }
                .mapLatest { period ->
                    activeLoadingOperator.jobOperator().let { operator ->
                        operator.start()
                        try {
                            monitoringRepository.getMeasurements(programId, period)
                        } finally {
                            operator.stop()
                        }
                    }
                }
        }

        /**
         * For example, WEEK with now on the 10th gives the 3rd to the 10th, and MONTH gives the
         * same day one month earlier up to now.
         */
        private fun ChartTabInteractor.PeriodMode.toPeriodRange(
            now: Date = Date()
        ): PeriodRange {
            return when (this) {
                ChartTabInteractor.PeriodMode.WEEK -> PeriodRange(now.plusDays(-7), now)
                ChartTabInteractor.PeriodMode.MONTH -> PeriodRange(now.plusMonths(-1), now)
                ChartTabInteractor.PeriodMode.YEAR -> PeriodRange(now.plusYears(-1), now)
            }
        }
    }

    /**
     * Both events carry the selected program to the measurement screen; onAddMeasurementClick
     * picks the type from isManualMeasurement.
     */
    sealed class NavigationEvent {
        data class AutomaticMeasurement(val programInfo: MonitoringProgramInfo) : NavigationEvent()

        data class ManualMeasurement(val programInfo: MonitoringProgramInfo) : NavigationEvent()
    }
}
