/*
 * Loads footer settings and, on success, shows or hides the call-us button and makes it open the
 * contact screen.
 */
package ru.elmenia.medcabinet.user.home

import android.content.Intent
import android.view.View

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.server.entity.FooterSettings
import ru.elmenia.medcabinet.user.ContactOfUsActivity

internal suspend fun HomeActivity.loadFooterSettings() {
    val result = footerSettings()
    if (result.isSuccess) {
        val data = (result as FResult.Success<FooterSettings>).data
        binding.btnCallToUs.visibility = if (data.show) View.VISIBLE else View.GONE

        // The listener is attached whether or not the button is shown.
        binding.btnCallToUs.setOnClickListener {
            startActivity(Intent(this, ContactOfUsActivity::class.java))
        }
    }
}
