/*
 * Registers the TreatPlace feature's three screens (list, details and document viewer), each with
 * its fragment. For each screen it adds a Koin module that scopes the screen's view model to that
 * fragment. Plain constructor arguments are resolved from Koin by type, and the details and viewer
 * models also take a parameter supplied when they are requested.
 */
package ru.elmenia.medcabinet.treat

import org.koin.androidx.viewmodel.dsl.viewModel
import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.medcabinet.treat.api.TreatPlaceScreen
import ru.elmenia.medcabinet.treat.details.presentation.TreatPlaceDetailsFragment
import ru.elmenia.medcabinet.treat.details.presentation.TreatPlaceDetailsViewModel
import ru.elmenia.medcabinet.treat.documentviewer.presentation.TreatPlaceDocumentViewerFragment
import ru.elmenia.medcabinet.treat.documentviewer.presentation.TreatPlaceDocumentViewerViewModel
import ru.elmenia.medcabinet.treat.list.presentation.TreatPlaceListFragment
import ru.elmenia.medcabinet.treat.list.presentation.TreatPlaceListViewModel

fun AppFeaturesContext.featureTreatPlace() {
    feature {
        screenInfo(TreatPlaceScreen.List::class.with(TreatPlaceListFragment))
        koinModule {
            scope<TreatPlaceListFragment> {
                viewModel {
                    // The list model takes no runtime parameter, so all five arguments come from
                    // the graph.
                    TreatPlaceListViewModel(get(), get(), get(), get(), get())
                }
            }
        }
        screenInfo(TreatPlaceScreen.Details::class.with(TreatPlaceDetailsFragment))
        koinModule {
            scope<TreatPlaceDetailsFragment> {
                // The caller must pass the TreatPlaceInfo as a parameter when obtaining this view
                // model.
                viewModel { (info: TreatPlaceInfo) ->
                    TreatPlaceDetailsViewModel(get(), info, get())
                }
            }
        }
        screenInfo(TreatPlaceScreen.DocumentViewer::class.with(TreatPlaceDocumentViewerFragment))
        koinModule {
            scope<TreatPlaceDocumentViewerFragment> {
                // The screen object itself is handed over, so whatever it carries reaches the view
                // model.
                viewModel { (viewer: TreatPlaceScreen.DocumentViewer) ->
                    TreatPlaceDocumentViewerViewModel(get(), viewer)
                }
            }
        }
    }
}
