/*
 * Shows the entries of one FAQ section as a list and opens a details screen when an entry is
 * tapped. The companion factory stores the section in the fragment arguments, and the view model
 * is created with that section as its parameter. onSetupView subscribes to the view model's
 * content, title and details event. The adapter sends item clicks and retry clicks back to the
 * view model.
 */
package ru.elmenia.medcabinet.user.menu.faq.sectionList.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.faq.entity.FaqsInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentFaqSectionBinding
import ru.elmenia.medcabinet.user.menu.faq.api.FaqsScreen
import ru.elmenia.medcabinet.user.menu.faq.faqDetails.FaqDetailsHostActivity
import ru.elmenia.medcabinet.user.menu.faq.list.entity.FaqData
import ru.elmenia.medcabinet.user.menu.faq.list.entity.faqAdapterDelegate
import ru.elmenia.utils.args
import ru.elmenia.utils.valueNonNull

/**
 * Фрагмент для отображения списка элементов в секции
 * [FaqsInfo].
 */
class FaqSectionFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentFaqSectionBinding> by viewBindingInflateContentView(
        FragmentFaqSectionBinding::inflate,
    ) {

    /**
     * Kept in the fragment arguments through the args delegate, so it must be assigned before the
     * view model is first resolved.
     */
    private var section: FaqsInfo.FaqSection by args.valueNonNull()

    /**
     * The parameter lambda reads section only when viewModel is first accessed, not at
     * construction.
     */
    override val viewModel: FaqSectionViewModel by viewModel {
        parametersOf(section)
    }

    override val navigation: NavigationComponent by navigationComponent()

    /**
     * Lazy, so it is built on first use in onSetupView. Its delegates render FAQ entries,
     * placeholders and an error row with retry.
     */
    private val adapter by lazy {
        AsyncListDifferDelegationAdapter<ListItem>(
            ListItemDiffUtilCallback(),
            faqAdapterDelegate { viewModel.onFaqItemClick(it) },
            placeholderItemAdapterDelegate(),
            contentErrorAdapterDelegate { viewModel.onRetryClick() },
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.toolbar.setOnBackClickListener { navigation.exit() }
        viewBinding.rvFaqSections.adapter = adapter

        observerContext {
            // setItems hands each new list to the async differ, which computes item changes off
            // the main thread before updating rows.
            viewModel.content.observe { adapter.setItems(it) }
            viewModel.title.observe { setTitleToolbar(it) }
            viewModel.eventShowFaqDetails.observe(::openFaqDetailsScreen)
        }
    }

    private fun setTitleToolbar(title: String?) {
        // A null title falls back to the general FAQ title string.
        viewBinding.toolbar.title = title ?: getString(R.string.profile_menu_faq_title)
    }

    private fun openFaqDetailsScreen(element: FaqData.Element) {
        // Details open in a separate activity that receives the element wrapped inside the clicked
        // item.
        startActivity(FaqDetailsHostActivity.createIntent(requireContext(), element.element))
    }

    companion object : FeatureFragmentFactory<FaqsScreen.FaqSectionScreen> {

        override fun createInstance(screen: FaqsScreen.FaqSectionScreen): Fragment {
            return FaqSectionFragment().apply {
                // Assigned before the fragment is returned, so the section is already in its
                // arguments when the fragment is attached.
                section = screen.section
            }
        }
    }

}
