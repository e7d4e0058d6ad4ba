package ru.elmenia.medcabinet.user.home

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import ru.elmenia.medcabinet.databinding.ActivityHomeSettingBinding
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

/**
 * Inflates without a parent view; the activity attaches the root itself through setContentView.
 */
internal class ActivityHomeSettingBindingFactory : ViewBindingFactory<ComponentActivity> {
    override fun createViewBinding(activity: ComponentActivity): ViewBinding {
        return ActivityHomeSettingBinding.inflate(activity.layoutInflater)
    }
}
