/*
 * Full-screen host activity for the client bonus list. It uses the default host navigation layout
 * through delegation and starts navigation at ClientBonusListScreen.
 */
package ru.elmenia.medcabinet.patient.bonus

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.medcabinet.patient.bonus.api.ClientBonusListScreen

class ClientBonusListHostActivity : BaseSessionAppActivity(), LayoutContentView by defaultHostNavContentView() {

    companion object {
        /**
         * The intent has no extras; the screen to show is fixed by the navigation component.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ClientBonusListHostActivity::class.java)
        }
    }

    override val navigation: NavigationComponent by hostNavigationComponent { ClientBonusListScreen }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hidden after super.onCreate so the action bar exists; the hosted screen then has no
        // action bar.
        supportActionBar?.hide()
    }
}
