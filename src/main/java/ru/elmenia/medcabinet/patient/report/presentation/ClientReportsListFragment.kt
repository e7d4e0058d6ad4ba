/*
 * Shows a patient's reports in a grid of report cards, with header, placeholder and error rows,
 * all driven by the view model. Once the view is set up, one delegation adapter renders every row
 * kind and passes report clicks and retry taps to the view model. The toolbar's back button leaves
 * the screen, and its extra action asks the view model for information. Observed view model
 * streams then replace the list, toggle the extra action, and trigger either a report detail
 * activity or an information dialog.
 */
package ru.elmenia.medcabinet.patient.report.presentation

import android.graphics.Rect
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.squareup.picasso.Picasso
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate
import ru.elmenia.common.adapter.item.simpleHeaderAdapterDelegate
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.medcabinet.databinding.FragmentClientReportsListBinding
import ru.elmenia.medcabinet.patient.report.api.ClientReportsListScreen
import ru.elmenia.medcabinet.patient.report.entity.ClientReportItem
import ru.elmenia.medcabinet.patient.report.entity.clientReportAdapterDelegate
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.report.ReportInfoActivity
import ru.elmenia.protocol.CustomReportsRequest

internal class ClientReportsListFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentClientReportsListBinding> by viewBindingInflateContentView(
        FragmentClientReportsListBinding::inflate
    ) {

    /**
     * The screen argument is ignored, so every request returns a new fragment with no arguments.
     */
    companion object : FeatureFragmentFactory<ClientReportsListScreen> {
        override fun createInstance(screen: ClientReportsListScreen): Fragment {
            return ClientReportsListFragment()
        }
    }

    override val viewModel by viewModel<ClientReportsListViewModel>()

    override val navigation by navigationComponent()

    /**
     * requireContext means this must first be read while attached; the adapter's construction
     * during view setup is that first read.
     */
    private val picasso by lazy(LazyThreadSafetyMode.NONE) {
        PicassoCache.getPicassoInstance(requireContext())
    }

    /**
     * Items are diffed by ListItemDiffUtilCallback through an async list differ, and each row is
     * rendered by whichever delegate claims its item type.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter(
            ListItemDiffUtilCallback(),
            clientReportAdapterDelegate(picasso, viewModel::onReportItemClick),
            simpleHeaderAdapterDelegate(
                defaultMarginsDp = Rect(8, 8, 8, 8)
            ),
            placeholderItemAdapterDelegate(),
            contentErrorAdapterDelegate { viewModel.onRetryClick() },
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        with(viewBinding) {
            toolbar.setOnBackClickListener { navigation.exit() }
            toolbar.setOnAdditionalActionClickListener { viewModel.onInformationClick() }

            // Without an item animator, list updates from the differ show up at once, with no
            // change or move animations.
            rvContentList.itemAnimator = null
            // Report items take one column, all other items span the full row
            (rvContentList.layoutManager as? GridLayoutManager)?.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // getOrNull yields null for a position not yet in the current list, which
                        // falls to the full-row case. For example, a header at position 0 takes 2
                        // spans and a report card takes 1.
                        return when (adapter.items.getOrNull(position)) {
                            is ClientReportItem -> 1
                            else -> 2
                        }
                    }
                }
            // The adapter is attached only after the span lookup is installed, so the first layout
            // already uses these span sizes.
            rvContentList.adapter = adapter
        }

        observerContext {
            // Each emitted list goes through setItems, so the differ computes the changes against
            // the previous list.
            observe(viewModel.reportsContent, adapter::setItems)
            observe(viewModel.informationAvailable, viewBinding.toolbar::setAdditionalActionVisible)
            observe(viewModel.eventShowReportDetails, ::showReportDetails)
            observe(viewModel.eventShowInformation, ::showInformationDialog)
        }
    }

    /**
     * The chosen report's request item is passed straight into the detail activity's intent.
     */
    private fun showReportDetails(reportData: CustomReportsRequest.ReportItem) {
        startActivity(ReportInfoActivity.createIntent(requireContext(), reportData))
    }

    /**
     * The dialog is added to the child fragment manager, so it is managed together with this
     * fragment.
     */
    private fun showInformationDialog(information: String) {
        AlertDialogFragment.createInformationDialog(information.asPlaneRes())
            .show(childFragmentManager, "information_dialog")
    }
}
