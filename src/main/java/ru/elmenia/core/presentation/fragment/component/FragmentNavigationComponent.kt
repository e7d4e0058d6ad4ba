/*
 * Builds fragment navigation components and registers them in the fragment's presentation
 * component registry, where the Fragment.navigationComponent property later finds them. A plain
 * component only sends Back to its router. A host component owns a local cicerone whose id
 * survives saved state, attaches its navigator between onResume and onPause, and chains its router
 * to the nearest ancestor's router or to rootRouter. nearestNavigation walks the parent fragment
 * chain for that lookup, and appRouter reads the activity's NavigationComponent.
 */
package ru.elmenia.core.presentation.fragment.component

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.UUID
import kotlin.properties.ReadOnlyProperty
import org.koin.android.ext.android.getKoinScope
import ru.elmenia.medcabinet.R
import ru.elmenia.core.navigation.AppRouter
import ru.elmenia.core.navigation.AppScreen
import ru.elmenia.core.navigation.LocalCicerone
import ru.elmenia.core.navigation.LocalCiceroneHolder
import ru.elmenia.core.navigation.extension.setRootScreen
import ru.elmenia.core.presentation.common.InnerNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.PresentationComponentLifecycleCallback
import ru.elmenia.core.presentation.common.PresentationComponentsOwner
import ru.elmenia.core.presentation.common.PresentationComponentsRegistry
import ru.elmenia.core.presentation.common.ScreenNavigationDslMarker

@ScreenNavigationDslMarker
fun <F> F.navigationComponent(): ReadOnlyProperty<Fragment, InnerNavigationComponent>
        where F : Fragment,
              F : PresentationComponentsOwner =
    navigationComponent {
        object : DefaultInnerNavigationComponent(this),
            PresentationComponentLifecycleCallback {

            override fun onAfterCreate(savedInstanceState: Bundle?) {
                // вешаем колбек обработки Back
                requireActivity().onBackPressedDispatcher.addCallback(this@navigationComponent, enabled = true) {
                    router.exit()
                }
            }
        }
    }

@ScreenNavigationDslMarker
val Fragment.navigationComponent: InnerNavigationComponent
    get() {
        // Throws IllegalStateException when the fragment is not a component owner; requireNotNull
        // below throws IllegalArgumentException when no component was registered.
        check(this is PresentationComponentsOwner) { "Fragment must be PresentationComponentsOwner" }

        return requireNotNull(presentationComponents.getComponentOrNull(InnerNavigationComponent::class)) {
            "Component[${with(PresentationComponentsRegistry) { InnerNavigationComponent::class.className }}] not found"
        }
    }

@ScreenNavigationDslMarker
fun <F> F.navigationComponent(
    componentInitializer: () -> InnerNavigationComponent
): ReadOnlyProperty<Fragment, InnerNavigationComponent>
        where
        F : Fragment,
        F : PresentationComponentsOwner {
    // The initializer is handed to the registry and not called here; NavigationComponent is passed
    // as an additional class for the same component.
    return presentationComponents
        .component(InnerNavigationComponent::class, arrayOf(NavigationComponent::class)) {
            componentInitializer()
        }
}

@ScreenNavigationDslMarker
fun <F> F.hostNavigationComponent(
    navigationContainerId: Int = R.id.host_nav_content,
    ciceroneHolderProvider: () -> LocalCiceroneHolder = {
        getKoinScope().get<LocalCiceroneHolder>()
    },
    launchScreen: (() -> AppScreen.FragmentScreen)? = null
): ReadOnlyProperty<Fragment, InnerNavigationComponent> where
F : Fragment,
F : PresentationComponentsOwner = hostNavigationComponent(
    navigatorCreator = { FragmentScreenNavigator<F>(this, navigationContainerId) },
    ciceroneHolderProvider = ciceroneHolderProvider,
    launchScreen = launchScreen,
)

