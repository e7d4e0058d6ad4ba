/*
 * Shows FAQ sections in a RecyclerView whose items come from the view model's content stream. A
 * tap on an item goes to the view model, which answers with a details event that opens a separate
 * section activity. Errors are passed to processError, and the error row's retry goes back to the
 * view model. The companion object builds the fragment for the FAQ list screen.
 */
package ru.elmenia.medcabinet.user.menu.faq.list.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.medcabinet.databinding.FragmentFaqsListBinding
import ru.elmenia.medcabinet.user.menu.faq.api.FaqsScreen
import ru.elmenia.medcabinet.user.menu.faq.list.entity.FaqData
import ru.elmenia.medcabinet.user.menu.faq.list.entity.faqAdapterDelegate
import ru.elmenia.medcabinet.user.menu.faq.sectionList.FaqSectionHostActivity
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlin.LazyThreadSafetyMode

class FaqsListFragment :
        BaseAppFragment(),
        ViewBindingContentView<FragmentFaqsListBinding> by viewBindingInflateContentView(
                FragmentFaqsListBinding::inflate
        ) {

    override val viewModel: FaqsListViewModel by viewModel()
    override val navigation: NavigationComponent by navigationComponent()

    /**
     * Built lazily on first access with no locking, which assumes access only from the main
     * thread. Each delegate renders one kind of ListItem and forwards clicks to the view model.
     */
    private val adapter: AsyncListDifferDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
        // The adapter diffs each new list against the previous one using ListItemDiffUtilCallback,
        // so setItems updates only the rows that changed.
        AsyncListDifferDelegationAdapter(
                ListItemDiffUtilCallback(),
                faqAdapterDelegate { viewModel.onFaqItemClick(it) },
                placeholderItemAdapterDelegate(),
                contentErrorAdapterDelegate { viewModel.onRetryClick() }
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.toolbar.setOnBackClickListener { navigation.exit() }

        viewBinding.rvFaqSections.adapter = adapter

        observerContext {
            observe(viewModel.content) { adapter.setItems(it) }
            // Item clicks never navigate directly; only this event, which carries the chosen
            // section, starts the screen.
            observe(viewModel.eventShowFaqDetails, ::openFaqSectionScreen)
            observe(viewModel.eventShowError) { processError(it) }
        }
    }

    /**
     * Passes the inner section value, not the wrapper. requireContext throws if the fragment is
     * not attached.
     */
    private fun openFaqSectionScreen(section: FaqData.Section) {
        startActivity(
                FaqSectionHostActivity.createIntent(
                        requireContext(),
                        section.section
                )
        )
    }

    companion object :
            FeatureFragmentFactory<FaqsScreen.FaqsListScreen> {

        /**
         * The screen argument is ignored; each call returns a new fragment with no arguments.
         */
        override fun createInstance(screen: FaqsScreen.FaqsListScreen): Fragment {
            return FaqsListFragment()
        }
    }
}
