/*
 * Shows the cvSickCerts view when invoked with true; with false, sets it to GONE so it takes no
 * layout space.
 */
package ru.elmenia.medcabinet.user

import android.view.View.GONE
import android.view.View.VISIBLE
import ru.elmenia.medcabinet.databinding.ActivityMenuBinding

class SickCertsVisibility(private val binding: ActivityMenuBinding) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        binding.cvSickCerts.visibility = if (visible) VISIBLE else GONE
    }
}
