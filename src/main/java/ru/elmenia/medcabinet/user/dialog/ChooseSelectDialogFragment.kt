/*
 * Shows a confirmation dialog with yes and cancel buttons for a list of strings and reports the
 * chosen string to the host context. A list with one entry appears as plain message text; a longer
 * list appears as a dropdown spinner. The spinner is filled in every case, so the positive button
 * reads its current selection for both layouts. The list is stored through the args delegate in
 * createDialog and read back when the content view is built.
 */
package ru.elmenia.medcabinet.user.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.utils.args
import ru.elmenia.utils.valueNonNull
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty

class ChooseSelectDialogFragment : BaseDialogFragment() {

    companion object {
        fun createDialog(select: List<String>): ChooseSelectDialogFragment {
            val dialog = newDialogInstance(
                ::ChooseSelectDialogFragment,
                title =  R.string.alert_title_warning_exclamanation.asStringRes(),
                positiveButtonText = R.string.alert_yes.asStringRes(),
                negativeButtonText = R.string.alert_cancel.asStringRes()
            ) as ChooseSelectDialogFragment
            dialog.chooseSelectionList = select
            return dialog
        }
    }

    private var chooseSelectionList by args.valueNonNull<List<String>>()

    private var onParamClickListener: OnChooseSelectClickListener? = null

    private val contentViewBinding by FragmentViewBindingProperty(ChooseSelectDialogViewBindingFactory())

    override fun createContent(): View {
        return contentViewBinding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // For example, listOf("A") shows "A" as text and hides the spinner, while listOf("A", "B")
        // hides the text and shows the spinner.
        val singleSelection = chooseSelectionList.size == 1
        contentViewBinding.tvMessage.isVisible = singleSelection
        contentViewBinding.spinner.isVisible = !singleSelection
        if (singleSelection) {
            contentViewBinding.tvMessage.text = chooseSelectionList.first()
        }
        // A text view resource id of 0 makes ArrayAdapter treat the whole item layout as the
        // TextView it fills.
        val adapter: ArrayAdapter<String> = ArrayAdapter(requireContext(), R.layout.item_simple_spinner, 0, chooseSelectionList)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        contentViewBinding.spinner.adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the host context is checked here; parent fragments are not searched, unlike the
        // cause dialog.
        if (context is OnChooseSelectClickListener) {
            onParamClickListener = context
        }
    }

    override fun onPositiveButtonClick() {
        // When the list has one entry, the hidden spinner still holds that entry, so that entry is
        // what gets reported.
        val select = contentViewBinding.spinner.selectedItem as String
        onParamClickListener?.onSpinnerSelectClick(select)
    }

    interface OnChooseSelectClickListener {
        fun onSpinnerSelectClick(select: String)
    }
}
