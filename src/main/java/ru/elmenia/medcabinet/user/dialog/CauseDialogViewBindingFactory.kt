/*
 * Inflates the cause dialog layout with the fragment's own layout inflater and no parent view, so
 * the dialog can embed the root view as its content.
 */
package ru.elmenia.medcabinet.user.dialog

import androidx.fragment.app.Fragment
import ru.elmenia.medcabinet.databinding.LayoutCauseDialogBinding
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class CauseDialogViewBindingFactory : ViewBindingFactory<Fragment, LayoutCauseDialogBinding> {

    override fun createViewBinding(it: Fragment): LayoutCauseDialogBinding {
        return LayoutCauseDialogBinding.inflate(it.layoutInflater, null, false)
    }

}
