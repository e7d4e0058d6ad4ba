/*
 * Shows an alert dialog whose optional message body sits under the title and buttons that
 * VariantsBaseDialogFragment provides. The factories pass title, button texts, dialog id and
 * extras to newDialogInstance, then set the message and the positive-button flag through the args
 * delegates. onContentViewCreated reads both values back. A missing message hides the whole body.
 * A message containing "</" is parsed as HTML with clickable links, and any other message is shown
 * as plain text.
 */
package ru.elmenia.medcabinet.user.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import androidx.annotation.IdRes
import androidx.core.text.HtmlCompat
import androidx.core.text.util.LinkifyCompat
import androidx.fragment.app.Fragment
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutAlertDialogBinding
import ru.elmenia.utils.args
import ru.elmenia.utils.value
import ru.elmenia.utils.valueNonNull
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class AlertDialogFragment : VariantsBaseDialogFragment() {

    /**
     * Null leaves the dialog without a body, because onContentViewCreated hides the content root.
     */
    private var dialogMessage: ResourcesString? by args.value()

    /**
     * Falls back to true when no factory set it, so the positive button stays enabled by default.
     */
    private var positiveButtonEnabled: Boolean by args.valueNonNull(true)

    /**
     * Inflated with no parent so that createContent can hand the bare root to the base class,
     * which places it in the dialog.
     */
    private val contentViewBinding by FragmentViewBindingProperty(
        object : ViewBindingFactory<Fragment, LayoutAlertDialogBinding> {
            override fun createViewBinding(fragment: Fragment): LayoutAlertDialogBinding =
                LayoutAlertDialogBinding.inflate(fragment.layoutInflater, null, false)
        }
    )

    override fun createContent(): View {
        return contentViewBinding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        positiveButton.isEnabled = positiveButtonEnabled
        // Resolved against the current context each time the content is built.
        val message = dialogMessage?.getString(requireContext())
        if (message == null) {
            contentViewBinding.root.visibility = View.GONE
        } else {
            contentViewBinding.root.visibility = View.VISIBLE
            // Messages containing closing tags are rendered as HTML with clickable links
            if (message.contains("</")) {
                val html =
                    HtmlCompat.fromHtml(message.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT, null, null)
                val spannable = SpannableString(html)
                // Linkify clears the URLSpans already in the text before it adds the links it
                // detects, which is why the loop below copies the HTML spans back at their
                // original ranges and flags.
                LinkifyCompat.addLinks(spannable, Linkify.ALL)
                // Links from the HTML itself are kept alongside the detected ones.
                html.getSpans(0, html.length, URLSpan::class.java).forEach {
                    spannable.setSpan(it, html.getSpanStart(it), html.getSpanEnd(it), html.getSpanFlags(it))
                }
                contentViewBinding.tvMessage.text = spannable
                // Without this movement method the URLSpans draw as links but taps on them do
                // nothing.
                contentViewBinding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
            } else {
                // Plain messages get no link detection or movement method.
                contentViewBinding.tvMessage.text = message
            }
        }
    }

    companion object {

        /**
         * Builds a dialog with a fixed "information" title whose positive button reads "close"
         * unless another text is passed.
         */
        fun createInformationDialog(
            message: ResourcesString? = null,
            positiveButtonText: ResourcesString? = R.string.close.asStringRes(),
            negativeButtonText: ResourcesString? = null,
            @IdRes dialogId: Int? = null,
            extra: Bundle? = null
        ): AlertDialogFragment = createDialog(
            title = R.string.information.asStringRes(),
            message = message,
            positiveButtonText = positiveButtonText,
            negativeButtonText = negativeButtonText,
            dialogId = dialogId,
            extra = extra
        )

        /**
         * The cast holds because the lambda given to newDialogInstance builds an
         * AlertDialogFragment. The message and the enabled flag are assigned only after the base
         * factory has stored its own values.
         */
        fun createDialog(
            title: ResourcesString? = null,
            message: ResourcesString? = null,
            positiveButtonText: ResourcesString? = null,
            negativeButtonText: ResourcesString? = null,
            positiveButtonEnabled: Boolean = true,
            @IdRes dialogId: Int? = null,
            extra: Bundle? = null,
        ): AlertDialogFragment = (newDialogInstance(
            { AlertDialogFragment() },
            title,
            positiveButtonText,
            negativeButtonText,
            dialogId,
            extra
        ) as AlertDialogFragment).apply {
            this.dialogMessage = message
            this.positiveButtonEnabled = positiveButtonEnabled
        }
    }
}
