/*
 * Shows a dialog that asks the user for a free-text cause and reports the trimmed text to a
 * listener when they press send. createDialog builds the fragment through the base factory and
 * then sets the explanatory message. Once the content view exists, the message is shown and the
 * send button is tied to the input field. onAttach resolves the listener, and
 * onPositiveButtonClick passes the text to it together with the dialog id and extra bundle.
 */
package ru.elmenia.medcabinet.user.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.common.setText
import ru.elmenia.common.utils.extension.android.onTextChanged
import ru.elmenia.medcabinet.R
import ru.elmenia.utils.args
import ru.elmenia.utils.value
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty

class CauseDialogFragment : BaseDialogFragment() {

    companion object {
        fun createDialog(
            dialogId: Int? = null,
            extra: Bundle? = null
        ): CauseDialogFragment {
            return (newDialogInstance(
                ::CauseDialogFragment,
                title = R.string.cause_dialog_title.asStringRes(),
                positiveButtonText = R.string.send.asStringRes(),
                negativeButtonText = null,
                dialogId = dialogId,
                extra = extra
            ) as CauseDialogFragment).apply {
                // The message is set after the base factory returns, so it is written through the
                // args delegate rather than passed as a factory parameter.
                causeMessage = R.string.cause_dialog_message.asStringRes()
            }
        }
    }

    private var causeMessage by args.value<ResourcesString>()

    private var listener: OnCauseListener? = null

    private val contentViewBinding by FragmentViewBindingProperty(CauseDialogViewBindingFactory())

    override fun createContent(): View {
        return contentViewBinding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        contentViewBinding.tvMessage.setText(causeMessage)
        contentViewBinding.etCause.onTextChanged {
            // Send is enabled only while the field holds a non-whitespace character, so input such
            // as "   " keeps it disabled.
            positiveButton.isEnabled = !it.isNullOrBlank()
        }
        // The text listener reacts only to later edits, so the button is disabled here to match
        // the empty field it starts with.
        positiveButton.isEnabled = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Look for the listener among the parent fragments first, then fall back to the host context
        var parent = parentFragment
        while (parent != null && parent !is OnCauseListener) {
            parent = parent.parentFragment
        }
        // If no ancestor fragment and no host context implements the interface, listener stays
        // null and pressing send reports nothing.
        listener = parent as? OnCauseListener ?: this.context as? OnCauseListener
    }

    override fun onPositiveButtonClick() {
        listener?.onCauseDialogResult(
            dialogId,
            contentViewBinding.etCause.text.toString().trim(),
            extra
        )
    }

    interface OnCauseListener: OnNegativeButtonDialogClickListener {
        fun onCauseDialogResult(dialogId: Int, cause: String, extra: Bundle?)
    }
}
