/*
 * Creates the binding for LoginCardButton's layout, using the given view group's context for the
 * inflater.
 */
package ru.elmenia.medcabinet.auth.login.view

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.elmenia.medcabinet.databinding.LayoutLoginCardButtonBinding
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class LoginCardButtonViewBindingFactory : ViewBindingFactory<ViewGroup, LayoutLoginCardButtonBinding> {

    override fun createViewBinding(view: ViewGroup): LayoutLoginCardButtonBinding {
        val inflater = LayoutInflater.from(view.context)
        // This two-argument inflate attaches the layout's views directly to view, which is how the
        // card gets its children.
        return LayoutLoginCardButtonBinding.inflate(inflater, view)
    }
}
