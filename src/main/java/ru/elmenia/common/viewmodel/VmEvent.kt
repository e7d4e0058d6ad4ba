package ru.elmenia.common.viewmodel

import androidx.lifecycle.LiveData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Одноразовое событие view model: каждое значение доставляется подписчику один раз; значение,
 * пришедшее до подписки (например, из onStart, когда наблюдатель ещё не активен), ждёт первого
 * подписчика. [transform] позволяет, например, отбрасывать слишком частые события.
 */
class VmEvent<T>(transform: Flow<T>.() -> Flow<T> = { this }) {

    private val consumer = Channel<T>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val flow: Flow<T> = consumer.receiveAsFlow().transform()

    val source: LiveData<T> = EventLiveData(flow)

    internal fun internalSetValue(value: T & Any) {
        consumer.trySend(value)
    }
}
