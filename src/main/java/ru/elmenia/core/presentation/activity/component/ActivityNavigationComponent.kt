/*
 * Builds a navigation component for a host activity that binds a router from a local Cicerone to a
 * navigator over the activity's fragment container. The Cicerone is keyed by an id made in
 * onCreate and kept across recreation in the saved state, so onCreate must run before the router
 * is read. The navigator is attached on resume and detached on pause, and the Cicerone is removed
 * only when the activity finishes.
 */
package ru.elmenia.core.presentation.activity.component

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import java.util.UUID
import kotlin.properties.ReadOnlyProperty
import org.koin.android.ext.android.getKoinScope
import ru.elmenia.core.navigation.AppRouter
import ru.elmenia.core.navigation.AppScreen
import ru.elmenia.core.navigation.LocalCiceroneHolder
import ru.elmenia.core.navigation.extension.setRootScreen
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.PresentationComponentLifecycleCallback
import ru.elmenia.core.presentation.common.PresentationComponentsOwner
import ru.elmenia.core.presentation.common.ScreenNavigationDslMarker
import ru.elmenia.core.presentation.common.component
import ru.elmenia.medcabinet.R

/**
 * Компонент навигации для Активити, который внутри себя реализует Router, который привязывается к её фрагмент-менеджеру.
 */
@ScreenNavigationDslMarker
fun <T> T.hostNavigationComponent(
  @IdRes navigationContainerId: Int = R.id.host_nav_content,
  // передаём через провайдер, для того, чтобы использовать локальный скоуп, а не корневой.
  ciceroneHolderProvider: () -> LocalCiceroneHolder = { this.getKoinScope().get() },
  launchScreen: (() -> AppScreen.FragmentScreen)? = null,
): ReadOnlyProperty<FragmentActivity, NavigationComponent> where T : FragmentActivity, T : PresentationComponentsOwner {
  // Builds the default ActivityScreenNavigator for the given container and delegates to the
  // overload below.
  return hostNavigationComponent(
    navigatorCreator = {
      ActivityScreenNavigator(activity = this, navigationContainerId = navigationContainerId)
    },
    ciceroneHolderProvider = ciceroneHolderProvider,
    launchScreen = launchScreen,
  )
}

/**
 * Takes a navigator factory so a subclass of ActivityScreenNavigator can be used; the factory runs
 * lazily on first use.
 */
@ScreenNavigationDslMarker
fun <T> T.hostNavigationComponent(
  navigatorCreator: () -> ActivityScreenNavigator,
  // передаём через провайдер, для того, чтобы использовать локальный скоуп, а не корневой.
  ciceroneHolderProvider: () -> LocalCiceroneHolder = { this.getKoinScope().get() },
  launchScreen: (() -> AppScreen.FragmentScreen)? = null,
): ReadOnlyProperty<FragmentActivity, NavigationComponent> where T : FragmentActivity, T : PresentationComponentsOwner = presentationComponents.component<NavigationComponent> {
  object : NavigationComponent, PresentationComponentLifecycleCallback {
    /**
     * Null until onCreate, so reading router earlier fails the checkNotNull in localCicerone.
     */
    private var ciceroneId: String? = null
    private val navigator by lazy(navigatorCreator)
    private val ciceroneHolder by lazy(ciceroneHolderProvider)
    private val localCicerone by lazy { ciceroneHolder.getOrCreate(checkNotNull(ciceroneId)) }
    override val router: AppRouter get() = localCicerone.router

    override fun onCreate(savedInstanceState: Bundle?) {
      // A restored activity reuses its saved id and gets back the same Cicerone; a fresh start
      // gets a new random UUID.
      ciceroneId = savedInstanceState?.getString(EXTRA_CICERONE_ID) ?: UUID.randomUUID().toString()
      // Reads router only to force the lazy chain, so getOrCreate runs for this id during
      // onCreate.
      router.toString()
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
      // фрагменты могут автоматически рестоиться, но в этом случае, когда фрагментов нет (это инициализация), стартуем со стартового экрана
      if (this@hostNavigationComponent.supportFragmentManager.fragments.isEmpty() && launchScreen != null) {
        // Runs only when the fragment manager restored no fragments, so a restored back stack is
        // left as it is.
        launchScreen()?.let(navigator::setRootScreen)
      }
    }

    override fun onSaveInstanceState(outState: Bundle) {
      outState.putString(EXTRA_CICERONE_ID, checkNotNull(ciceroneId))
    }

    override fun onResume() {
      // The navigator is bound only between onResume and onPause, matching removeNavigator below.
      localCicerone.navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
      localCicerone.navigatorHolder.removeNavigator()
    }

    override fun onDestroy() {
      // A configuration change destroys without finishing, so the Cicerone stays for the recreated
      // activity to find by its saved id.
      if (this@hostNavigationComponent.isFinishing && ciceroneId != null) {
        ciceroneHolder.remove(checkNotNull(ciceroneId))
      }
    }
  }
}

/**
 * Bundle key under which onSaveInstanceState stores the Cicerone id that onCreate reads back.
 */
private const val EXTRA_CICERONE_ID = "ActivityNavigationComponent.EXTRA_CICERONE_ID"
