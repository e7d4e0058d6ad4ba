/*
 * Activity that hosts the treat place list. It plugs into BaseMainActivityNew by supplying a
 * navigation component built around TreatPlaceScreen.List, its own layout and the medcard menu
 * item id, and it hides the action bar once created.
 */
package ru.elmenia.medcabinet.treat.list

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.share.BaseMainActivityNew
import ru.elmenia.medcabinet.treat.api.TreatPlaceScreen

class TreatPlaceListHostActivity : BaseMainActivityNew() {

	override val navigation: NavigationComponent by hostNavigationComponent { TreatPlaceScreen.List }
	override val layoutId = R.layout.activity_treat_place_list_host
	override val navigationMenuItemId: Int = R.id.navigation_medcard

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This runs after super.onCreate, and the safe call does nothing when no action bar is
		// attached.
		supportActionBar?.hide()
	}

	companion object {
		fun createIntent(context: Context) = Intent(context, TreatPlaceListHostActivity::class.java)
	}
}
