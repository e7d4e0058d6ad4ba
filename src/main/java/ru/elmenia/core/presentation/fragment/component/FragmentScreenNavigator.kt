/*
 * Navigates inside a fragment's own container by reusing AppNavigator, but sends two cases to
 * routers held by the fragment's InnerNavigationComponent. The defaults read that component and
 * the Koin-scoped providers from the fragment. Because requireActivity is called, construction has
 * to happen after the fragment is attached. Root commands go to the root router and backing out
 * goes to the parent router. Everything else runs on the given fragment manager, which defaults to
 * the child one.
 */
package ru.elmenia.core.presentation.fragment.component

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.github.terrakok.cicerone.Command

import org.koin.android.ext.android.getKoinScope

import ru.elmenia.core.navigation.AppCommand
import ru.elmenia.core.navigation.AppNavigator
import ru.elmenia.core.navigation.fragment.ScreenFragmentProvider
import ru.elmenia.core.navigation.intent.IntentProvider
import ru.elmenia.core.presentation.common.InnerNavigationComponent
import ru.elmenia.core.presentation.common.PresentationComponentsOwner
import ru.elmenia.core.presentation.common.PresentationComponentsRegistry
import ru.elmenia.medcabinet.R

/**
 * requireNotNull throws IllegalArgumentException naming the missing component class, so this
 * navigator cannot be built for a fragment without a registered InnerNavigationComponent.
 */
open class FragmentScreenNavigator<F>(
    fragment: F,
    navigationContainerId: Int = R.id.host_nav_content,
    protected val selfNavigation: InnerNavigationComponent = requireNotNull(
        fragment.presentationComponents.getComponentOrNull(InnerNavigationComponent::class)
    ) {
        "Component[${with(PresentationComponentsRegistry) { InnerNavigationComponent::class.className }}] not found"
    },
    fragmentManager: FragmentManager = fragment.childFragmentManager,
    screenFragmentProvider: ScreenFragmentProvider = fragment.getKoinScope().get(),
    intentProvider: IntentProvider = fragment.getKoinScope().get(),
) : AppNavigator(
    activity = fragment.requireActivity(),
    screenFragmentProvider = screenFragmentProvider,
    intentProvider = intentProvider,
    fragmentManager = fragmentManager,
    navigationContainerId = navigationContainerId
) where F : Fragment, F : PresentationComponentsOwner {

    // Instead of acting on the activity, exiting goes to the parent router, so backing out of this
    // nested level hands control to the enclosing navigation.
    override fun activityBack() {
        selfNavigation.parentRouter.exit()
    }

    override fun applyCommand(command: Command) {
        // RootCommand instances skip the local fragment manager and run on the root router, and
        // every other command takes the base AppNavigator path.
        if (command is AppCommand.RootCommand) {
            selfNavigation.rootRouter.executeAppCommand(command)
        } else {
            super.applyCommand(command)
        }
    }

}
