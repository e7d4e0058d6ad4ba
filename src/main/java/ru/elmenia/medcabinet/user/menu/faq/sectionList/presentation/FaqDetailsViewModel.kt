/*
 * Exposes a fixed FAQ element to a screen as a title and a content string. One initial signal and
 * each later retry signal become a successful result wrapping the constructor element, and both
 * strings are read from that shared result.
 */
package ru.elmenia.medcabinet.user.menu.faq.sectionList.presentation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import ru.elmenia.common.functional.FResult
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.faq.entity.FaqsInfo
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.withInitial

class FaqDetailsViewModel(
    element: FaqsInfo.FaqElement
) : BaseSessionViewModel() {

    private val actionRetry: MutableSharedFlow<Unit> = ActionFlow<Unit>()

    private val faqResultSource: StateFlow<FResult<FaqsInfo.FaqElement>?> =
        actionRetry
            .withInitial(Unit)
            .map<Unit, FResult<FaqsInfo.FaqElement>> {
                // Wraps the same constructor element every time, so a retry re-emits identical
                // data.
                FResult.Success(element)
            }
            .stateInLazily(null)

    val title: StateFlow<String?> =
        faqResultSource
            .map { result ->
                result?.getOrNull()?.text
            }
            .stateInLazily(null)

    val content: StateFlow<String?> =
        faqResultSource
            .map { result ->
                result?.getOrNull()?.answer
            }
            .stateInLazily(null)

    fun onRetryClick() {
        actionRetry.tryEmit(Unit)
    }

}
