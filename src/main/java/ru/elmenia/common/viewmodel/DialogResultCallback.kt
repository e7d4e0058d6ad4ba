package ru.elmenia.common.viewmodel

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Обратный вызов, через который экран сообщает view model результат диалога.
 */
typealias DialogResultCallback<T> = (DialogResult<T>) -> Unit

/**
 * Показывает диалог через [show] и выдаёт его результат одним значением; ответы после первого
 * игнорируются.
 */
internal fun <T> showDialogWithResult(show: (DialogResultCallback<T>) -> Unit): Flow<DialogResult<T>> =
    callbackFlow {
        show { result ->
            trySend(result)
            close()
        }
        awaitClose()
    }

/**
 * Передаёт экрану событие [event] с обратным вызовом и ждёт результат диалога.
 */
fun <T> callForResult(event: VmEvent<DialogResultCallback<T>>): Flow<DialogResult<T>> =
    showDialogWithResult { event.internalSetValue(it) }

/**
 * Только успешные результаты диалога, без отмены.
 */
fun <T> Flow<DialogResult<T>>.takeSuccessResult(): Flow<T> =
    filterIsInstance<DialogResult.Success<T>>().map { it.data }
