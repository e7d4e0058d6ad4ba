/*
 * Builds the detail state for one ambulatory prescription and lets the user complete or cancel it.
 * The status is held in SavedStateHandle under KEY_STATUS, and both content and actionsMode are
 * derived from that flow, so writing a new status there appends it as a footer and switches the
 * actions off. Each of the two confirmations goes through its own ActionFlow and is checked
 * against the current actionsMode. It then calls the use case while a loading indicator is active
 * and stores the new status on success. The merged stream reports failures as an event and
 * announces successes on PrescriptionStatusChangesBus.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.details.presentaion

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.TitleAndValueItem
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.joinToStringRes
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.domain.ambprescription.entity.isFuture
import ru.elmenia.domain.ambprescription.usecase.SetAmbPrescriptionStatusUseCase
import ru.elmenia.medcabinet.R.string as pl
import ru.elmenia.medcabinet.user.menu.ambprescription.common.PrescriptionStatusChangesBus
import ru.elmenia.medcabinet.user.menu.ambprescription.common.buildDurationDescription
import ru.elmenia.medcabinet.user.menu.ambprescription.details.entity.AmbPrescriptionStatusVO
import ru.elmenia.medcabinet.user.menu.ambprescription.details.entity.toAmbPrescriptionStatusVO
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.onEachFailureResult
import ru.elmenia.utils.onEachSuccessResult
import ru.elmenia.utils.withFooter

internal class AmbPrescriptionDetailsViewModel(
    val prescription: AmbPrescriptionInfo,
    canChangeStatus: Boolean,
    savedStateHandle: SavedStateHandle,
    private val setPrescriptionStatus: SetAmbPrescriptionStatusUseCase
) : BaseSessionViewModel() {
    /**
     * The pattern gives day, month and four-digit year for planDate; the formatter is created only
     * if a plan date is actually present.
     */
    private val dateFormatter: SimpleDateFormat by lazy { SimpleDateFormat(("dd.MM.yyyy"), Locale.getDefault()) }

    private val staticContent: List<ListItem> by lazy {
        buildStaticContent(prescription)
    }

    /**
     * A null status means the prescription is still open. A stored status is read back from saved
     * state, so after recreation the screen keeps showing the completed or canceled state.
     */
    private val statusSource = savedStateHandle.getStateFlow(
        key = KEY_STATUS,
        initialValue = prescription.toAmbPrescriptionStatusVO()
    )

    /**
     * When canChangeStatus is false the filter drops every value, so the flow never leaves its
     * initial NotAvailable.
     */
    val actionsMode: StateFlow<ActionsMode> = statusSource
        .filter { canChangeStatus }
        .map { status ->
            if (status == null) {
                // Completion is offered only for prescriptions that are not in the future, while
                // cancellation is offered whenever the mode is Available.
                ActionsMode.Available(canComplete = prescription.isFuture().not())
            } else {
                ActionsMode.NotAvailable
            }
        }
        .stateInLazily(ActionsMode.NotAvailable)

    /**
     * With no status the rows are the static list alone; once a status is stored it is added as
     * the footer item after the static rows.
     */
    val content: StateFlow<List<ListItem>> = statusSource
        .map { status ->
            if (status == null) {
                staticContent
            } else {
                staticContent.withFooter(status)
            }
        }
        .stateInLazily(emptyList())

    /**
     * Available.canComplete separates the two actions, because cancel only needs Available and
     * complete also needs canComplete.
     */
    sealed class ActionsMode {
        data object NotAvailable : ActionsMode()
        data class Available(val canComplete: Boolean) : ActionsMode()
    }

    private val actionConfirmCompletionPrescription = ActionFlow<Unit>()
    fun onConfirmCompletionPrescription() {
        actionConfirmCompletionPrescription.tryEmit(Unit)
    }

    private val actionConfirmCancellationPrescription = ActionFlow<String>()
    fun onConfirmCancellationPrescription(cause: String) {
        actionConfirmCancellationPrescription.tryEmit(cause)
    }

    val eventShowChangePrescriptionStatusError by vmEvent<FResult.FailureValue>()

    init {
        // The filters read actionsMode.value at the moment of the action, so a confirmation that
        // arrives after the status has changed, or for a future prescription, is silently dropped.
        merge(
            actionConfirmCompletionPrescription
                .filter { actionsMode.value.let { it is ActionsMode.Available && it.canComplete } }
                .map {
                    // индикатор загрузки на время запроса
                    val operator = activeLoadingOperator.jobOperator()
                    // The indicator is started before the request and stopped in finally, so an
                    // exception or cancellation cannot leave it spinning.
                    operator.start()
                    try {
                        setPrescriptionStatus.setCompleted(prescription.statRefId)
                    } finally {
                        operator.stop()
                    }
                }
                .onEachSuccessResult { savedStateHandle[KEY_STATUS] = AmbPrescriptionStatusVO.Completed },
            actionConfirmCancellationPrescription
                .filter { actionsMode.value is ActionsMode.Available }
                .map { cause ->
                    val operator = activeLoadingOperator.jobOperator()
                    operator.start()
                    try {
                        // The user-entered cause is passed through unchanged with the
                        // prescription's statRefId.
                        setPrescriptionStatus.setCanceled(prescription.statRefId, cause)
                    } finally {
                        operator.stop()
                    }
                }
                .onEachSuccessResult { savedStateHandle[KEY_STATUS] = AmbPrescriptionStatusVO.Canceled },
        )
            .onEachFailureResult { call(eventShowChangePrescriptionStatusError, it) }
            .onEachSuccessResult { // об изменении назначения сообщаем только после успешной операции с сервером
                // Other screens learn of the change only after the server call succeeded, never
                // after a failure.
                PrescriptionStatusChangesBus.emitChange(prescription.statRefId)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Rows appear in a fixed order. Null optional fields are skipped, but the duration row is
     * always added.
     */
    private fun buildStaticContent(prescription: AmbPrescriptionInfo): List<ListItem> = buildList {
        prescription.planDate?.let {
            add(
                TitleAndValueItem.create(
                    titleRes = pl.ambprescr_info_detail_plan_date,
                    value = dateFormatter.format(it)
                )
            )
        }

        prescription.refText?.let {
            add(
                TitleAndValueItem.create(
                    titleRes = pl.ambprescr_info_appointed,
                    value = it
                )
            )
        }

        add(
            TitleAndValueItem.create(
                title = pl.ambprescr_info_detail_duration.asStringRes(),
                value = prescription.buildDurationDescription()
            )
        )

        prescription.doctorName?.let {
            add(
                TitleAndValueItem.create(
                    titleRes = pl.doctor,
                    value = it
                )
            )
        }

        // Method of administration, single dose and frequency share one combined row, and only the
        // ones that are present are included.
        buildJoinedParams {
            prescription.inTypeName?.let {
                add(pl.ambprescr_info_detail_method_of_administration to it)
            }

            prescription.singleDoze?.let {
                add(pl.ambprescr_info_detail_single_dose to it)
            }

            prescription.frequency?.let {
                add(pl.ambprescr_info_detail_frequency to it.toString())
            }
        }

        // The count row appears only when sCount is non-null, and its value is shown with
        // toString.
        prescription.sCount?.let {
            add(
                TitleAndValueItem.create(
                    titleRes = pl.ambprescr_info_detail_count,
                    value = it.toString()
                )
            )
        }

        buildJoinedParams {
            prescription.signa?.let {
                add(pl.ambprescr_info_detail_method_of_reception to it)
            }

            prescription.comment?.let {
                add(pl.ambprescr_info_detail_comment to it)
            }
        }
    }

    /**
     * Collects title/value pairs from block and adds nothing if none were added. Otherwise it
     * emits one row whose title and value are both joined with " / ". For example, inTypeName
     * "oral" and frequency 3 give the titles of both resources joined by " / " and the value "oral
     * / 3".
     */
    private fun MutableList<ListItem>.buildJoinedParams(
        block: MutableList<Pair<Int, String>>.() -> Unit
    ) {
        val params = buildList<Pair<Int, String>> { block() }
        if (params.isEmpty()) return

        add(
            TitleAndValueItem.create(
                title = params.map { (titleRes, _) -> titleRes.asStringRes() }.joinToStringRes(separator = " / "),
                value = params.joinToString(separator = " / ") { (_, value) -> value }.asPlaneRes()
            )
        )
    }

    private companion object {
        /**
         * The key is prefixed with the class name so that this entry stays distinct from other
         * keys in the SavedStateHandle.
         */
        const val KEY_STATUS = "AmbPrescriptionDetailsViewModel.KEY_STATUS"
    }
}
