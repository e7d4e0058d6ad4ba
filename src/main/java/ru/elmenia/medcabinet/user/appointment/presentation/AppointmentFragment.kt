/*
 * Shows the user's appointment records as a paged list with date and hospital headers, driven by
 * AppointmentViewModel. onSetupView first wires the tabs, period picker, refresh gesture and
 * buttons to view-model calls. It then observes the view model's streams to update the toolbar,
 * tabs, period and list. It also reacts to one-off events by opening dialogs and activities.
 * Results coming back, such as a cancellation from the record details screen or a sent rating, are
 * passed back to the view model.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.PagingDataDelegationAdapter
import ru.elmenia.common.adapter.withLoadStateHandler
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.common.views.SelectPeriodView
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentAppointmentsBinding
import ru.elmenia.medcabinet.doctor.RateBottomSheetDialogFragment
import ru.elmenia.medcabinet.schedule.ScheduleRecInfoActivity
import ru.elmenia.medcabinet.share.ZoomActivity
import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem
import ru.elmenia.medcabinet.user.appointment.entity.appointmentDateHeaderAdapterDelegate
import ru.elmenia.medcabinet.user.appointment.entity.appointmentHospitalHeaderAdapterDelegate
import ru.elmenia.medcabinet.user.appointment.entity.appointmentRecordAdapterDelegate
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import androidx.recyclerview.widget.ConcatAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppointmentFragment : BaseAppFragment()
    , ViewBindingContentView<FragmentAppointmentsBinding> by viewBindingInflateContentView(
    FragmentAppointmentsBinding::inflate
) {

    /**
     * Loading progress on this screen is shown through swipeRefreshLayout, which setRefreshing
     * drives from progressVisible.
     */
    override val supportProgressHandle: Boolean = false

    override val viewModel: AppointmentViewModel by viewModel()
    /**
     * Lazy because requireContext needs an attached fragment; it is first touched when
     * recordsAdapter is built during onSetupView.
     */
    private val picasso by lazy(LazyThreadSafetyMode.NONE) {
        PicassoCache.getPicassoInstance(requireContext())
    }
    /**
     * One delegate per list item kind. Only the record delegate gets click callbacks, and all
     * three route straight to view-model handlers.
     */
    private val recordsAdapter: PagingDataDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
        PagingDataDelegationAdapter(
            ListItemDiffUtilCallback(),
            appointmentRecordAdapterDelegate(
                picasso,
                viewModel::onRecordAvatarClick,
                viewModel::onRecordRateClick,
                viewModel::onRecordClick
            ),
            appointmentDateHeaderAdapterDelegate(),
            appointmentHospitalHeaderAdapterDelegate()
        )
    }
    /**
     * provideEmptyListItem is passed as a function reference, so the placeholder text is worked
     * out each time the handler asks for it. That way it reflects the tab and period current at
     * that moment.
     */
    private val commonAdapter: ConcatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        recordsAdapter.withLoadStateHandler(
            ::provideEmptyListItem
        )
    }
    /**
     * Registered in a field initializer so the launcher exists before the fragment is created.
     * RESULT_OK from the details screen is read as the record having been canceled; any other
     * result is ignored.
     */
    private val recordDetailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK)
            viewModel.onRecordCanceled()
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.rvAppointments.apply {
            // Disabling the animator makes paging updates replace rows without change animations.
            itemAnimator = null
            adapter = commonAdapter
        }

        viewBinding.toolbar.setOnBackClickListener {
            // Back closes the whole hosting activity rather than popping this fragment.
            requireActivity().finish()
        }
        viewBinding.toolbar.setOnAdditionalActionClickListener {
            viewModel.onInformationClick()
        }
        viewBinding.tvPastRecordsTab.setOnClickListener { viewModel.changePage(AppointmentViewModel.Tabs.PAST) }
        viewBinding.tvCurrentRecordsTab.setOnClickListener { viewModel.changePage(AppointmentViewModel.Tabs.CURRENT) }
        viewBinding.periodView.setListener { viewModel.changePeriod(it) }
        viewBinding.btnMakeAppointment.setOnClickListener { viewModel.onMakeAppointmentClick() }
        viewBinding.swipeRefreshLayout.setOnRefreshListener { viewModel.refreshList() }
        // The rating sheet reports a sent mark, after which the rated visit no longer offers one.
        childFragmentManager.setFragmentResultListener(RateBottomSheetDialogFragment.TAG, viewLifecycleOwner) { _, _ -> viewModel.refreshList() }

        observerContext {
            observe(viewModel.isEmployee, ::handleIsEmployee)
            observe(viewModel.informationAvailable) {
                viewBinding.toolbar.setAdditionalActionVisible(
                    it
                )
            }
            observe(viewModel.activeTab, ::handleActiveTab)
            observe(viewModel.period) {
                viewBinding.periodView.setPeriod(
                    it,
                    true
                )
            }
            observe(viewModel.records) {
                // The data is tied to the observer's lifecycle, so submission follows the view's
                // lifecycle rather than the fragment's.
                recordsAdapter.submitData(
                    lifeCycleOwner.lifecycle,
                    it
                )
            }
            observe(viewModel.progressVisible, ::setRefreshing)
            observe(viewModel.eventShowInformation, ::showInformationDialog)
            observe(viewModel.eventShowRecordRate) { (record, isLike) -> showRateDialog(record, isLike) }
            observe(viewModel.eventOpenFullAvatar, ::openFullAvatarScreen)
            observe(viewModel.eventOpenRecordDetails, ::openRecordDetails)
            observe(viewModel.eventStartMakeAppointment) { startMakeAppointment() }
        }
    }

    private fun handleActiveTab(activeTab: AppointmentViewModel.Tabs) {
        // The selected state marks which tab label is highlighted; exactly one is set for either
        // tab value.
        viewBinding.tvCurrentRecordsTab.isSelected =
            activeTab == AppointmentViewModel.Tabs.CURRENT
        viewBinding.tvPastRecordsTab.isSelected = activeTab == AppointmentViewModel.Tabs.PAST
        // The CURRENT tab blocks past dates in the picker. PAST blocks future dates together with
        // today, so a past-records period ends no later than yesterday.
        viewBinding.periodView.setTypeBlockDate(
            if (activeTab == AppointmentViewModel.Tabs.CURRENT) SelectPeriodView.TypeBlockDate.Past
            else SelectPeriodView.TypeBlockDate.FutureWithCurrentDay
        )
    }

    private fun handleIsEmployee(isEmployee: Boolean) {
        viewBinding.toolbar.setBackVisible(isEmployee)
        viewBinding.toolbar.setTitle(
            getString(if (isEmployee) R.string.title_appointment_by_patient else R.string.title_appointment)
        )
        viewBinding.btnMakeAppointment.setText(if (isEmployee) R.string.text_appointment_add_by_employee else R.string.text_appointment_add)
        // For employees, the activity's navigation view is hidden and the back button is shown,
        // because this screen then acts as a standalone page.
        requireActivity().findViewById<View>(R.id.navigation).visibility = if (isEmployee) View.GONE else View.VISIBLE
    }

    private fun provideEmptyListItem(): PlaceholderItem {
        // Example: with no period and the CURRENT tab, the current-records placeholder is used;
        // once any period is chosen, the generic empty-list text is used whatever the tab.
        // activeTab must already hold a value here.
        val text = if (viewModel.period.value == null) {
            when (viewModel.activeTab.value!!) {
                AppointmentViewModel.Tabs.CURRENT -> R.string.text_appointment_placeholder_current.asStringRes()
                AppointmentViewModel.Tabs.PAST -> R.string.text_appointment_placeholder_old.asStringRes()
            }
        } else {
            R.string.text_placeholder_empty_list_filials.asStringRes()
        }
        return PlaceholderItem.noData(text)
    }

    private fun showInformationDialog(text: String) {
        AlertDialogFragment.createInformationDialog(text.asPlaneRes())
            .show(
                childFragmentManager,
                "information_dialog"
            )
    }

    private fun showRateDialog(record: AppointmentRecordItem.Record, isLike: Boolean) {
        // The record is handed to the rating sheet through the session info instead of as an
        // argument. The sheet is shown under its TAG, the same key the result listener in
        // onSetupView waits on.
        schedApp.controller.sessionInfo.setScheduleRecListItem(record.record)
        RateBottomSheetDialogFragment()
            .show(childFragmentManager, RateBottomSheetDialogFragment.TAG)
    }

    private fun openFullAvatarScreen(mediaId: String) {
        // Only the media id is passed; the zoom screen builds the doctor's full-size image from
        // it.
        startActivity(ZoomActivity.getIntentOfDoctorByMediaId(requireActivity(), mediaId))
    }

    private fun openRecordDetails(record: AppointmentRecordItem.Record) {
        val intent = ScheduleRecInfoActivity.getIntent(requireContext(), record.record)
        // Launched through recordDetailsLauncher so that a cancellation made on the details screen
        // reaches onRecordCanceled.
        recordDetailsLauncher.launch(intent)
    }

    private fun setRefreshing(isRefreshing: Boolean) {
        viewBinding.swipeRefreshLayout.isRefreshing = isRefreshing
    }

    private fun startMakeAppointment() {
        // The target activity class is not fixed here; it is read from the app component's
        // successActivityOfRecordAction.
        startActivity(
            Intent(requireContext(), schedApp.appComponent.successActivityOfRecordAction.classForStart)
        )
    }
}
