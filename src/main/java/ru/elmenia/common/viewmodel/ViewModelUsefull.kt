/*
 * Extension helpers for view models: the vm* builders return delegates that create a VmState or
 * VmEvent on first read, the dialog helpers pass a success or cancel result to a callback held in
 * an event, and observe and observerContext register observers under a lifecycle owner.
 */
package ru.elmenia.common.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import kotlin.properties.ReadOnlyProperty
import ru.elmenia.utils.throttleFirst

fun <T> VmEvent<DialogResultCallback<T>>.trySuccess(data: T) {
    // Does nothing when the event currently holds no callback.
    source.value?.invoke(DialogResult.Success(data))
}

fun <T> VmEvent<DialogResultCallback<T>>.tryCancel() {
    source.value?.invoke(DialogResult.Cancel)
}

fun <T> SupportState<*>.vmState(initial: T? = null): ReadOnlyProperty<ViewModel, VmState<T>> =
    VmPropertyDelegate {
        VmState(initial)
    }

fun <T> SupportState<*>.vmEvent(): ReadOnlyProperty<ViewModel, VmEvent<T>> =
    VmPropertyDelegate {
        VmEvent()
    }

fun <T> SupportState<*>.vmNavigationEvent(): ReadOnlyProperty<ViewModel, VmEvent<T>> =
    VmPropertyDelegate {
        // Unlike vmEvent, the event is built with a block that applies throttleFirst(1000).
        VmEvent { throttleFirst(1000) }
    }

/**
 * Defaults to the view lifecycle owner, so observers stop with the fragment's view rather than the
 * fragment.
 */
inline fun Fragment.observerContext(
    lifeCycleOwner: LifecycleOwner = viewLifecycleOwner,
    block: ObserverContext.() -> Unit
) {
    ObserverContext(lifeCycleOwner).block()
}

inline fun AppCompatActivity.observerContext(
    lifeCycleOwner: LifecycleOwner = this,
    block: ObserverContext.() -> Unit
) {
    ObserverContext(lifeCycleOwner).block()
}

fun <T> VmState<T>.observe(lifeCycleOwner: LifecycleOwner, observer: Observer<T>) {
    source.observe(lifeCycleOwner, observer)
}

fun <T> VmEvent<T>.observe(lifeCycleOwner: LifecycleOwner, observer: Observer<T>) {
    source.observe(lifeCycleOwner, observer)
}
