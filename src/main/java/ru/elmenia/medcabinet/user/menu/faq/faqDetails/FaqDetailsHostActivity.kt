/*
 * Hosts one FAQ entry's detail in its own activity. createIntent stores the FaqElement as a
 * Parcelable extra, and the navigation delegate reads it back to make FaqDetailScreen the start
 * screen, so launches must go through createIntent.
 */
package ru.elmenia.medcabinet.user.menu.faq.faqDetails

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

/**
 * The same key is used for writing the extra in createIntent and reading it back below.
 */
private const val EXTRA_FAQ_DETAILS = "FaqDetailsHostActivity.EXTRA_FAQ_DETAILS"

class FaqDetailsHostActivity : BaseSessionAppActivity(), LayoutContentView by defaultHostNavContentView() {
    
    override val navigation: NavigationComponent by hostNavigationComponent {
        // A launch without extras fails at requireNotNull, and a missing or wrong-typed element
        // fails at the trailing !!.
        val element = requireNotNull(intent.extras).let { bundle ->
            if (Build.VERSION.SDK_INT > 33) {
                bundle.getParcelable(EXTRA_FAQ_DETAILS, FaqsInfo.FaqElement::class.java)
            } else {
                (bundle.getParcelable<Parcelable>(EXTRA_FAQ_DETAILS) as? FaqsInfo.FaqElement)
            }
        }!!
        FaqsScreen.FaqDetailScreen(element)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
    }
    
    companion object {
        fun createIntent(context: Context, element: FaqsInfo.FaqElement): Intent {
            return Intent(context, FaqDetailsHostActivity::class.java).apply {
                putExtra(EXTRA_FAQ_DETAILS, element)
            }
        }
    }
}
