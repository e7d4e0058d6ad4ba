/*
 * Registers the client reports list feature by pairing ClientReportsListScreen with
 * ClientReportsListFragment's companion as screen info and adding a Koin module for its view
 * model.
 */
package ru.elmenia.medcabinet.patient.report

import org.koin.androidx.viewmodel.dsl.viewModelOf
import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.medcabinet.patient.report.api.ClientReportsListScreen
import ru.elmenia.medcabinet.patient.report.presentation.ClientReportsListFragment
import ru.elmenia.medcabinet.patient.report.presentation.ClientReportsListViewModel

fun AppFeaturesContext.featureClientReportsList() = feature {
    screenInfo(ClientReportsListScreen::class with ClientReportsListFragment.Companion)

    koinModule {
        // The view model is declared inside a scope keyed to ClientReportsListFragment, so it
        // resolves from that fragment's Koin scope.
        scope<ClientReportsListFragment> {
            viewModelOf(::ClientReportsListViewModel)
        }
    }
}
