/*
 * Attaches a watcher to the layout's EditText that checks the password after each edit, shows the
 * first failing rule's message as the layout error and reports validity through the callback. The
 * error text colour uses the hint colour while the field is empty and red otherwise. The layout
 * must already have an EditText, or the `!!` calls throw.
 */
package ru.elmenia.common

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.medcabinet.R

private const val ALLOWED_SPEC_SYMBOLS = "!\"#\$%&'()*+,-./:;<>=?@\\[\\\\\\]^_`{|}~"
private const val MIN_PASSWORD_LENGTH = 8
/**
 * Matches any value containing a character outside Latin letters, digits and the allowed symbols.
 */
private val VALIDATE_TEXT_REGEX = ".*[^a-zA-Z\\d$ALLOWED_SPEC_SYMBOLS].*".toRegex()
private val NUMBER_REGEX = ".*[0-9].*".toRegex()
private val UPPER_CASE_REGEX = ".*[A-Z].*".toRegex()
private val LOWER_CASE_REGEX = ".*[a-z].*".toRegex()
private val SPECIAL_CHARS_REGEX = ".*[$ALLOWED_SPEC_SYMBOLS].*".toRegex()

fun TextInputLayout.applyPasswordValidator(onPasswordValidAction: (Boolean) -> Unit) {
    val normalColor: ColorStateList? = ContextCompat.getColorStateList(context, R.color.color_hint)
    val errorColor: ColorStateList? = ContextCompat.getColorStateList(context, R.color.main_red)
    // Remembers whether the last seen text was empty, so the colour changes only when emptiness
    // flips.
    var prevIsEmpty = editText!!.text.isNullOrEmpty()
    editText!!.disableAutoClearError()
    editText!!.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(text: Editable?) {
            val value = text?.toString() ?: ""
            val isEmpty = value.isEmpty()
            // The first failing check wins, so "abc" gets the eight-symbol message, not the
            // uppercase one, and a Cyrillic letter gets the Latin-only message whatever the
            // length.
            val errorRes: Int? = when {
                isEmpty -> R.string.password_input_hint
                VALIDATE_TEXT_REGEX.matches(value) -> R.string.password_input_only_latin_symbols
                value.length < MIN_PASSWORD_LENGTH -> R.string.error_validation_minimal_eight_symbols
                !UPPER_CASE_REGEX.matches(value) -> R.string.password_input_one_upper_symbol
                !LOWER_CASE_REGEX.matches(value) -> R.string.password_input_one_lower_symbol
                !NUMBER_REGEX.matches(value) -> R.string.password_input_one_digit_symbol
                !SPECIAL_CHARS_REGEX.matches(value) -> R.string.password_input_one_special_symbol
                else -> null
            }

            // Typing the first character flips empty to non-empty and turns the colour red.
            // Further edits only store the state.
            if (isEmpty && !prevIsEmpty ||
                !isEmpty && prevIsEmpty) {
                prevIsEmpty = isEmpty
                setErrorTextColor(if (isEmpty) normalColor else errorColor)
            } else {
                prevIsEmpty = isEmpty
            }

            error = errorRes?.let { context.getString(it) }
            // Runs on every edit, passing true only when every check passed.
            onPasswordValidAction.invoke(errorRes == null)
        }
    })
}

private fun EditText.disableAutoClearError() {
    if (this is MainEditText) {
        autoClearError = false
    }
}
