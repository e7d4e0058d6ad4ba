/*
 * Inflates the choose-select dialog layout with the fragment's layout inflater, detached from any
 * parent. The dialog then uses the root view as its content, whether it shows the message text or
 * the spinner.
 */
package ru.elmenia.medcabinet.user.dialog

import androidx.fragment.app.Fragment
import ru.elmenia.medcabinet.databinding.LayoutChooseSelectDialogBinding
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class ChooseSelectDialogViewBindingFactory : ViewBindingFactory<Fragment, LayoutChooseSelectDialogBinding> {

    override fun createViewBinding(it: Fragment): LayoutChooseSelectDialogBinding {
        return LayoutChooseSelectDialogBinding.inflate(it.layoutInflater, null, false)
    }

}
