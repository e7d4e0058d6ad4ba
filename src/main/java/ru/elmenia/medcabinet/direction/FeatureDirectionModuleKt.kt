/*
 * Registers the direction feature. It binds each of the two direction screen keys to its fragment.
 * For each fragment, it declares a Koin module with a view model scoped to that fragment.
 */
@file:JvmName("FeatureDirectionModuleKt")

package ru.elmenia.medcabinet.direction

import org.koin.androidx.viewmodel.dsl.viewModel
import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.medcabinet.direction.api.DirectionDetailsScreen
import ru.elmenia.medcabinet.direction.api.DirectionsListScreen
import ru.elmenia.medcabinet.direction.details.presentation.DirectionDetailsFragment
import ru.elmenia.medcabinet.direction.details.presentation.DirectionDetailsViewModel
import ru.elmenia.medcabinet.direction.list.presentation.DirectionsListFragment
import ru.elmenia.medcabinet.direction.list.presentation.DirectionsListViewModel

fun AppFeaturesContext.featureDirection() {
    feature {
        screenInfo(
            DirectionsListScreen::class.with(DirectionsListFragment)
        )
        koinModule {
            scope<DirectionsListFragment> {
                viewModel {
                    // get() resolves the single constructor dependency from Koin; the view model
                    // lives within the fragment's scope.
                    DirectionsListViewModel(get())
                }
            }
        }

        screenInfo(
            DirectionDetailsScreen::class.with(DirectionDetailsFragment.Companion)
        )
        koinModule {
            scope<DirectionDetailsFragment> {
                // The id is not resolved from Koin but must be supplied as a parameter, e.g.
                // parametersOf(42L), when the details view model is requested; a missing or
                // non-Long parameter fails at resolution.
                viewModel { (id: Long) ->
                    DirectionDetailsViewModel(id, get())
                }
            }
        }
    }
}
