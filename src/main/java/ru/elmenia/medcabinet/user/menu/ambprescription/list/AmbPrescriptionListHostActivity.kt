/*
 * Hosts the AmbPrescription list as an activity: its layout comes from defaultHostNavContentView,
 * and its navigation component opens AmbPrescriptionListScreen as the first screen.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.medcabinet.user.menu.ambprescription.api.AmbPrescriptionListScreen

class AmbPrescriptionListHostActivity : BaseSessionAppActivity(), LayoutContentView by defaultHostNavContentView() {
   companion object {
      /**
       * Builds an explicit intent with no extras.
       */
      fun createIntent(context: Context): Intent {
         return Intent(context, AmbPrescriptionListHostActivity::class.java)
      }
   }
   override val navigation: NavigationComponent by hostNavigationComponent(
      launchScreen = { AmbPrescriptionListScreen }
   )
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Runs after the base session setup. The null-safe call does nothing when the activity has
      // no action bar.
      supportActionBar?.hide()
   }
}
