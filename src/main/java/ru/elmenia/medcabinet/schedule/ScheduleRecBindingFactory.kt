/*
 * Builds ActivityScheduleRecEditBinding with the activity's layout inflater and hands it back as
 * the caller's binding type VB.
 */
package ru.elmenia.medcabinet.schedule

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import ru.elmenia.medcabinet.databinding.ActivityScheduleRecEditBinding
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class ScheduleRecBindingFactory<C, VB: ViewBinding> : ViewBindingFactory<ComponentActivity, VB> {
    override fun createViewBinding(activity: ComponentActivity): VB {
        // The cast is erased, so VB must match ActivityScheduleRecEditBinding, otherwise the
        // failure shows up where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return ActivityScheduleRecEditBinding.inflate(activity.layoutInflater) as VB
    }
}
