/*
 * Hosts the sick-certificates flow in an activity that uses the default host navigation layout,
 * starts navigation from SickCertificatesScreen and hides the action bar. Callers open it with the
 * Intent from createIntent.
 */
package ru.elmenia.medcabinet.patient.sickcertificates

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.medcabinet.patient.sickcertificates.api.SickCertificatesScreen

public class SickCertificatesHostActivity :
    BaseSessionAppActivity(),
    LayoutContentView by defaultHostNavContentView() {

    override val navigation: NavigationComponent by hostNavigationComponent {
        SickCertificatesScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call does nothing when the activity has no action bar.
        supportActionBar?.hide()
    }

    public companion object {

        /**
         * Builds an explicit Intent with no extras; the caller starts it.
         */
        public fun createIntent(context: Context): Intent {
            return Intent(context, SickCertificatesHostActivity::class.java)
        }
    }
}
