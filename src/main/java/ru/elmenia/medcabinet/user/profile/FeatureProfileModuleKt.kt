/*
 * Registers the profile feature. It maps the profile menu screen to its fragment and declares a
 * Koin scope in which that fragment's view model is built from seven injected dependencies.
 */
@file:JvmName("FeatureProfileModuleKt")

package ru.elmenia.medcabinet.user.profile

import org.koin.androidx.viewmodel.dsl.viewModel

import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.medcabinet.user.profile.api.ProfileMenuScreen
import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuFragment
import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel

fun AppFeaturesContext.featureProfile() {
    feature {
        screenInfo(ProfileMenuScreen::class.with(ProfileMenuFragment))

        koinModule {
            // Each get() resolves by parameter type within this fragment scope, so all seven
            // constructor arguments need bindings visible there.
            scope<ProfileMenuFragment> {
                viewModel {
                    ProfileMenuViewModel(
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get()
                    )
                }
            }
        }
    }
}
