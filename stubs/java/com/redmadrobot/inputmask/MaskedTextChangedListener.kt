/*
 * Stand-in for input-mask-android's MaskedTextChangedListener (the library is not served by the
 * registry here). Only the members this app calls: a TextWatcher and focus listener that formats
 * an EditText's text by a mask as it is typed.
 *
 * Mask syntax (what this app's masks use, plus the usual companions):
 * - text outside brackets is constant ("+7(", ")", "-", " ");
 * - `[...]` holds value slots, one per character: `0` a digit, `9` an optional digit, `A` a
 *   letter, `a` an optional letter, `_` a letter or digit, `-` an optional letter or digit;
 * - `{...}` holds constant characters;
 * - a backslash makes the next character constant.
 * Example: "+7([000])[000]-[00]-[00]" shows "9123456789" as "+7(912)345-67-89".
 */
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

open class MaskedTextChangedListener(
    format: String,
    field: EditText
) : TextWatcher, View.OnFocusChangeListener {

    /** The outcome of applying the mask to a text. */
    private class Result(val formattedText: String, val caretPosition: Int)

    private val mask: Mask = Mask(format)
    private val editText: EditText = field

    private var editing = false
    private var afterDeletion = false
    private var caretAfterEdit = -1

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (editing) return
        afterDeletion = before > 0 && count == 0
        caretAfterEdit = start + count
    }

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val text = s.toString()
        val caret = if (caretAfterEdit in 0..text.length) caretAfterEdit else text.length
        // The constants that follow the typed text are added, but not right after a deletion.
        val result = mask.apply(text, caret, !afterDeletion)
        editing = true
        try {
            if (result.formattedText != text) {
                s.replace(0, s.length, result.formattedText)
            }
            if (editText.text === s || editText.text?.toString() == result.formattedText) {
                editText.setSelection(result.caretPosition.coerceIn(0, editText.text?.length ?: 0))
            }
        } finally {
            editing = false
            afterDeletion = false
            caretAfterEdit = -1
        }
    }

    /**
     * On focus an empty field gets the mask's leading constants; on losing focus a field holding
     * only those constants is emptied again.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val text = editText.text?.toString() ?: ""
        val prefix = mask.apply("", 0, autocomplete = true).formattedText
        if (prefix.isEmpty()) return
        if (hasFocus && text.isEmpty() || !hasFocus && text == prefix) {
            editing = true
            try {
                editText.setText(if (hasFocus) prefix else "")
                if (hasFocus) editText.setSelection(prefix.length)
            } finally {
                editing = false
            }
        }
    }

    /** A parsed mask. */
    private class Mask(format: String) {

        private sealed class Slot {
            /** Shown as it is. */
            class Constant(val char: Char) : Slot()

            /** Filled from the input. */
            class Value(val accepts: (Char) -> Boolean, val optional: Boolean) : Slot()
        }

        private val slots: List<Slot> = parse(format)

        private fun parse(format: String): List<Slot> {
            val out = ArrayList<Slot>()
            var i = 0
            var group = ' ' // ' ' outside, '[' in value slots, '{' in fixed characters
            while (i < format.length) {
                val c = format[i]
                when {
                    c == '\\' && i + 1 < format.length -> {
                        out.add(Slot.Constant(format[i + 1]))
                        i++
                    }
                    group == ' ' && c == '[' -> group = '['
                    group == ' ' && c == '{' -> group = '{'
                    group == '[' && c == ']' -> group = ' '
                    group == '{' && c == '}' -> group = ' '
                    group == '[' -> out.add(valueSlot(c))
                    group == '{' -> out.add(Slot.Constant(c))
                    else -> out.add(Slot.Constant(c))
                }
                i++
            }
            return out
        }

        private fun valueSlot(c: Char): Slot = when (c) {
            '0' -> Slot.Value(Char::isDigit, optional = false)
            '9' -> Slot.Value(Char::isDigit, optional = true)
            'A' -> Slot.Value(Char::isLetter, optional = false)
            'a' -> Slot.Value(Char::isLetter, optional = true)
            '_' -> Slot.Value(Char::isLetterOrDigit, optional = false)
            '-' -> Slot.Value(Char::isLetterOrDigit, optional = true)
            // Any other character inside brackets stands for itself.
            else -> Slot.Constant(c)
        }

        /**
         * Walks the mask over the input. Constants are written whether or not the input repeats
         * them (a repeated one is consumed); a mandatory slot skips input characters it does not
         * accept; an optional slot is left empty when the next character does not fit. Without
         * autocomplete, output stops where the input ends; with it, the constants up to the next
         * slot are added. The caret (an input position) is carried to the output.
         */
        fun apply(input: String, caret: Int, autocomplete: Boolean): Result {
            val out = StringBuilder()
            var i = 0
            var newCaret = if (caret <= 0) 0 else -1

            fun consumed() {
                if (newCaret < 0 && i >= caret) newCaret = out.length
            }

            loop@ for (slot in slots) {
                when (slot) {
                    is Slot.Constant -> {
                        if (i >= input.length && !autocomplete) break@loop
                        if (i < input.length && input[i] == slot.char) {
                            i++
                        }
                        out.append(slot.char)
                        consumed()
                    }
                    is Slot.Value -> {
                        if (slot.optional) {
                            if (i < input.length && slot.accepts(input[i])) {
                                out.append(input[i])
                                i++
                                consumed()
                            }
                            continue@loop
                        }
                        while (i < input.length && !slot.accepts(input[i])) {
                            i++
                        }
                        consumed()
                        if (i >= input.length) break@loop
                        out.append(input[i])
                        i++
                        consumed()
                    }
                }
            }
            if (newCaret < 0 || caret >= input.length) newCaret = out.length
            return Result(out.toString(), newCaret.coerceIn(0, out.length))
        }
    }
}
