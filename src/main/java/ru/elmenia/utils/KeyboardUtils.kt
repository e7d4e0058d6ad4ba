package ru.elmenia.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Скрывает экранную клавиатуру, открытую для окна этого view, и снимает с него фокус.
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

@JvmName("hideKeyboardFor")
fun hideKeyboard(view: View) = view.hideKeyboard()

/** Скрывает клавиатуру окна активити. */
fun Activity.hideKeyboard() {
    (currentFocus ?: window?.decorView)?.hideKeyboard()
}

/** Скрывает клавиатуру окна фрагмента. */
fun Fragment.hideKeyboard() {
    (view ?: activity?.currentFocus)?.hideKeyboard() ?: activity?.hideKeyboard()
}
