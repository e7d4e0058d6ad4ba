/*
 * Hosts the messages list in a session activity: the layout comes from the default host navigation
 * content view by delegation, and the navigation component opens MessagesListScreen as its root
 * screen.
 */
package ru.elmenia.medcabinet.user.messages.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.medcabinet.direction.api.MessagesListScreen

class MessagesHostActivity : BaseSessionAppActivity(),
	LayoutContentView by defaultHostNavContentView() {

	override val navigation: NavigationComponent by hostNavigationComponent { MessagesListScreen }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Runs after super.onCreate; if the activity has no support action bar, the null check
		// skips the call.
		supportActionBar?.hide()
	}

	companion object {
		fun createIntent(context: Context) = Intent(context, MessagesHostActivity::class.java)
	}

}
