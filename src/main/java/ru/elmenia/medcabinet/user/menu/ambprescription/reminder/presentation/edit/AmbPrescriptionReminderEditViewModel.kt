/*
 * Backs the screen for editing the reminders of one prescription reference. It loads the existing
 * reminders once the repository status becomes available, lets the user add times and change the
 * period, and saves every reminder in one batch. remindersSource stays null until that load
 * finishes, so adding and saving stay off until then. When the initial period is incomplete, it
 * may be replaced by the dates of the first loaded reminder. A save reads the current period and
 * list, then sends one reminder per time.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.reminder.presentation.edit

import androidx.lifecycle.viewModelScope

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

import ru.elmenia.common.ResourceStringResolver
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.utils.toDateFormatter
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.ambprescription.entity.AmpPrescriptionReminder
import ru.elmenia.domain.ambprescription.entity.isAvailable
import ru.elmenia.domain.ambprescription.repository.AmbPrescriptionRemindersRepository
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.common.entity.isFullRange
import ru.elmenia.medcabinet.R
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.combine
import ru.elmenia.utils.debugLogging
import ru.elmenia.utils.onEachFailureResult
import ru.elmenia.utils.onEachSuccessResult
import ru.elmenia.utils.setTimePart
import ru.elmenia.utils.setTimePartFrom

class AmbPrescriptionReminderEditViewModel(
    statRefId: Long,
    refText: String,
    initialPeriod: PeriodRange,
    private val remindersRepository: AmbPrescriptionRemindersRepository,
    private val resourceStringResolver: ResourceStringResolver,
) : BaseSessionViewModel() {

    private val timeFormatter = "HH:mm".toDateFormatter(false)
    private val reminderTitle: ResourcesString by lazy {
        R.string.amb_prescription_reminders_title_format.asStringRes(refText)
    }

    private val actionChangePeriod = ActionFlow<PeriodRange>()
    private val actionSaveReminders = ActionFlow<Unit>()
    /**
     * Null means the reminders have not loaded yet, which differs from an empty list after
     * loading.
     */
    private val remindersSource = MutableStateFlow<List<ReminderItem>?>(null)

    /**
     * True only when the status is available and the list has loaded; before the first status
     * value it is false.
     */
    private val remindersAvailable = combine(
        remindersRepository.getStatus(),
        remindersSource
    ) { status, data -> status.isAvailable() && data != null }
        .stateInWhileActive(false, 0L)

    /**
     * The period can only be edited when the caller gave an incomplete range, and only after
     * loading.
     */
    val canEditPeriod = remindersAvailable
        .map { isAvailable ->
            isAvailable && !initialPeriod.isFullRange
        }
        .stateInLazily(false)

    val canAddReminder = remindersAvailable

    /**
     * Started eagerly so that period.value is current when a save reads it, even if nothing
     * collects this flow.
     */
    val period = actionChangePeriod
        .stateInEagerly(initialPeriod)

    /**
     * filterNotNull hides the loading state, so the screen sees an empty list until the load
     * completes.
     */
    val reminders = remindersSource
        .filterNotNull()
        .stateInLazily(emptyList())

    /**
     * The save path reads period.begin and period.end with !!, so this gate keeps save off until
     * the range is full and at least one reminder exists.
     */
    val canSaveReminders = combine(
        canAddReminder,
        reminders,
        period
    ) { canAdd, reminders, period ->
        canAdd && reminders.isNotEmpty() && period.isFullRange
    }.stateInLazily(false)

    val eventShowReminderError: VmEvent<FResult.FailureValue> by vmNavigationEvent<FResult.FailureValue>()
    val eventDone: VmEvent<Unit> by vmNavigationEvent<Unit>()

    fun changePeriod(period: PeriodRange) {
        actionChangePeriod.tryEmit(period)
    }

    fun addReminder(time: Date) {
        // Reminders can only be added once the initial list has been loaded
        remindersSource.update {
            // While the list is null this stays null, so taps before loading are dropped. A list
            // of 2 gives the new item caption number 3.
            it?.plus(time)
        }
    }

    fun onSaveRemindersClick() {
        actionSaveReminders.tryEmit(Unit)
    }

    init {
        // take(1) makes the load run only once, on the first available status.
        remindersRepository.getStatus()
            .filter { it.isAvailable() }
            .take(1)
            .flowWhileActive(false, 0L)
            .onEach {
                // stop() sits in finally, so the loading indicator is released even if the load
                // throws or is cancelled.
                val operator = activeLoadingOperator.jobOperator()
                operator.start()
                try {
                    val getReminders = getReminders(statRefId)
                    // A failed repository call becomes an empty list, so the screen still counts
                    // as loaded.
                    remindersSource.value = getReminders.toReminderItems()
                    // Without a complete initial period, take it from the existing reminders
                    if (!initialPeriod.isFullRange && getReminders.isNotEmpty()) {
                        // Only the first reminder's start and end dates are used for the period.
                        val first = getReminders.first()
                        actionChangePeriod.tryEmit(
                            PeriodRange(first.startDate, first.endDate)
                        )
                    }
                } finally {
                    operator.stop()
                }
            }
            .debugLogging("LoadReminders")
            .launchIn(viewModelScope)

        // Each click takes the period and reminders as they are at that moment. mapLatest cancels
        // a save that is still running if the user clicks again.
        actionSaveReminders
            .map { period.value to reminders.value }
            .mapLatest { (period, reminders) ->
                val operator = activeLoadingOperator.jobOperator()
                operator.start()
                try {
                    remindersRepository.addReminders(
                        statRefId,
                        resourceStringResolver.resolve(reminderTitle).toString(),
                        reminders.map { reminder ->
                            AmpPrescriptionReminder.In(
                                period.begin!!.setTimePartFrom(reminder.time),
                                period.end!!.setTimePart(23, 59),
                            )
                        }
                    )
                } finally {
                    operator.stop()
                }
            }
            .onEachSuccessResult {
                // A successful save sends eventDone so the screen can close.
                call(eventDone, Unit)
            }
            .onEachFailureResult {
                // On failure, the failure value is passed to the error event.
                call(eventShowReminderError, it)
            }
            .launchIn(viewModelScope)
    }

    data class ReminderItem(
        val caption: ResourcesString,
        val timeText: ResourcesString,
        val time: Date,
    )

    /**
     * A failed result is dropped rather than reported, and an empty list is returned instead.
     */
    private suspend fun getReminders(statRefId: Long): List<AmpPrescriptionReminder> =
        remindersRepository.getReminders(statRefId).getOrNull().orEmpty()

    /**
     * Items are numbered from 1 in list order, and each item shows the reminder's start date as
     * its time.
     */
    private fun List<AmpPrescriptionReminder>.toReminderItems(): List<ReminderItem> =
        mapIndexed { index, reminder ->
            toReminderItem(reminder.startDate, index + 1)
        }

    private fun List<ReminderItem>.plus(time: Date): List<ReminderItem> =
        this + toReminderItem(time, size + 1)

    private fun toReminderItem(date: Date, number: Int) = ReminderItem(
        caption = R.string.amb_prescription_reminders_reminder_caption.asStringRes(number),
        timeText = timeFormatter.format(date).asPlaneRes(),
        time = date,
    )
}
