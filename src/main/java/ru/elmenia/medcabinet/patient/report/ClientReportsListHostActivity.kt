/*
 * Activity extending BaseSessionAppActivity that hosts the client reports list. Its content view
 * is delegated to defaultHostNavContentView, and its navigation comes from hostNavigationComponent
 * with ClientReportsListScreen supplied by the lambda. Callers open it through createIntent.
 */
package ru.elmenia.medcabinet.patient.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.medcabinet.patient.report.api.ClientReportsListScreen

internal class ClientReportsListHostActivity :
    BaseSessionAppActivity() , LayoutContentView by defaultHostNavContentView() {

    override val navigation: NavigationComponent by hostNavigationComponent {
        ClientReportsListScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips hiding when no action bar is attached; super.onCreate runs first
        // because Android requires it.
        supportActionBar?.hide()
    }

    companion object {
        /**
         * Builds an explicit intent to this activity and adds no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, ClientReportsListHostActivity::class.java)
    }
}
