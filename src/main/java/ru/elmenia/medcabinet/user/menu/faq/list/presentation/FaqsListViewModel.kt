/*
 * Loads the FAQ list and turns it into screen content, starting once on its own and again on each
 * retry. Each load maps the returned sections to list items, or falls back to a placeholder or an
 * error row. Public handlers push clicks and retries into action flows, and the screen observes
 * content and the two events.
 */
package ru.elmenia.medcabinet.user.menu.faq.list.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.faq.entity.FaqsResult
import ru.elmenia.domain.faq.usecase.GetFaqsUseCase
import ru.elmenia.medcabinet.user.menu.faq.list.entity.FaqData
import ru.elmenia.medcabinet.user.menu.faq.list.entity.FaqItem
import ru.elmenia.medcabinet.user.menu.faq.list.entity.toFaqItem
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withInitial

class FaqsListViewModel(
    private val getFaqs: GetFaqsUseCase
) : BaseSessionViewModel() {

    private val actionRetry = ActionFlow<Unit>()
    private val actionFaqItemClick = ActionFlow<FaqItem>()

    val eventShowFaqDetails: VmEvent<FaqData.Section> by vmEvent<FaqData.Section>()
    val eventShowError: VmEvent<FResult.FailureValue> by vmEvent<FResult.FailureValue>()

    /**
     * Seeding one Unit starts the first load without a retry click; transformLatest cancels a load
     * still running when a retry arrives, so only the newest result reaches content.
     */
    val content: StateFlow<List<ListItem>> = actionRetry.withInitial(Unit)
        .transformLatest { emitAll(::getFaqSource.asFlow().bindProgress()) }
        .flowWhileSessionAvailable()
        .stateInLazily(listOf(placeholderItem))

    init {
        // The item's data value must be a Section, because the cast throws for any other type.
        actionFaqItemClick.throttleFirst().onEach {
            call(eventShowFaqDetails, it.data.value as FaqData.Section)
        }.launchIn(viewModelScope)
    }

    fun onFaqItemClick(item: FaqItem) {
        actionFaqItemClick.tryEmit(item)
    }

    fun onRetryClick() {
        actionRetry.tryEmit(Unit)
    }

    /**
     * Null data, null children or an empty children list all give one placeholder row, so zero
     * sections shows the no-info placeholder instead of an empty list.
     */
    private suspend fun getFaqSource(): List<ListItem> =
        getFaqs.invoke().let { result ->
            if (result.isSuccess) {
                ((result as FResult.Success<*>).data as FaqsResult).data?.children?.takeIf { it.isNotEmpty() }?.map { it.toFaqItem() } ?: listOf(placeholderItem)
            } else {
                // On failure the error event fires and the list is replaced by the error row (with
                // its retry for a reloadable failure) rather than keeping earlier items.
                call(eventShowError, (result as FResult.Failure).failure)
                listOf(ContentErrorItem.fromFailure(result.failure))
            }
        }

}
