/*
 * Turns the EditText's text into a Flow of strings. On collection it switches to the main thread,
 * seeds a conflated channel with the current text and registers a TextWatcher that pushes each
 * later change. Consecutive equal values are dropped, and when collection ends the watcher is
 * removed on the main thread.
 */
package ru.elmenia.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

fun EditText.textChangesFlow(): Flow<String> = flow<String> {
    // Conflated, so a slow collector gets only the newest text instead of every intermediate
    // keystroke.
    val channel = Channel<String>(Channel.CONFLATED)

    val watcher = withContext(Dispatchers.Main.immediate) {
        channel.trySend(text?.toString().orEmpty())
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                channel.trySend(s?.toString().orEmpty())
            }
        }
        addTextChangedListener(watcher)

        return@withContext watcher
    }

    try {
        for (item in channel) {
            emit(item)
        }
    } finally {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            removeTextChangedListener(watcher)
        }
    }
}.distinctUntilChanged()
