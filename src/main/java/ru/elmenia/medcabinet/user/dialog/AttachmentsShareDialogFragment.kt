/*
 * Shows a list of attachments for the user to select from. The positive button stays disabled
 * until the adapter reports at least one selected item. onAttach finds the listener before any
 * view exists, and a positive click sends the adapter's current selection to it. Attachments must
 * be supplied through createDialog before the view is created, because onViewCreated submits them
 * to the adapter.
 */
package ru.elmenia.medcabinet.user.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutAttachmentsShareDialogBinding
import ru.elmenia.medcabinet.treat.details.entity.AttachmentItem
import ru.elmenia.medcabinet.user.adapters.AttachmentsShareDialogAdapter
import ru.elmenia.utils.args
import ru.elmenia.utils.valueNonNull
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class AttachmentsShareDialogFragment : DialogFragment(R.layout.layout_attachments_share_dialog) {

    /**
     * No default is given, so this must be set before onViewCreated reads it.
     */
    private var attachments: List<AttachmentItem> by args.valueNonNull()

    private val viewBinding by FragmentViewBindingProperty(
        object : ViewBindingFactory<Fragment, LayoutAttachmentsShareDialogBinding> {
            override fun createViewBinding(fragment: Fragment): LayoutAttachmentsShareDialogBinding =
                LayoutAttachmentsShareDialogBinding.bind(fragment.requireView())
        }
    )

    /**
     * The adapter calls this with the full current selection each time that selection changes.
     */
    private val adapter = AttachmentsShareDialogAdapter { selectedItems: List<AttachmentItem> ->
        viewBinding.btnPositive.isEnabled = selectedItems.isNotEmpty()
    }

    /**
     * Stays null when neither an ancestor fragment nor the host context implements the interface,
     * and positive clicks then do nothing.
     */
    private var listener: OnAttachmentsSelectedListener? = null

    interface OnAttachmentsSelectedListener : BaseDialogFragment.OnNegativeButtonDialogClickListener {

        fun onAttachmentsSelected(selectedAttachments: List<AttachmentInfo>)
    }

    override fun getTheme(): Int = R.style.MedCabinetNewThemeWithoutActionBarAlertDialog_Fragment

    /**
     * A transparent window background leaves only the layout's own drawing visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState)
            .apply { window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnPositive.isEnabled = false
        viewBinding.ivClose.setOnClickListener { dismiss() }
        viewBinding.btnPositive.setOnClickListener {
            // The dialog is not dismissed here, so closing it after a selection is left to the
            // listener.
            listener?.onAttachmentsSelected(adapter.getSelectedItems())
        }
        viewBinding.rvAttachments.adapter = adapter
        adapter.submitList(attachments)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Nearest parent fragment implementing the listener, otherwise the host context
        var parent: Fragment? = parentFragment
        while (parent != null && parent !is OnAttachmentsSelectedListener) {
            parent = parent.parentFragment
        }
        // For example, when the dialog is a child of fragment B inside fragment A and only A
        // implements the interface, the loop skips B and stops at A. When no fragment implements
        // it, the host context is tried instead.
        listener = (parent ?: this.context) as? OnAttachmentsSelectedListener
    }

    companion object {

        fun createDialog(attachments: List<AttachmentItem>) =
            AttachmentsShareDialogFragment().apply { this.attachments = attachments }
    }
}
