/*
 * Registers the client bonus list feature by mapping its screen key to the fragment and scoping
 * the view model to that fragment.
 */
package ru.elmenia.medcabinet.patient.bonus

import org.koin.androidx.viewmodel.dsl.viewModelOf

import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.medcabinet.patient.bonus.api.ClientBonusListScreen
import ru.elmenia.medcabinet.patient.bonus.presentation.ClientBonusListFragment
import ru.elmenia.medcabinet.patient.bonus.presentation.ClientBonusListViewModel

fun AppFeaturesContext.featureClientBonusList() {
    feature {

        screenInfo(ClientBonusListScreen::class.with(ClientBonusListFragment))

        koinModule {
            // The view model is declared inside the fragment's scope, so it is resolved only
            // there.
            scope<ClientBonusListFragment> {
                viewModelOf(::ClientBonusListViewModel)
            }
        }
    }
}
