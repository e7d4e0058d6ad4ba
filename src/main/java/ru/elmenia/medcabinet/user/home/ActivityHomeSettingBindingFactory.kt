/*
 * Supplies the view-binding delegate with the home settings screen binding, built by inflating its
 * layout through the given activity's layout inflater.
 */
package ru.elmenia.medcabinet.user.home

import androidx.activity.ComponentActivity
import ru.elmenia.medcabinet.databinding.ActivityHomeSettingBinding
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

internal class ActivityHomeSettingBindingFactory : ViewBindingFactory<ComponentActivity, ActivityHomeSettingBinding> {
    override fun createViewBinding(activity: ComponentActivity): ActivityHomeSettingBinding {
        return ActivityHomeSettingBinding.inflate(activity.layoutInflater)
    }
}
