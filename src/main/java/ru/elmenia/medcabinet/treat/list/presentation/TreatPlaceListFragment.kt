/*
 * Shows a paged list of treatment places with tabs, a period filter and a specialisations filter,
 * backed by TreatPlaceListViewModel. Clicks and swipe-to-refresh are forwarded to the view model.
 * onSetupView then subscribes to its streams: state streams redraw the toolbar, tabs and filter
 * chips, and event streams open detail screens, the full avatar or filter dialogs. Paged content
 * reaches a delegation adapter that is wrapped in a ConcatAdapter with a load-state handler. That
 * handler supplies a placeholder item for the empty case.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import android.os.Bundle
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.PagingDataDelegationAdapter
import ru.elmenia.common.adapter.withLoadStateHandler
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.adapter.item.simpleHeaderAdapterDelegate
import ru.elmenia.common.asStringRes
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.common.entity.formatted
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentTreatPlaceListBinding
import ru.elmenia.medcabinet.direction.list.DirectionsListHostActivity
import ru.elmenia.medcabinet.share.ZoomActivity
import ru.elmenia.medcabinet.treat.api.TreatPlaceScreen
import ru.elmenia.medcabinet.treat.details.TreatPlaceDetailsHostActivity
import ru.elmenia.medcabinet.treat.list.entity.TreatPlacePeriodFilter
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceSpecialisationsFilter
import ru.elmenia.medcabinet.treat.list.entity.treatPlaceAdapterDelegate
import ru.elmenia.medcabinet.treat.list.presentation.dialog.PeriodFilterBottomSlideDialog
import ru.elmenia.medcabinet.treat.list.presentation.dialog.SpecialisationsFilterBottomSlideDialog
import ru.elmenia.utils.getColorFromRes
import ru.elmenia.utils.setDebouncedOnClickListener

/**
 * The view binding comes from viewBindingInflateContentView using the generated inflate function,
 * so viewBinding is only valid while the view exists.
 */
