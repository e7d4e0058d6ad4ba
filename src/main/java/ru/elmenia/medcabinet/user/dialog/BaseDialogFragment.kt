/*
 * Base for dialogs that share one layout: a title, a positive and a negative button, and a
 * container where each subclass puts its own view. The dialog id, extra bundle, title and button
 * texts are held through args delegates and are set by newDialogInstance on the instance the
 * creator returns. onViewCreated wires the buttons, shows or hides the title and buttons from
 * those values, then adds the view from createContent and calls onContentViewCreated. Negative
 * clicks go to a listener found in onAttach.
 */
package ru.elmenia.medcabinet.user.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.TextVisibilityBehavior
import ru.elmenia.common.setText
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutBaseDialogBinding
import ru.elmenia.utils.args
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.valueNonNull
import ru.elmenia.utils.value
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

abstract class BaseDialogFragment : DialogFragment(R.layout.layout_base_dialog) {

    private var negativeClickListener: OnNegativeButtonDialogClickListener? = null

    /**
     * Falls back to DEFAULT_DIALOG_ID (-1) when unset; it is handed back to the listener together
     * with extra, so one host can tell several dialogs apart.
     */
    private var _dialogId: Int by args.valueNonNull(DEFAULT_DIALOG_ID)
    val dialogId get() = _dialogId

    private var _extra: Bundle? by args.value()
    protected val extra get() = _extra

    //region base arguments
    private var _dialogTitle: ResourcesString? by args.value()
    protected val dialogTitle get() = _dialogTitle

    private var _positiveButtonText: ResourcesString? by args.value()
    protected val positiveButtonText get() = _positiveButtonText

    private var _negativeButtonText: ResourcesString? by args.value()
    protected val negativeButtonText get() = _negativeButtonText
    //endregion

    //region views
    private val viewBinding: LayoutBaseDialogBinding by FragmentViewBindingProperty(
        ViewBindingFactory<Fragment, LayoutBaseDialogBinding> { fragment ->
            LayoutBaseDialogBinding.bind(fragment.requireView())
        }
    )
    /**
     * These read the binding, which is built from requireView, so they work only while the view
     * exists, from onViewCreated onward.
     */
    protected val positiveButton: Button get() = viewBinding.btnPositive
    protected val negativeButton: Button get() = viewBinding.btnNegative
    protected val contentContainer: FrameLayout get() = viewBinding.layoutMessageContent
    //endregion

    final override fun getTheme() = R.style.MedCabinetNewThemeWithoutActionBarAlertDialog_Fragment

    /**
     * Called once per onViewCreated; the returned view is added to contentContainer, so it must
     * not already have a parent.
     */
    protected abstract fun createContent(): View

    protected open fun onContentViewCreated(view: View, savedInstanceState: Bundle?){}

    /**
     * The transparent window background leaves only what the layout itself draws visible.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The handler runs before dismiss. The default positive handler throws, so a subclass that
        // shows a positive button must override onPositiveButtonClick.
        viewBinding.btnPositive.setDebouncedOnClickListener {
            onPositiveButtonClick()
            dismiss()
        }
        viewBinding.btnNegative.setDebouncedOnClickListener {
            onNegativeButtonClick()
            dismiss()
        }

        viewBinding.tvTitle.setText(_dialogTitle, TextVisibilityBehavior.GoneIfBlank)

        viewBinding.btnPositive.apply {
            // A null text hides the button, but any non-null text, even a blank one, shows it,
            // unlike the title, which is hidden when blank.
            visibility = _positiveButtonText?.let { View.VISIBLE } ?: View.GONE
            setText(_positiveButtonText)
        }

        viewBinding.btnNegative.apply {
            visibility = _negativeButtonText?.let { View.VISIBLE } ?: View.GONE
            setText(_negativeButtonText)
        }

        createContent().let { createdContentView ->
            viewBinding.layoutMessageContent.addView(createdContentView)
            onContentViewCreated(createdContentView, savedInstanceState)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Nearest parent fragment implementing the listener, otherwise the host context
        var parent = parentFragment
        // Walks up the parent chain. For example, if child fragment B sits inside fragment A and
        // only A implements the listener, A is chosen.
        while (parent != null && parent !is OnNegativeButtonDialogClickListener) {
            parent = parent.parentFragment
        }
        // If no parent matches, the host context is tried; otherwise the listener stays null and a
        // negative click only dismisses.
        negativeClickListener = parent as? OnNegativeButtonDialogClickListener
            ?: this.context as? OnNegativeButtonDialogClickListener
    }

    protected open fun onPositiveButtonClick() {
        throw RuntimeException("onPositiveButtonClick not implemented")
    }

    private fun onNegativeButtonClick() {
        negativeClickListener?.onNegativeButtonDialogClick(_dialogId, _extra)
    }

    interface OnNegativeButtonDialogClickListener {
        /**
         * The empty default body lets implementers skip this callback.
         */
        fun onNegativeButtonDialogClick(dialogId: Int, extra: Bundle?) {}
    }

    companion object {

        /**
         * A null dialogId also becomes DEFAULT_DIALOG_ID, so newDialogInstance(creator, title, ok,
         * null, null) yields id -1 and shows no negative button.
         */
        @JvmStatic
        protected fun <D : BaseDialogFragment> newDialogInstance(
            creator: () -> D,
            title: ResourcesString?,
            positiveButtonText: ResourcesString?,
            negativeButtonText: ResourcesString?,
            dialogId: Int? = DEFAULT_DIALOG_ID,
            extra: Bundle? = null
        ) = creator().apply {
            _dialogTitle = title
            _positiveButtonText = positiveButtonText
            _negativeButtonText = negativeButtonText
            _dialogId = dialogId ?: DEFAULT_DIALOG_ID
            _extra = extra
        }

        const val DEFAULT_DIALOG_ID = -1
    }
}
