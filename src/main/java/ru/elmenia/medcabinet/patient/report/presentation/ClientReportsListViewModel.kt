/*
 * Turns a patient's reports into list items for a screen and sends navigation events from its
 * clicks. Retry clicks, with one emission up front, each start a fresh call to the reports use
 * case, and the result is mapped to a header plus items, to placeholderItem, or to a single error
 * item. Item clicks and information clicks are throttled in init and become navigation events. The
 * information button depends on a server resource string and is reported as available only when
 * that string is non-blank.
 */
package ru.elmenia.medcabinet.patient.report.presentation

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

import ru.elmenia.common.asStringRes
import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.SimpleHeaderItem
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.patient.usecase.GetPatientReportsUseCase
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.patient.report.entity.ClientReportItem
import ru.elmenia.medcabinet.patient.report.entity.toClientReportItem
import ru.elmenia.protocol.CustomReportsRequest
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withHeader
import ru.elmenia.utils.withInitial

internal class ClientReportsListViewModel(
    private val getPatientReports: GetPatientReportsUseCase,
    getServerResourceValue: GetServerResourceValueUseCase
) : BaseSessionViewModel() {

    private val actionRetryClick = ActionFlow<Unit>()
    private val actionReportItemClick = ActionFlow<ClientReportItem>()
    private val actionInformationClick = ActionFlow<Unit>()

    /**
     * Starts as null until the server content loads; the same value drives informationAvailable
     * and supplies the text for eventShowInformation.
     */
    private val informationSource = getServerResourceValue(ServerResourceKey.USER_REPORT_PAGE_CONTENT)
        .flowWhileSessionAvailable().stateInLazily(null)

    val informationAvailable: StateFlow<Boolean> = informationSource
        .map { !it.isNullOrBlank() }
        .stateInLazily(false)

    /**
     * withInitial(Unit) makes the first load run without a retry click; transformLatest cancels an
     * unfinished load when a newer retry arrives.
     */
    val reportsContent: StateFlow<List<ListItem>> = actionRetryClick.withInitial(Unit)
            .transformLatest {
                emitAll(
                    flow { emit(getReports()) }
                        .bindProgress()
                )
            }
        .flowWhileSessionAvailable().stateInWhileActive(listOf(placeholderItem))

    val eventShowReportDetails: VmEvent<CustomReportsRequest.ReportItem> by vmNavigationEvent()
    val eventShowInformation: VmEvent<String> by vmNavigationEvent()


    init {
        // The event carries the protocol report item held inside the list entry, not the list
        // entry itself.
        actionReportItemClick.throttleFirst()
            .onEach { item -> eventShowReportDetails.call(item.data.value) }
            .launchIn(viewModelScope)
        actionInformationClick.throttleFirst()
            .mapNotNull { informationSource.value }
            .onEach { content -> eventShowInformation.call(content) }
            .launchIn(viewModelScope)
    }

    fun onReportItemClick(item: ClientReportItem) {
        actionReportItemClick.tryEmit(item)
    }

    fun onRetryClick() {
        actionRetryClick.tryEmit(Unit)
    }

    fun onInformationClick() {
        actionInformationClick.tryEmit(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun getReports(): List<ListItem> {
        val result = getPatientReports()
        return if (result.isSuccess) {
            val list = (result as FResult.Success<*>).data as List<CustomReportsRequest.ReportItem>
            // An empty list shows placeholderItem rather than a header with no rows, the same as
            // the initial state value.
            if (list.isEmpty()) listOf(placeholderItem)
            else {
                list.map { it.toClientReportItem() }
                    .withHeader(
                        SimpleHeaderItem("header", R.string.report_list_report_list.asStringRes())
                    )
            }
        } else {
            // Any failure is shown as one error item built from the failure.
            listOf(ContentErrorItem.fromFailure((result as FResult.Failure).failure))
        }
    }
}
