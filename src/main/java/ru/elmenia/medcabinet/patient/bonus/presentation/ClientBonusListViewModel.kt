/*
 * Builds the state of the patient's bonus list screen. A retry action, seeded with one initial
 * value, drives loading the bonuses and turning the result into list items: a placeholder, a
 * header plus the items, or an error item. Item clicks and information clicks pass through
 * throttleFirst and become navigation events. The shared informationSource feeds both the
 * informationAvailable flag and the information click handler.
 */
package ru.elmenia.medcabinet.patient.bonus.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.SimpleHeaderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.patient.usecase.GetPatientBonusesUseCase
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.patient.bonus.entity.ClientBonusItem
import ru.elmenia.medcabinet.patient.bonus.entity.toClientBonusItem
import ru.elmenia.protocol.CustomBonusListRequest
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withHeader
import ru.elmenia.utils.withInitial

class ClientBonusListViewModel(
    private val getPatientBonuses: GetPatientBonusesUseCase,
    getServerResourceValue: GetServerResourceValueUseCase
) : BaseSessionViewModel() {

    private val actionRetryClick = ActionFlow<Unit>()
    private val actionBonusItemClick = ActionFlow<ClientBonusItem>()
    private val actionInformationClick = ActionFlow<Unit>()

    /**
     * Kept as a StateFlow so the click handler in init can read the latest text synchronously
     * through value; it is null until a value arrives.
     */
    private val informationSource = getServerResourceValue.invoke(ServerResourceKey.BONUS_DIALOG_TEXT)
        .flowWhileSessionAvailable().stateInLazily(null)

    /**
     * True only for non-null text that contains a non-whitespace character, so null or blank text
     * gives false.
     */
    val informationAvailable: StateFlow<Boolean> = informationSource
        .map { it?.isNotBlank() ?: false }
        .stateInLazily(false)

    /**
     * withInitial(Unit) starts the first load with no click, and transformLatest cancels any load
     * still running when retry is clicked again, so only the newest result is emitted.
     */
    val bonusesContent: StateFlow<List<ListItem>> = actionRetryClick.withInitial(Unit).transformLatest {
            emitAll(flow { emit(getBonuses()) }.bindProgress())
        }
        .flowWhileSessionAvailable().stateInWhileActive(listOf(placeholderItem))

    val eventShowBonusDetails by vmNavigationEvent<CustomBonusListRequest.BonusListItem>()
    val eventShowInformation by vmNavigationEvent<String>()

    init {
        actionBonusItemClick
            .throttleFirst()
            .onEach { call(eventShowBonusDetails, it.data.value) }
            .launchIn(viewModelScope)

        actionInformationClick
            .throttleFirst()
            .transform { informationSource.value?.let { emit(it) } }
            .onEach { call(eventShowInformation, it) }
            .launchIn(viewModelScope)
    }

    fun onBonusItemClick(item: ClientBonusItem) {
        actionBonusItemClick.tryEmit(item)
    }

    fun onRetryClick() {
        actionRetryClick.tryEmit(Unit)
    }

    fun onInformationClick() {
        actionInformationClick.tryEmit(Unit)
    }

    private suspend fun getBonuses(): List<ListItem> {
        val result = getPatientBonuses()
        return if (result.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            val data = (result as FResult.Success<*>).data as List<CustomBonusListRequest.BonusListItem>
            // An empty list shows the same placeholder as the initial value of bonusesContent,
            // with no header.
            if (data.isEmpty()) {
                listOf(placeholderItem)
            } else {
                val bonuses = data.map(CustomBonusListRequest.BonusListItem::toClientBonusItem)
                // A non-empty result is combined with one certificates header item whose id is
                // fixed.
                bonuses.withHeader(
                    SimpleHeaderItem(
                        id = "header",
                        text = R.string.list_bonus_list_of_certificates.asStringRes()
                    )
                )
            }
        } else {
            // Any failure replaces the whole list with a single error item built from the failure.
            listOf(ContentErrorItem.fromFailure((result as FResult.Failure).failure))
        }
    }
}
