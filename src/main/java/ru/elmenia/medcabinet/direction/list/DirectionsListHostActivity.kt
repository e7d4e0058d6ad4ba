/*
 * Hosts the directions list in a session-bound activity: its layout comes by delegation from the
 * default host navigation content view, and the navigation component opens DirectionsListScreen as
 * its first screen.
 */
package ru.elmenia.medcabinet.direction.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.medcabinet.direction.api.DirectionsListScreen

class DirectionsListHostActivity : BaseSessionAppActivity(), LayoutContentView by defaultHostNavContentView() {

    override val navigation: NavigationComponent by hostNavigationComponent(
            launchScreen = { DirectionsListScreen }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action bar is hidden after super.onCreate, so any toolbar is left to the hosted
        // screen.
        supportActionBar?.hide()
    }

    companion object {
        /**
         * Callers start the host through this intent, which carries no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, DirectionsListHostActivity::class.java)
    }
}
