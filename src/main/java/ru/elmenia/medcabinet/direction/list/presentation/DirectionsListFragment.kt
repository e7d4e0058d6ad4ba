/*
 * Shows a paged list of directions in a pull-to-refresh list and passes user actions to
 * DirectionsListViewModel. onSetupView wires the toolbar, the period filter and the refresh
 * gesture to the view model. It then observes the view model's period, paged content, progress
 * flag and two navigation events. Taps on a direction or its avatar go to the view model, which
 * emits events that this fragment turns into activity launches. The paged adapter is wrapped with
 * a load-state handler that gets a provider for the empty-list placeholder.
 */
package ru.elmenia.medcabinet.direction.list.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import com.squareup.picasso.Picasso
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.asStringRes
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.PagingDataDelegationAdapter
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.adapter.item.simpleHeaderAdapterDelegate
import ru.elmenia.common.adapter.withLoadStateHandler
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.common.entity.toPeriodRange
import ru.elmenia.domain.common.entity.toRange
import ru.elmenia.domain.direction.entity.DirectionInfo
import ru.elmenia.medcabinet.databinding.FragmentDirectionsListBinding
import ru.elmenia.medcabinet.direction.api.DirectionsListScreen
import ru.elmenia.medcabinet.direction.details.DirectionDetailsHostActivity
import ru.elmenia.medcabinet.direction.list.entity.directionAdapterDelegate
import ru.elmenia.medcabinet.share.ZoomActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class DirectionsListFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentDirectionsListBinding> by viewBindingInflateContentView(
        FragmentDirectionsListBinding::inflate
    ) {

    override val viewModel by viewModel<DirectionsListViewModel>()

    override val navigation: NavigationComponent by navigationComponent()

    /**
     * With no thread-safety lock, this must only be read on the main thread. It also must not be
     * read before the fragment is attached, because requireContext throws then. It is first read
     * when the adapter is built in onSetupView.
     */
    private val picasso: Picasso by lazy(LazyThreadSafetyMode.NONE) { PicassoCache.getPicassoInstance(requireContext()) }

    /**
     * Click handlers are view model method references, so row taps reach the view model directly
     * and come back as events.
     */
    private val directionsAdapter: PagingDataDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
        PagingDataDelegationAdapter(
            ListItemDiffUtilCallback(),
            directionAdapterDelegate(
                picasso,
                viewModel::onDirectionAvatarClick,
                viewModel::onDirectionClick
            ),
            simpleHeaderAdapterDelegate()
        )
    }

    /**
     * The list gets this wrapped adapter, but paged data must still be submitted to
     * directionsAdapter itself, which is why both are kept.
     */
    private val adapter: ConcatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        directionsAdapter.withLoadStateHandler(::provideEmptyListItem)
    }

    /**
     * Progress is shown through the swipe-refresh indicator, driven by progressVisible below.
     */
    override val supportProgressHandle: Boolean = false

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.toolbar.setOnBackClickListener { navigation.exit() }
        // With no item animator, items updated by submitData change in place without animations.
        viewBinding.rvDirections.itemAnimator = null
        viewBinding.rvDirections.adapter = adapter
        // The safe call passes null when the selected period is cleared.
        viewBinding.periodView.setListener { viewModel.changePeriod(it?.toPeriodRange()) }
        viewBinding.swipeRefreshLayout.setOnRefreshListener { viewModel.refreshList() }

        observerContext {
            observe(viewModel.period) { period ->
                viewBinding.periodView.setPeriod(period?.toRange(), true)
            }
            // The lifecycle-based submitData does not suspend; the paging adapter stops collecting
            // when the lifecycle is destroyed.
            observe(viewModel.content) { directionsAdapter.submitData(lifeCycleOwner.lifecycle, it) }
            observe(viewModel.progressVisible) { setRefreshing(it) }
            observe(viewModel.eventOpenDirectionDetails, ::openDirectionDetails)
            observe(viewModel.eventOpenFullAvatar, ::openFullAvatarScreen)
        }
    }

    /**
     * Only the direction's refId is passed to the details screen.
     */
    private fun openDirectionDetails(direction: DirectionInfo) {
        startActivity(
            DirectionDetailsHostActivity.createIntent(
                requireContext(),
                direction.refId
            )
        )
    }

    private fun openFullAvatarScreen(mediaId: String) {
        startActivity(
            ZoomActivity.getIntentOfDoctorByMediaId(requireActivity(), mediaId)
        )
    }

    // Placeholder text depends on whether a period filter is set
    private fun provideEmptyListItem() = PlaceholderItem.noData(
        if (viewModel.period.value == null) ru.elmenia.medcabinet.R.string.text_placeholder_medcard.asStringRes()
        else ru.elmenia.medcabinet.R.string.text_placeholder_empty_list_filials.asStringRes()
    )

    private fun setRefreshing(isRefreshing: Boolean) {
        viewBinding.swipeRefreshLayout.isRefreshing = isRefreshing
    }

    /**
     * The companion acts as the factory for DirectionsListScreen; the screen argument is ignored
     * and each call returns a new fragment.
     */
    companion object : FeatureFragmentFactory<DirectionsListScreen> {

        override fun createInstance(screen: DirectionsListScreen): Fragment {
            return DirectionsListFragment()
        }
    }

}
