/*
 * Loads the client's questionnaire list through the host activity and exposes it with an error
 * flag as LiveData.
 */
package ru.elmenia.medcabinet.user.menu.questionaries

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.isCheckInternetConnected
import ru.elmenia.protocol.ClientQuestionariesRequest
import ru.elmenia.protocol.ClientQuestionariesRequest.Questionary

/**
 * The host activity supplies the app controllers, the connectivity check and doAction.
 */
class QuestionariesViewModel(private val host: ClientQuestionairesActivity) : ViewModel() {
    private val _questionaries: MutableLiveData<List<Questionary>> = MutableLiveData()
    val questionaries: LiveData<List<Questionary>>
        get() = _questionaries
    private val _errorShown: MutableLiveData<Boolean> = MutableLiveData(false)
    val errorShown: LiveData<Boolean>
        get() = _errorShown

    fun refresh() {
        // Once an error is shown, no further reloads are attempted
        if (errorShown.value == true) return
        // Without a connection it returns quietly, leaving the current list and error flag
        // unchanged.
        if (!host.isCheckInternetConnected()) return
        val request = ClientQuestionariesRequest(
            host.getSchedApp().controller,
            host.getSchedApp().imageController
        ).apply {
            // The request is scoped to the signed-in client by passing the client auth id as
            // pCode.
            pCode = host.getSchedApp().controller.clientAuthId.toLong()
        }
        // onFinally sets the error flag from the response status. A failure sets it to true, which
        // blocks later refreshes.
        host.doAction(
            request,
            onFinally = { _errorShown.value = !it.statusInfo.isSuccess }
        ) { _questionaries.postValue(it.questionaries) }
    }
}
