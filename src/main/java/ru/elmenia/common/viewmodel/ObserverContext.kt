/*
 * Scopes observation to one LifecycleOwner, so view code can subscribe without passing the owner
 * each time. State, event and LiveData sources are registered against that owner, and Flows are
 * collected in its lifecycleScope. Each form exists both as an extension and as a plain
 * observe(source, block) call.
 */
package ru.elmenia.common.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

class ObserverContext(val lifeCycleOwner: LifecycleOwner) {

    fun <T> VmState<T>.observe(block: (T) -> Unit) {
        observe(lifeCycleOwner) { block(it) }
    }

    fun <T> VmEvent<T>.observe(block: (T) -> Unit) {
        observe(lifeCycleOwner) { block(it) }
    }

    fun <T> LiveData<T>.observe(block: (T) -> Unit) {
        observe(lifeCycleOwner) { block(it) }
    }

    fun <T> Flow<T>.observe(
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        block: (T) -> Unit
    ): Job {
        // Collection pauses when the lifecycle drops below minActiveState and restarts from
        // upstream when it returns. It ends with the scope, and the returned Job lets callers
        // cancel it sooner.
        return lifeCycleOwner.lifecycleScope.launch {
            this@observe
                .flowWithLifecycle(lifeCycleOwner.lifecycle, minActiveState)
                .collect { block(it) }
        }
    }

    @JvmName("observeState")
    fun <T> observe(source: VmState<T>, block: (T) -> Unit) = source.observe(block)

    @JvmName("observeEvent")
    fun <T> observe(source: VmEvent<T>, block: (T) -> Unit) = source.observe(block)

    @JvmName("observeLiveData")
    fun <T> observe(source: LiveData<T>, block: (T) -> Unit) = source.observe(block)

    @JvmName("observeFlowWith")
    fun <T> observe(source: Flow<T>, block: (T) -> Unit): Job = source.observe(block = block)

    /**
     * Renamed on the JVM because it erases to the same signature as the Flow extension above.
     */
    @JvmName("observeFlow")
    fun <T> observe(
        source: Flow<T>,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        block: (T) -> Unit
    ): Job = source.observe(minActiveState, block)

    @JvmName("observeFlowBlock")
    fun <T> Flow<T>.observe(block: (T) -> Unit): Job = observe(Lifecycle.State.STARTED, block)
}
