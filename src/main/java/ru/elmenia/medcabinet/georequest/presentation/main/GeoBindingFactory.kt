/*
 * Gives ActivityViewBindingProperty an ActivityGeoBinding inflated with the activity's own
 * layoutInflater and no parent; GeoActivity then passes its root to setContentView.
 */
package ru.elmenia.medcabinet.georequest.presentation.main

import androidx.activity.ComponentActivity
import ru.elmenia.medcabinet.databinding.ActivityGeoBinding
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class GeoBindingFactory : ViewBindingFactory<ComponentActivity, ActivityGeoBinding> {
    override fun createViewBinding(it: ComponentActivity): ActivityGeoBinding {
        return ActivityGeoBinding.inflate(it.layoutInflater)
    }
}
