package ru.elmenia.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * bufferedValue is shared across calls, so a value kept while buffering carries into the next
 * call.
 */
class BufferLatestFlatMap(private val dataSource: SharedFlow<Any>, private val bufferedValue: Ref.ObjectRef<Any>) {

    // While buffering is active only the latest value is kept; once it stops, that value is emitted first.
    suspend operator fun FlowCollector<Any>.invoke(isBufferActive: Boolean) {
        // The slot is reset to NoneValue before emitting, so each buffered value is delivered at
        // most once.
        emitAll(
            dataSource
                .onEach { if (isBufferActive) bufferedValue.element = it }
                .filter { !isBufferActive }
                .onStart { bufferedValue.element.let { if (it != NoneValue) { bufferedValue.element = NoneValue; emit(it) } } }
        )
    }
}
