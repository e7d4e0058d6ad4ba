package ru.elmenia.common.viewmodel

import androidx.lifecycle.LiveData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Одноразовое событие view model: каждое значение доставляется подписчику один раз; значение,
 * пришедшее до подписки, новому подписчику не повторяется. [transform] позволяет, например,
 * отбрасывать слишком частые события.
 */
class VmEvent<T>(transform: Flow<T>.() -> Flow<T> = { this }) {

    private val consumer = MutableSharedFlow<T>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val flow: Flow<T> = consumer.transform()

    val source: LiveData<T> = EventLiveData(flow)

    internal fun internalSetValue(value: T & Any) {
        consumer.tryEmit(value)
    }
}
