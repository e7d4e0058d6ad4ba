/*
 * Forwards a positive-button click, with the dialog's id and extra bundle, to a listener found
 * when the fragment attaches. The listener interface also inherits the base class's
 * negative-button callback.
 */
package ru.elmenia.medcabinet.user.dialog

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class VariantsBaseDialogFragment : BaseDialogFragment() {

    interface OnPositiveButtonDialogClickListener : BaseDialogFragment.OnNegativeButtonDialogClickListener {
        fun onPositiveButtonDialogClick(dialogId: Int, extra: Bundle?)
    }

    /**
     * Stays null when no ancestor fragment or host context implements the interface, and clicks
     * are then dropped silently.
     */
    private var onPositiveButtonDialogClickListener: OnPositiveButtonDialogClickListener? = null


    override fun onPositiveButtonClick() {
        onPositiveButtonDialogClickListener?.onPositiveButtonDialogClick(
            dialogId = dialogId,
            extra = extra
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Nearest parent fragment implementing the listener, otherwise the host context if it does
        onPositiveButtonDialogClickListener = run {
            var target: Any? = parentFragment
            // Example: for a dialog in fragment B nested in fragment A, where only A implements
            // the listener, A is chosen. If neither implements it, the loop ends with null and the
            // context is tried.
            while (target != null) {
                if (target is OnPositiveButtonDialogClickListener) break
                target = (target as Fragment).parentFragment
            }
            (target ?: (this@VariantsBaseDialogFragment.context as? OnPositiveButtonDialogClickListener))
        } as OnPositiveButtonDialogClickListener?
    }
}
