/*
 * Holds one message's display strings and its read mark. isReadSource starts from the message's
 * own flag and changes only inside applyReadState, after the use case reports success; that
 * success also raises eventReadStateChanged, while a failure raises eventShowError. Two paths lead
 * to applyReadState: a one-time mark as read when reading mode first becomes true, and user taps
 * sent through actionToggleRead.
 */
package ru.elmenia.medcabinet.user.messages.details.presentation

import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.app.usecase.GetApiVersionUseCase
import ru.elmenia.domain.app.usecase.asFlow
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.domain.message.usecase.ApplyActionsToMessagesUseCase
import ru.elmenia.domain.profile.usecase.IsEmployeeProfileUseCase
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.throttleFirst

class MessageDetailsViewModel(
    messageInfo: MessageInfo,
    private val applyActionsToMessagesUseCase: ApplyActionsToMessagesUseCase,
    isEmployeeProfileUseCase: IsEmployeeProfileUseCase,
    getApiVersionUseCase: GetApiVersionUseCase,
) : BaseSessionViewModel() {

    /**
     * The use-case calls take the id as a string, so it is converted once here.
     */
    private val msgId = messageInfo.id.toString()

    private val actionToggleRead = ActionFlow<Unit>()

    /**
     * The read flag shown on screen. It changes only after the server confirms, so the icon never
     * shows an unconfirmed state.
     */
    private val isReadSource = MutableStateFlow(messageInfo.isRead)

    /**
     * The sender, then a newline, then the date as day.month.year hours:minutes, using the shared
     * formatter in the default locale.
     */
    val title: String = "${messageInfo.sender}\n${dateFormatter.format(messageInfo.date)}"

    val text: String = messageInfo.text

    /**
     * As in the list: read marks are kept only for clients on API version above 5.
     */
    val isReadingMode: StateFlow<Boolean> = combine(
        isEmployeeProfileUseCase(),
        getApiVersionUseCase.asFlow(),
    ) { isEmployee, apiVersion ->
        !isEmployee && apiVersion > 5
    }
        .flowWhenSessionAvailable()
        .stateInEagerly(false)

    val isRead: StateFlow<Boolean> = isReadSource.asStateFlow()

    /**
     * Raised after the server accepted a change of the read mark, so the list reloads on return.
     */
    val eventReadStateChanged: VmEvent<Unit> by vmEvent()

    val eventShowError: VmEvent<FResult.FailureValue> by vmEvent()

    init {
        // An unread message is marked read once it is opened in reading mode.
        viewModelScope.launch {
            // Suspends until reading mode first becomes true; if it never does, this coroutine
            // simply waits until the scope is cancelled.
            isReadingMode.filter { it }.first()
            // The flag is checked when reading mode arrives, so a message already read is not sent
            // again.
            if (!isReadSource.value) {
                applyReadState(read = true)
            }
        }

        // Taps made while reading mode is false are dropped. With mapLatest, a new tap cancels an
        // unfinished request, and the toggle target is read from isReadSource when the tap is
        // handled.
        actionToggleRead
            .throttleFirst()
            .filter { isReadingMode.value }
            .mapLatest { applyReadState(read = !isReadSource.value) }
            .launchIn(viewModelScope)
    }

    fun onToggleReadClick() {
        actionToggleRead.tryEmit(Unit)
    }

    private suspend fun applyReadState(read: Boolean) {
        // stop sits in finally, so the loading indicator ends on success, on failure, on an
        // exception and when mapLatest cancels the call.
        val operator = activeLoadingOperator.jobOperator()
        operator.start()
        val result = try {
            if (read) applyActionsToMessagesUseCase.readNotification(msgId)
            else applyActionsToMessagesUseCase.unreadNotification(msgId)
        } finally {
            operator.stop()
        }
        when (result) {
            is FResult.Success -> {
                // The flag is updated before the event, so observers already see the new state
                // when the host result is set.
                isReadSource.value = read
                call(eventReadStateChanged, Unit)
            }
            is FResult.Failure -> call(eventShowError, result.failure)
        }
    }

    private companion object {
        /**
         * One lazy formatter for all instances of this view model, created when the first title is
         * built.
         */
        val dateFormatter by lazy { SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()) }
    }
}