@ScreenNavigationDslMarker
fun <F> F.hostNavigationComponent(
    navigatorCreator: () -> FragmentScreenNavigator<F>,
    ciceroneHolderProvider: () -> LocalCiceroneHolder = {
        getKoinScope().get<LocalCiceroneHolder>()
    },
    launchScreen: (() -> AppScreen.FragmentScreen)? = null
): ReadOnlyProperty<Fragment, InnerNavigationComponent> where
F : Fragment,
F : PresentationComponentsOwner = navigationComponent {

    object : DefaultInnerNavigationComponent(this), PresentationComponentLifecycleCallback {

        private val navigator: FragmentScreenNavigator<F> by lazy(navigatorCreator)

        private val ciceroneHolder: LocalCiceroneHolder by lazy(ciceroneHolderProvider)
        /**
         * Uses ciceroneId!!, so this must not be read before onCreate assigns the id, or it throws
         * NullPointerException.
         */
        private val localCicerone: LocalCicerone by lazy { ciceroneHolder.getOrCreate(ciceroneId!!) }

        /**
         * Binding localCicerone::router evaluates localCicerone, so creating this router also
         * fetches or creates the holder entry for ciceroneId.
         */
        override val router: AppRouter by lazy { FlowRouterWrapper(localCicerone::router, this::parentRouter) }

        private var ciceroneId: String? = null

        override val parentRouter: AppRouter
            get() {
                // The search starts at this fragment's parent, so the host's own component is
                // never returned as its parent.
                val parentNavigationComponent = nearestNavigation(this@hostNavigationComponent)
                val parentRouter = parentNavigationComponent?.router
                return parentRouter ?: rootRouter
            }

        override fun onCreate(savedInstanceState: Bundle?) {
            // A restored id reattaches to the same holder entry after recreation; a first start
            // gets a new random UUID.
            ciceroneId = savedInstanceState?.getString(ARG_CICERONE_ID) ?: UUID.randomUUID().toString()
            // Forces the lazy router, and through it the local cicerone, to be created right after
            // the id exists.
            router.toString() // create router
        }

        override fun onAfterCreate(savedInstanceState: Bundle?) {
            // вешаем колбек обработки Back
            requireActivity().onBackPressedDispatcher.addCallback(this@hostNavigationComponent, enabled = true) {
                // Back goes to the parent router rather than the local one.
                parentRouter.exit()
            }
            // Existing child fragments mean the fragment manager restored them, so the launch
            // screen is set only on a first start; a null launchScreen sets nothing.
            if (childFragmentManager.fragments.isEmpty()) {
                launchScreen
                    ?.invoke()
                    ?.let(navigator::setRootScreen)
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {
            // The !! holds because onCreate assigns a non-null id before state can be saved.
            outState.putString(ARG_CICERONE_ID, ciceroneId!!)
        }

        override fun onResume() {
            // The navigator is attached only while resumed; onPause detaches it again.
            localCicerone.navigatorHolder.setNavigator(navigator)
        }

        override fun onPause() {
            localCicerone.navigatorHolder.removeNavigator()
        }

        override fun onDestroy() {
            // isRemoving is false on a configuration change, so the entry stays for the id saved
            // in the bundle and is dropped only on real removal.
            if (isRemoving && ciceroneId != null) {
                ciceroneHolder.remove(ciceroneId!!)
            }
        }
    }
}

/**
 * Returns the first InnerNavigationComponent among ancestors, skipping parents that are not owners
 * or lack one; for C inside B inside A it checks B, then A, and returns null if neither has one.
 */
internal fun nearestNavigation(fragment: Fragment): InnerNavigationComponent? {
    var nextFragment: Fragment? = fragment

    while (nextFragment != null) {
        var parentFragment = nextFragment.parentFragment
        if (parentFragment is PresentationComponentsOwner) {
            parentFragment.presentationComponents
                .getComponentOrNull(InnerNavigationComponent::class)
                ?.let { return it }
        }
        nextFragment = parentFragment
    }
    return null
}

internal val FragmentActivity.appRouter: AppRouter
    get() {
        // The cast throws ClassCastException when the activity is not a component owner.
        val component = requireNotNull(
            (this as PresentationComponentsOwner)
                .presentationComponents
                .getComponentOrNull(NavigationComponent::class)
        ) {
            "Component[${with(PresentationComponentsRegistry) { NavigationComponent::class.className }}] not found"
        }
        return component.router
    }

/**
 * Bundle key under which a host saves its cicerone id.
 */
private const val ARG_CICERONE_ID = "FragmentNavigationComponent.ARG_CICERONE_ID"
