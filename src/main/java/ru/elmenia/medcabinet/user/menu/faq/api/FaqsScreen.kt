/*
 * Closed set of FAQ feature destinations: the whole list, one section carrying its FaqSection, and
 * one entry's detail carrying its FaqElement.
 */
package ru.elmenia.medcabinet.user.menu.faq.api

import ru.elmenia.core.navigation.AppScreen
import ru.elmenia.domain.faq.entity.FaqsInfo

sealed class FaqsScreen : AppScreen.FragmentScreen.FeatureScreen() {
    data object FaqsListScreen : FaqsScreen()
    
    data class FaqSectionScreen(
        val section: FaqsInfo.FaqSection,
    ) : FaqsScreen()
    
    data class FaqDetailScreen(
        val element: FaqsInfo.FaqElement
    ) : FaqsScreen()
}