internal class TreatPlaceListFragment
    : BaseAppFragment(), ViewBindingContentView<FragmentTreatPlaceListBinding> by viewBindingInflateContentView(FragmentTreatPlaceListBinding::inflate) {

    override val viewModel by viewModel<TreatPlaceListViewModel>()
    override val navigation by navigationComponent()
    // Progress is drawn by the swipe-refresh spinner in setRefreshing rather than by the base
    // fragment's handler.
    override val supportProgressHandle: Boolean = false

    // requireContext() throws if the fragment is not attached, so this must first be read after
    // attach; here that happens through treatsAdapter while onSetupView runs.
    private val picasso: Picasso by lazy(LazyThreadSafetyMode.NONE) {
        PicassoCache.getPicassoInstance(requireContext())
    }

    // Two delegates handle the list: one binds treat-place rows and sends avatar and row clicks
    // back to the view model, and one binds simple headers. ListItemDiffUtilCallback drives item
    // diffing.
    private val treatsAdapter: PagingDataDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
        PagingDataDelegationAdapter(
            ListItemDiffUtilCallback(),
            treatPlaceAdapterDelegate(
                picasso,
                viewModel::onTreatPlaceAvatarClick,
                viewModel::onTreatPlaceClick
            ),
            simpleHeaderAdapterDelegate()
        )
    }

    // The ConcatAdapter combines treatsAdapter with whatever withLoadStateHandler adds.
    // provideEmptyListItem is passed as a function, not as a fixed item.
    private val adapter: ConcatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        treatsAdapter.withLoadStateHandler(::provideEmptyListItem)
    }

    // Listeners are set before the observers are registered.
    override fun onSetupView(savedInstanceState: Bundle?) = with(viewBinding) {
        super.onSetupView(savedInstanceState)

        toolbar.setOnBackClickListener { navigation.exit() }
        // With no item animator, list updates are applied without change animations.
        rvTreatPlaces.itemAnimator = null
        rvTreatPlaces.adapter = adapter
        cvDirections.setDebouncedOnClickListener { viewModel.onDirectionsClick() }
        tvAllDocumentsTab.setDebouncedOnClickListener { viewModel.changeTab(TreatPlaceListViewModel.PageTab.TREAT_PLACES) }
        tvLabProtocolsTab.setDebouncedOnClickListener { viewModel.changeTab(TreatPlaceListViewModel.PageTab.LAB_PROTOCOLS) }
        cvFilterPeriod.setDebouncedOnClickListener { viewModel.onPeriodFilterClick() }
        cvFilterSpecialisations.setDebouncedOnClickListener { viewModel.onSpecialisationFilterClick() }
        // Pulling to refresh only calls invalidate. The spinner is then driven by the
        // progressVisible observer through setRefreshing.
        swipeRefreshLayout.setOnRefreshListener { viewModel.invalidate() }

        observerContext {
            observe(viewModel.isEmployee, ::handleIsEmployee)
            observe(viewModel.getAvailableDirections()) { visible -> viewBinding.cvDirections.isVisible = visible }
            observe(viewModel.getAvailableLabProtocolsTab()) { visible -> viewBinding.llTabs.isVisible = visible }
            observe(viewModel.getActiveTab(), ::handleActiveTab)
            observe(viewModel.getPeriodFilter(), ::handlePeriodFilter)
            observe(viewModel.getSpecialisationsFilter(), ::handleSpecialisationsFilter)
            // Each emitted page set is submitted against the observer's lifecycle.
            observe(viewModel.getContent()) { treatsAdapter.submitData(lifeCycleOwner.lifecycle, it) }
            observe(viewModel.progressVisible, ::setRefreshing)
            observe(viewModel.eventOpenTreatDetails, ::openTreatPlaceDetailsScreen)
            observe(viewModel.eventOpenDirections) { openDirectionsScreen() }
            observe(viewModel.eventOpenFullAvatar, ::openFullAvatarScreen)
            observe(viewModel.eventOpenPeriodFilter, ::openPeriodFilter)
            observe(viewModel.eventOpenSpecialisationsFilter, ::openSpecialisationFilter)
        }
    }

    // The tabs are highlighted by comparing the enum value. For example, LAB_PROTOCOLS selects the
    // lab tab and deselects the documents tab.
    private fun handleActiveTab(tab: TreatPlaceListViewModel.PageTab) = with(viewBinding) {
        tvAllDocumentsTab.isSelected = tab == TreatPlaceListViewModel.PageTab.TREAT_PLACES
        tvLabProtocolsTab.isSelected = tab == TreatPlaceListViewModel.PageTab.LAB_PROTOCOLS
    }

    // For an employee, the toolbar shows a back button and the employee-history title. Otherwise
    // the back button is hidden and the plain history title is used.
    private fun handleIsEmployee(isEmployee: Boolean) = with(viewBinding) {
        toolbar.setBackVisible(isEmployee)
        toolbar.title = if (isEmployee) getString(R.string.title_history_by_employee) else getString(R.string.title_history)
    }

    // Builds the chip text as the "title: " prefix followed by the formatted period, with only the
    // period shown in the primary colour.
    private fun handlePeriodFilter(period: PeriodRange) = with(viewBinding) {
        tvFilterPeriod.text = buildSpannedString {
            append(getString(R.string.period_filter_title))
            append(": ")

            color(requireContext().getColorFromRes(R.color.primary)) {
                append(period.formatted())
            }
        }
    }

    // The pair holds the selected count and whether the chip is enabled. A null value hides the
    // chip completely.
    private fun handleSpecialisationsFilter(data: Pair<Int, Boolean>?) = with(viewBinding) {
        cvFilterSpecialisations.isVisible = data != null

        // When the value is null, the earlier text and enabled state are left as they were, hidden
        // behind the invisible chip.
        data ?: return@with

        val (count, enabled) = data

        val title = getString(R.string.specialisations_filter_title)

        // A count of 3 gives the title, ": " and a coloured "3". A count of 0 or less shows only
        // the title.
        tvFilterSpecialisations.text = if (count > 0) {
            buildSpannedString {
                append(title)
                append(": ")

                color(requireContext().getColorFromRes(R.color.primary)) {
                    append(count.toString())
                }
            }
        } else {
            title
        }

        // With the pair (2, false), the chip shows the count but does not respond to taps.
        cvFilterSpecialisations.isEnabled = enabled
    }

    private fun openTreatPlaceDetailsScreen(treatPlaceInfo: TreatPlaceInfo) {
        startActivity(TreatPlaceDetailsHostActivity.createIntent(requireContext(), treatPlaceInfo))
    }

    private fun openDirectionsScreen() {
        startActivity(DirectionsListHostActivity.createIntent(requireContext()))
    }

    private fun openFullAvatarScreen(mediaId: String) {
        startActivity(ZoomActivity.getIntentOfDoctorByMediaId(requireActivity(), mediaId))
    }

    // The dialog is added to childFragmentManager under its class simple name as the tag.
    private fun openPeriodFilter(periodFilter: TreatPlacePeriodFilter) {
        PeriodFilterBottomSlideDialog
            .newInstance(periodFilter)
            .show(childFragmentManager, PeriodFilterBottomSlideDialog::class.java.simpleName)
    }

    // The first element of the pair is a list of id-to-name pairs for the choices, and the second
    // is the current filter. Both are handed to the dialog.
    private fun openSpecialisationFilter(
        params: Pair<List<Pair<Long, String>>, TreatPlaceSpecialisationsFilter>
    ) {
        val (specialisations, filter) = params
        SpecialisationsFilterBottomSlideDialog
            .newInstance(specialisations, filter)
            .show(childFragmentManager, SpecialisationsFilterBottomSlideDialog::class.java.simpleName)
    }

    // Called by the load-state handler whenever it needs the empty-state placeholder.
    private fun provideEmptyListItem(): PlaceholderItem {
        return PlaceholderItem.noData(R.string.text_placeholder_medcard.asStringRes())
    }

    // setRefreshing is the only place that sets the spinner state.
    private fun setRefreshing(isRefreshing: Boolean) {
        viewBinding.swipeRefreshLayout.isRefreshing = isRefreshing
    }

    // createInstance ignores the screen argument and returns a new fragment with no arguments on
    // every call.
    companion object : FeatureFragmentFactory<TreatPlaceScreen.List> {
        override fun createInstance(screen: TreatPlaceScreen.List): Fragment {
            return TreatPlaceListFragment()
        }
    }
}
