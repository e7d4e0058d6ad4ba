/*
 * Turns one FAQ section, passed in already loaded, into screen state: a title, a list of rows and
 * a one-shot event that opens a question's details. A retry action feeds faqResultSource, and both
 * title and content are mapped from that single result. Item clicks travel through their own
 * action flow and, once collected in init, fire the details event.
 */
package ru.elmenia.medcabinet.user.menu.faq.sectionList.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.faq.entity.FaqsInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.menu.faq.list.entity.FaqData
import ru.elmenia.medcabinet.user.menu.faq.list.entity.FaqItem
import ru.elmenia.medcabinet.user.menu.faq.list.entity.toFaqItem
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withInitial

/** ViewModel for "Frequently asked questions" screen */
class FaqSectionViewModel(section: FaqsInfo.FaqSection) : BaseSessionViewModel() {

    private val actionRetry: MutableSharedFlow<Unit> = ActionFlow<Unit>()

    private val actionFaqItemClick: MutableSharedFlow<FaqItem> = ActionFlow<FaqItem>()

    val eventShowFaqDetails: VmEvent<FaqData.Element> by vmEvent<FaqData.Element>()

    /**
     * withInitial(Unit) makes the map run once without any retry; each later retry wraps the same
     * constructor section in a new Success, so nothing is fetched again.
     */
    private val faqResultSource: StateFlow<FResult<FaqsInfo.FaqSection>?> = actionRetry
        .withInitial(Unit)
        .map {
            FResult.Success(section)
        }.stateInLazily(null)

    val title: StateFlow<String?> = faqResultSource.map { it?.getOrNull()?.text }.stateInLazily(null)

    /**
     * Until faqResultSource first emits, content shows the placeholder; a null result after that
     * maps to an empty list instead.
     */
    val content: StateFlow<List<ListItem>> = faqResultSource
        .map { it?.let { result -> buildContent(result) } ?: emptyList() }
        .stateInLazily(listOf(placeholderItem))

    init {
        actionFaqItemClick.throttleFirst().onEach { item ->
            call(eventShowFaqDetails, item.data.value as FaqData.Element)
        }.launchIn(viewModelScope)
    }

    fun onRetryClick() {
        actionRetry.tryEmit(Unit)
    }

    fun onFaqItemClick(item: FaqItem) {
        actionFaqItemClick.tryEmit(item)
    }

    private fun buildContent(result: FResult<FaqsInfo.FaqSection>): List<ListItem> {
        return if (result.isSuccess) {
            val section = (result as FResult.Success<FaqsInfo.FaqSection>).data
            // An empty section shows the same no-data placeholder as the initial content, so the
            // two states look alike on screen.
            if (section.children.isEmpty()) listOf(placeholderItem) else {
                section.children.map { it.toFaqItem() }
            }
        } else {
            listOf(ContentErrorItem.fromFailure((result as FResult.Failure).failure))
        }
    }
}

/**
 * A top-level lazy value, so every FaqSectionViewModel in the process shares this one
 * PlaceholderItem instance.
 */
private val placeholderItem by lazy {
    PlaceholderItem.noData(R.string.text_placeholder_no_info.asStringRes())
}
