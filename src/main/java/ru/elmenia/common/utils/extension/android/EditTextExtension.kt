/*
 * Two TextWatcher helpers for EditText: one forwards each finished edit as a string, the other
 * strips spaces as they are typed. Neither returns its watcher, so the caller cannot remove it
 * later.
 */
package ru.elmenia.common.utils.extension.android

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.onTextChanged(
    needToResetTextWatcher: Boolean = false, doOnChanged: (String?) -> Unit,
) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // With needToResetTextWatcher the watcher detaches while doOnChanged runs, so text set
        // inside the callback does not call it again. Re-adding places it last among the view's
        // watchers.
        override fun afterTextChanged(s: Editable?) {
            if (needToResetTextWatcher) removeTextChangedListener(this)
            doOnChanged.invoke(s?.toString())
            if (needToResetTextWatcher) addTextChangedListener(this)
        }
    })
}

fun EditText.addFilterSpaceTextWatcher() {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            p0 ?: return
            val mStringCurrent = p0.toString()
            // setText below fires this watcher again, but the new text has no spaces, so the
            // second pass stops here. The cursor goes where the first space was: "ab cd" becomes
            // "abcd" with the cursor at 2.
            if (mStringCurrent.contains(' ')) {
                val stringBuilder = StringBuilder()
                for (element in mStringCurrent) {
                    if (element != ' ') {
                        stringBuilder.append(element)
                    }
                }
                val newText = stringBuilder.toString()
                val selectionPoint = mStringCurrent.indexOfFirst { it == ' ' }
                this@addFilterSpaceTextWatcher.setText(newText)
                this@addFilterSpaceTextWatcher.setSelection(if (selectionPoint > -1) selectionPoint else -1)
            }
        }

        override fun afterTextChanged(p0: Editable?) = Unit
    })
}
