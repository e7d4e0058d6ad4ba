/*
 * Asks whether to unlock with a fingerprint. Both buttons continue through
 * PinActivity.startSelectProfileOrMainActivity, and only the use button first stores the finger
 * flag in SettingsDataSource.
 */
package ru.elmenia.medcabinet.pin

import android.os.Bundle

import ru.elmenia.data.source.SettingsDataSource
import ru.elmenia.medcabinet.databinding.ActivityUseFingerprintBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

class UseFingerprintActivity : CustomActivity() {

    private val binding by activityViewBindingInflate(ActivityUseFingerprintBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.btnUse.setOnClickListener { onUseClick() }
        binding.btnNotUse.setOnClickListener { onNotUseClick() }
    }

    private fun onUseClick() {
        // The flag is written before the next screen starts; declining leaves the stored value
        // unchanged.
        SettingsDataSource(this).finger = true
        PinActivity.startSelectProfileOrMainActivity(this)
    }

    private fun onNotUseClick() {
        PinActivity.startSelectProfileOrMainActivity(this)
    }
}
