/*
 * Navigator for a host activity that handles two app-wide root commands itself and passes every
 * other command to AppNavigator. Its fragment manager, screen fragment provider and intent
 * provider default to the activity's own fragment manager and Koin scope.
 */
package ru.elmenia.core.presentation.activity.component

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Command
import org.koin.android.ext.android.getKoinScope
import ru.elmenia.core.navigation.AppCommand
import ru.elmenia.core.navigation.AppNavigator
import ru.elmenia.core.navigation.fragment.ScreenFragmentProvider
import ru.elmenia.core.navigation.intent.IntentProvider
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.SplashActivity

open class ActivityScreenNavigator constructor(
  activity: FragmentActivity,
  @IdRes navigationContainerId: Int = R.id.host_nav_content,
  fragmentManager: FragmentManager = activity.supportFragmentManager,
  screenFragmentProvider: ScreenFragmentProvider = activity.getKoinScope().get(),
  intentProvider: IntentProvider = activity.getKoinScope().get(),
) : AppNavigator(activity,
  fragmentManager,
  navigationContainerId,
  screenFragmentProvider,
  intentProvider) {

  /**
   * CloseApp finishes this activity and those below it with the same affinity, GoToLogin hands the
   * activity to SplashActivity.toLogin, and anything else goes to the base navigator.
   */
  override fun applyCommand(command: Command) {
    when (command) {
      is AppCommand.RootCommand.CloseApp -> activity.finishAffinity()
      is AppCommand.RootCommand.GoToLogin -> SplashActivity.toLogin(activity)
      else -> super.applyCommand(command)
    }
  }

}
