/*
 * Lets an implementing ViewModel push values into VmEvent and VmState holders through
 * internalSetValue. It also opens dialogs whose outcome arrives as a Flow of DialogResult.
 */
package ru.elmenia.common.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

interface SupportState<VM> where VM : ViewModel, VM : SupportState<VM> {

    fun <T : Any> VmEvent<T>.call(value: T) = internalSetValue(value)

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("callEvent")
    fun <T : Any> call(event: VmEvent<T>, value: T) = event.internalSetValue(value)

    fun <T : Any> VmState<T>.setValue(value: T) = internalSetValue(value)

    /**
     * The lambda posts the callback it is given as the event's value.
     */
    fun <T> VmEvent<DialogResultCallback<T>>.showDialog(): Flow<DialogResult<T>> = showDialogWithResult { call(it) }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("showDialogEvent")
    fun <T> showDialog(event: VmEvent<DialogResultCallback<T>>): Flow<DialogResult<T>> = event.showDialog()

    fun <T, R> VmEvent<Pair<T, DialogResultCallback<R>>>.showDialog(value: T): Flow<DialogResult<R>> = showDialogWithResult { call(value to it) }
}
