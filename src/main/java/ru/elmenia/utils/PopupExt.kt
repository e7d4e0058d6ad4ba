/*
 * Bottom sheet helpers: showPopup inflates a view binding and puts it in a themed
 * BottomSheetDialog, and show and hide set a BottomSheetBehavior to expanded or hidden.
 */
package ru.elmenia.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.elmenia.medcabinet.R

fun <T : ViewBinding> showPopup(
    parent: ViewGroup,
    bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> T,
    onCreated: (binding: T, dialog: BottomSheetDialog) -> Unit
) {
    // attachToParent is false, so parent only supplies layout params and the dialog becomes the
    // root's owner.
    val binding = bindingInflater.invoke(LayoutInflater.from(parent.context), parent, false)
    val dialog = BottomSheetDialog(parent.context, R.style.AppBottomSheetDialogTheme)
    dialog.setContentView(binding.root)
    // showPopup never calls show on the dialog, so onCreated has to fill the views and show it.
    onCreated.invoke(binding, dialog)
}

fun <T : ViewGroup> BottomSheetBehavior<T>.show() {
    this.state = BottomSheetBehavior.STATE_EXPANDED
}

fun <T : ViewGroup> BottomSheetBehavior<T>.hide() {
    this.state = BottomSheetBehavior.STATE_HIDDEN
}
