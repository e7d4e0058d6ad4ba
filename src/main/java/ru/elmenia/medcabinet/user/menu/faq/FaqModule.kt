/*
 * Registers the FAQ list, section and detail screens, each paired with a Koin module that scopes
 * that screen's view model to its fragment.
 */
package ru.elmenia.medcabinet.user.menu.faq

import org.koin.androidx.viewmodel.dsl.viewModel
import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.domain.faq.entity.FaqsInfo
import ru.elmenia.medcabinet.user.menu.faq.api.FaqsScreen
import ru.elmenia.medcabinet.user.menu.faq.list.presentation.FaqsListFragment
import ru.elmenia.medcabinet.user.menu.faq.list.presentation.FaqsListViewModel
import ru.elmenia.medcabinet.user.menu.faq.sectionList.presentation.FaqDetailsFragment
import ru.elmenia.medcabinet.user.menu.faq.sectionList.presentation.FaqDetailsViewModel
import ru.elmenia.medcabinet.user.menu.faq.sectionList.presentation.FaqSectionFragment
import ru.elmenia.medcabinet.user.menu.faq.sectionList.presentation.FaqSectionViewModel

fun AppFeaturesContext.featureFaq() = feature {
    screenInfo(
        FaqsScreen.FaqsListScreen::class.with(FaqsListFragment.Companion)
    )
    koinModule {
        scope<FaqsListFragment> {
            // The list view model's single constructor argument is resolved from the Koin graph by
            // type.
            viewModel { FaqsListViewModel(get()) }
        }
    }

    screenInfo(
        FaqsScreen.FaqSectionScreen::class.with(FaqSectionFragment.Companion)
    )
    koinModule {
        scope<FaqSectionFragment> {
            // The section is not resolved from Koin: the caller must pass a FaqsInfo.FaqSection as
            // the first parameter when requesting this view model, or resolution fails.
            viewModel { (section: FaqsInfo.FaqSection) ->
                FaqSectionViewModel(section)
            }
        }
    }

    screenInfo(
        FaqsScreen.FaqDetailScreen::class.with(FaqDetailsFragment.Companion)
    )
    koinModule {
        scope<FaqDetailsFragment> {
            // Likewise, the FaqsInfo.FaqElement must be supplied as a parameter by the requesting
            // fragment.
            viewModel { (element: FaqsInfo.FaqElement) ->
                FaqDetailsViewModel(element)
            }
        }
    }
}
