/*
 * Hosts the FAQ list in its own activity. The navigation delegate always starts at FaqsListScreen,
 * so createIntent puts no extras in the intent.
 */
package ru.elmenia.medcabinet.user.menu.faq.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.medcabinet.user.menu.faq.api.FaqsScreen

class FaqsListHostActivity : BaseSessionAppActivity(), LayoutContentView by defaultHostNavContentView() {
    
    override val navigation: NavigationComponent by hostNavigationComponent {
        FaqsScreen.FaqsListScreen
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips hiding when the activity has no support action bar.
        supportActionBar?.hide()
    }
    
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FaqsListHostActivity::class.java)
        }
    }
}
