package ru.elmenia.medcabinet.tonometer.main.presentation.chart

import android.view.ViewGroup
import ru.elmenia.medcabinet.databinding.ViewTonometerCharMarkerBinding
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

internal class BloodPressureMarkerViewBindingFactory :
    ViewBindingFactory<ViewGroup, ViewTonometerCharMarkerBinding> {
    /**
     * Works only for a BloodPressureMarkerView, since any other ViewGroup fails the cast.
     */
    override fun createViewBinding(it: ViewGroup): ViewTonometerCharMarkerBinding {
        // The marker layout is inflated as the single child of the marker view
        val child = (it as BloodPressureMarkerView).getChildAt(0)
        return ViewTonometerCharMarkerBinding.bind(child)
    }
}
