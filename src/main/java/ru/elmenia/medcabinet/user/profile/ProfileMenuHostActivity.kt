/*
 * Hosts the profile menu screen. The base activity receives its layout, menu item id and a
 * navigation component whose starting screen is ProfileMenuScreen, and the action bar is hidden
 * once creation finishes.
 */
package ru.elmenia.medcabinet.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.share.BaseMainActivityNew
import ru.elmenia.medcabinet.user.profile.api.ProfileMenuScreen

class ProfileMenuHostActivity : BaseMainActivityNew() {
    override val layoutId: Int = R.layout.activity_profile_menu

    override val navigationMenuItemId: Int = R.id.navigation_menu

    override val navigation: NavigationComponent by hostNavigationComponent {
        ProfileMenuScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the base class has already set up the layout. It is
        // null-safe when no action bar exists.
        supportActionBar?.hide()
    }

    companion object {
        /**
         * Returns a plain explicit intent with no extras or flags, so callers add any flags
         * themselves.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileMenuHostActivity::class.java)
        }
    }
}
