/*
 * Inflates the zoom screen's layout binding from an activity's layout inflater, for the view
 * binding delegate that ZoomActivity uses.
 */
package ru.elmenia.medcabinet.share

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import ru.elmenia.medcabinet.databinding.ActivityZoomBinding
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class ZoomActivityViewBindingFactory<C, VB : ViewBinding> : ViewBindingFactory<ComponentActivity, VB> {

    @Suppress("UNCHECKED_CAST")
    override fun createViewBinding(it: ComponentActivity): VB {
        // This unchecked cast holds only when VB is ActivityZoomBinding.
        return ActivityZoomBinding.inflate(it.layoutInflater) as VB
    }
}
