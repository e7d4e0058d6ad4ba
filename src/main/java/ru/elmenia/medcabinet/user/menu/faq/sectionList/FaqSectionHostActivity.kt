/*
 * Hosts the FAQ section screen in its own activity. createIntent stores the chosen
 * FaqsInfo.FaqSection as an extra, and the navigation delegate later reads it back to build
 * FaqsScreen.FaqSectionScreen.
 */
package ru.elmenia.medcabinet.user.menu.faq.sectionList

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.domain.faq.entity.FaqsInfo
import ru.elmenia.medcabinet.user.menu.faq.api.FaqsScreen

private const val EXTRA_FAQ_SECTION = "FaqSectionHostActivity.EXTRA_FAQ_SECTION"

class FaqSectionHostActivity : BaseSessionAppActivity(),
    LayoutContentView by defaultHostNavContentView() {

    /**
     * The screen is built from the intent extras, so the activity must be started with an intent
     * from createIntent. With no extras at all, requireNotNull throws, and a missing or
     * non-FaqSection value makes the trailing !! throw.
     */
    override val navigation: NavigationComponent by hostNavigationComponent {
        FaqsScreen.FaqSectionScreen(
            section = (
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    requireNotNull(intent.extras).getParcelable(
                        EXTRA_FAQ_SECTION,
                        FaqsInfo.FaqSection::class.java
                    )
                } else {
                    requireNotNull(intent.extras).getParcelable<Parcelable>(EXTRA_FAQ_SECTION) as? FaqsInfo.FaqSection
                }
            )!!
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
    }

    companion object {
        fun createIntent(context: Context, section: FaqsInfo.FaqSection): Intent {
            return Intent(context, FaqSectionHostActivity::class.java).apply {
                // The key is the one the navigation delegate reads back.
                putExtra(EXTRA_FAQ_SECTION, section)
            }
        }
    }
}
