/*
 * Shows the details of one direction, identified by refId, as a RecyclerView list plus an
 * appointment button. The companion factory stores refId in the fragment's args, and the
 * Koin-built view model receives it as a parameter. The view model loads the direction and exposes
 * list items, button visibility and one-shot events. onSetupView wires clicks to the view model
 * and observes those flows. It pushes items into a diffing adapter and turns events into opening a
 * map URI or starting the appointment flow through AddAppointService.
 */
package ru.elmenia.medcabinet.direction.details.presentation

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.titleAndValueAdapterDelegate
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.sessionMediator
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.direction.entity.DirectionInfo
import ru.elmenia.medcabinet.databinding.FragmentDirectionDetailsBinding
import ru.elmenia.medcabinet.direction.api.DirectionDetailsScreen
import ru.elmenia.medcabinet.direction.details.entity.directionDetailsActionsBlockAdapterDelegate
import ru.elmenia.medcabinet.direction.details.entity.directionDetailsServicesBlockAdapterDelegate
import ru.elmenia.medcabinet.direction.details.entity.directionExpiryLabelAdapterDelegate
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.utils.args
import ru.elmenia.utils.openUri
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.valueNonNull

class DirectionDetailsFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentDirectionDetailsBinding> by viewBindingInflateContentView(
        FragmentDirectionDetailsBinding::inflate
    ) {

    /**
     * Read by the viewModel delegate, so it must be set, as createInstance does, before viewModel
     * is first accessed.
     */
    private var refId: Long by args.valueNonNull()

    override val viewModel: DirectionDetailsViewModel by viewModel {
        parametersOf(refId)
    }

    override val navigation: NavigationComponent by navigationComponent()

    /**
     * Created on first use on the main thread, so it needs no synchronization. Row actions are
     * forwarded to the view model: the actions block calls onShowOnMapClick and the error row
     * calls onRetryClick.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter<ListItem>(
            ListItemDiffUtilCallback(),
            titleAndValueAdapterDelegate(),
            directionDetailsServicesBlockAdapterDelegate(),
            directionDetailsActionsBlockAdapterDelegate(viewModel::onShowOnMapClick),
            directionExpiryLabelAdapterDelegate(),
            contentErrorAdapterDelegate { viewModel.onRetryClick() }
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.toolbar.setOnBackClickListener { navigation.exit() }
        viewBinding.btnMakeAppointment.setDebouncedOnClickListener {
            viewModel.onMakeAppointmentClick()
        }
        // Disables default item animations, so diffed updates of the same rows are redrawn without
        // change animations.
        viewBinding.rvDetailsContent.itemAnimator = null
        viewBinding.rvDetailsContent.adapter = adapter
        observerContext {
            observe(viewModel.canMakeAppointment) { visible ->
                viewBinding.btnMakeAppointment.isVisible = visible
            }
            observe(viewModel.content) { items ->
                adapter.items = items
            }
            observe(viewModel.eventOpenMap) { addressUri ->
                requireContext().openUri(addressUri)
            }
            observe(viewModel.eventMakeAppointment, ::startAppointment)
        }
    }

    /**
     * Stores the loaded direction in the AddAppointService instance, then starts the next activity
     * from it. The qualified this is needed because inside with the receiver is the service, not
     * the fragment.
     */
    private fun startAppointment(sessionInfo: DirectionInfo) {
        val context = requireContext()
        with(
            AddAppointService.getInstance(context)
        ) {
            setSessionInfo(sessionInfo)
            startNextActivity(context, this@DirectionDetailsFragment.sessionMediator)
        }
    }

    companion object : FeatureFragmentFactory<DirectionDetailsScreen> {
        /**
         * Passes the screen's refId into the args-backed property before the fragment is returned.
         */
        override fun createInstance(screen: DirectionDetailsScreen): Fragment {
            return DirectionDetailsFragment().apply {
                refId = screen.refId
            }
        }
    }
}
