/*
 * Supplies the menu screen's view binding for a component activity by binding ActivityMenuBinding
 * to the view returned by findRootView.
 */
package ru.elmenia.medcabinet.user

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import ru.elmenia.medcabinet.databinding.ActivityMenuBinding
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory
import ru.elmenia.utils.viewbindingdelegate.findRootView

class ActivityMenuBindingFactory<C, VB : ViewBinding> : ViewBindingFactory<ComponentActivity, ViewBinding> {
    /**
     * bind attaches to views that already exist under that root, so nothing is inflated here.
     */
    override fun createViewBinding(it: ComponentActivity): ViewBinding
        = ActivityMenuBinding.bind(it.findRootView())
}
