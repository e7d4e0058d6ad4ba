/*
 * Shows one FAQ element. The element from the screen is kept in the fragment arguments and passed
 * to FaqDetailsViewModel as a Koin parameter. The view model's title and content are observed to
 * fill the toolbar and an HTML text view, and the toolbar's back button leaves through the
 * navigation component.
 */
package ru.elmenia.medcabinet.user.menu.faq.sectionList.presentation

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.faq.entity.FaqsInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentFaqDetailsBinding
import ru.elmenia.medcabinet.user.menu.faq.api.FaqsScreen
import ru.elmenia.utils.args
import ru.elmenia.utils.valueNonNull

class FaqDetailsFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentFaqDetailsBinding> by viewBindingInflateContentView(
        FragmentFaqDetailsBinding::inflate
    ) {

    /**
     * Backed by the fragment arguments, so it must be set before the view model is first accessed.
     * createInstance sets it right after construction.
     */
    private var element: FaqsInfo.FaqElement by args.valueNonNull()

    override val viewModel: FaqDetailsViewModel by viewModel {
        parametersOf(element)
    }

    override val navigation: NavigationComponent by navigationComponent()

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.toolbar.setOnBackClickListener {
            navigation.exit()
        }

        observerContext {
            viewModel.title.observe { setTitleToolbar(it) }
            viewModel.content.observe { setFaqText(it) }
        }
    }

    private fun setTitleToolbar(title: String?) {
        // A null title falls back to the generic FAQ title string.
        viewBinding.toolbar.setTitle(title ?: getString(R.string.profile_menu_faq_title))
    }

    private fun setFaqText(text: String?) {
        // The scroll container is hidden for null, empty or blank text. Blank but non-null text is
        // still parsed into the hidden view.
        viewBinding.svContent.isVisible = !text.isNullOrBlank()
        if (text != null) {
            viewBinding.tvText.text =
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            // Lets the links in the parsed HTML respond to taps.
            viewBinding.tvText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Navigation uses this factory to turn a FaqDetailScreen into this fragment, copying the
     * screen's element into the arguments.
     */
    companion object : FeatureFragmentFactory<FaqsScreen.FaqDetailScreen> {
        override fun createInstance(screen: FaqsScreen.FaqDetailScreen): Fragment {
            return FaqDetailsFragment().apply {
                element = screen.element
            }
        }
    }
}
