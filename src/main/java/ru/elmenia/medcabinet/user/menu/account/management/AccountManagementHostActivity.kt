/*
 * Hosts the account management feature in a session activity whose layout comes from the default
 * host navigation view and whose navigation is given AccountManagementScreen.
 */
package ru.elmenia.medcabinet.user.menu.account.management

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.medcabinet.user.menu.account.api.AccountManagementScreen

class AccountManagementHostActivity : BaseSessionAppActivity(), LayoutContentView by defaultHostNavContentView() {

    /**
     * The lambda hands AccountManagementScreen to hostNavigationComponent, which builds this
     * activity's navigation.
     */
    override val navigation: NavigationComponent by hostNavigationComponent { AccountManagementScreen }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, and the safe call skips hiding when the theme provides no
        // action bar.
        supportActionBar?.hide()
    }

    companion object {

        /**
         * Callers start the host through this intent, which carries no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, AccountManagementHostActivity::class.java)
    }
}
