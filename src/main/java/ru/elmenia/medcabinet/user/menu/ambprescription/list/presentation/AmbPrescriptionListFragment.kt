/*
 * Shows a paged list of prescriptions with two tabs, a period filter, pull-to-refresh and a
 * permissions label, and passes every user action to AmbPrescriptionListViewModel. The view
 * model's state flows drive the list and controls, and its one-shot events open dialogs or start
 * activities. Paged content goes into an inner delegation adapter. The RecyclerView gets a wrapper
 * around that adapter, which adds load-state handling and a placeholder whose text depends on the
 * current period and tab. Row actions run through a chain of child dialogs told apart by request
 * codes, and each dialog carries the prescription's statRefId in its extra Bundle back to the view
 * model.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.PagingDataDelegationAdapter
import ru.elmenia.common.adapter.withLoadStateHandler
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.adapter.item.simpleHeaderAdapterDelegate
import ru.elmenia.common.asStringRes
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionRemindersSystemStatus
import ru.elmenia.domain.app.entity.AppPermissions
import ru.elmenia.domain.common.entity.toPeriodRange
import ru.elmenia.domain.common.entity.toRange
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentAmbPrescriptionsBinding
import ru.elmenia.medcabinet.user.dialog.CauseDialogFragment
import ru.elmenia.medcabinet.user.dialog.PermissionsBanDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment
import ru.elmenia.medcabinet.user.menu.ambprescription.api.AmbPrescriptionListScreen
import ru.elmenia.medcabinet.user.menu.ambprescription.common.dialog.PrescriptionDialog
import ru.elmenia.medcabinet.user.menu.ambprescription.details.AmbPrescriptionDetailsHostActivity
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.ambPrescriptionAdapterDelegate
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.RemindersStatusProvider
import ru.elmenia.medcabinet.user.menu.ambprescription.reminder.AmbPrescriptionReminderHostActivity
import ru.elmenia.utils.setDebouncedOnClickListener

/**
 * Dialogs shown from here report back through the two listener interfaces, and dialogId decides
 * which step of the more-action, completion or cancellation chain a callback belongs to.
 */
internal class AmbPrescriptionListFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentAmbPrescriptionsBinding> by viewBindingInflateContentView(
        FragmentAmbPrescriptionsBinding::inflate,
    ),
    VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener,
    CauseDialogFragment.OnCauseListener {

    override val navigation by navigationComponent()
    override val viewModel by viewModel<AmbPrescriptionListViewModel>()

    /**
     * This is a fragment field, not a view field, so it outlives each view. onDestroyView detaches
     * it from the RecyclerView for that reason.
     */
    private val prescriptionsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        PagingDataDelegationAdapter<ListItem>(
            ListItemDiffUtilCallback(),
                ambPrescriptionAdapterDelegate(
                    onMoreClick = viewModel::onPrescriptionMoreClick,
                    onReminderClick = viewModel::onPrescriptionReminderClick,
                    onClick = viewModel::onPrescriptionClick,
                ) { item, consumer ->
                    // Streams the item's reminder status while the view is alive; the handle stops it.
                    val job = viewModel.getPrescriptionRemindersStatus(item)
                        .onEach {
                            // Pushes each emitted reminder status into the row that asked for it.
                            consumer.invoke(it)
                        }
                        .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                        .launchIn(viewLifecycleOwner.lifecycleScope)
                    // The returned handle lets the row delegate stop this stream before the view
                    // lifecycle ends.
                    RemindersStatusProvider.Cancellable { job.cancel() }
                },
                simpleHeaderAdapterDelegate(),
        )
    }

    /**
     * The RecyclerView gets this wrapper, but paging data is submitted to the inner
     * prescriptionsAdapter. provideEmptyListItem is passed as a reference, so it reads the period
     * and tab at the time the placeholder is built, not when the wrapper is created.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        prescriptionsAdapter.withLoadStateHandler(::provideEmptyListItem)
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.toolbar.setOnBackClickListener { navigation.exit() }

        // With no item animator, rows redrawn for new paging data or reminder statuses appear
        // without change animations.
        viewBinding.rvAmbPrescriptions.itemAnimator = null
        viewBinding.rvAmbPrescriptions.adapter = adapter
        viewBinding.tvNotCompletedTab.setDebouncedOnClickListener {
            viewModel.changeTab(AmbPrescriptionListViewModel.PageTab.NOT_COMPLETED)
        }
        viewBinding.tvCompletedTab.setDebouncedOnClickListener {
            viewModel.changeTab(AmbPrescriptionListViewModel.PageTab.COMPLETED)
        }
        viewBinding.permissionLabel.root.setDebouncedOnClickListener {
            viewModel.onPermissionsLabelClick()
        }

        // A null period from the view becomes null in the view model, which clears the period
        // filter.
        viewBinding.periodView.setListener { period ->
            viewModel.changePeriod(period?.toPeriodRange())
        }
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshList()
        }


        // Every subscription below renders view model state or reacts to a one-shot event. None of
        // them writes back to the view model except through user callbacks.
        observerContext {
            observe(viewModel.activeTab, ::handleActiveTab)
            observe(viewModel.period) { period ->
                viewBinding.periodView.setPeriod(period?.toRange(), true)
            }
            observe(viewModel.content) {
                // The lifecycle is passed along with the data so paging updates follow the
                // observer's lifecycle.
                prescriptionsAdapter.submitData(lifeCycleOwner.lifecycle, it)
            }
            observe(viewModel.remindersStatus, ::processRemindersStatus)
            observe(viewModel.refreshingVisible) { visible ->
                viewBinding.swipeRefreshLayout.isRefreshing = visible
            }

            // The pair holds the prescription first and whether its status may be changed second.
            observe(viewModel.eventOpenPrescriptionDetails) { prescription ->
                openPrescriptionDetails(prescription.first, prescription.second)
            }

            observe(viewModel.eventShowChangePrescriptionStatusError) { error ->
                processError(error)
            }

            // canComplete controls whether the more-action dialog offers completion.
            observe(viewModel.eventShowMoreAction) { (statRefId, canComplete) ->
                showMoreActionDialog(statRefId, canComplete)
            }
            // true opens the reminder screen in edit mode for adding a reminder, and false (below)
            // opens the existing reminders.
            observe(viewModel.eventOpenAddReminder) { prescription ->
                openReminder(prescription, true)
            }
            observe(viewModel.eventOpenRemindersDetails) { prescription ->
                openReminder(prescription, false)
            }
            observe(viewModel.eventShowPermissionsBanError) { data ->
                showPermissionsBanError(data)
            }
        }
    }

    /**
     * Positive on the more-action dialog opens the completion confirmation, and positive on that
     * confirmation asks the view model to complete the prescription. requireNotNull throws if a
     * dialog returns without its extra Bundle.
     */
    override fun onPositiveButtonDialogClick(dialogId: Int, extra: Bundle?) {
        when (dialogId) {
            REQUEST_CODE_MORE_ACTION_DIALOG -> {
                showConfirmCompletionPrescriptionDialog(
                    with(PrescriptionDialog) { requireNotNull(extra).statRefId }
                )
            }

            REQUEST_CODE_CONFIRM_COMPLETION_DIALOG -> {
                viewModel.onConfirmCompletionPrescription(
                    with(PrescriptionDialog) { requireNotNull(extra).statRefId }
                )
            }
        }
    }

    /**
     * Only the cancellation confirmation returns a cause. The typed text and the statRefId go
     * together to the view model.
     */
    override fun onCauseDialogResult(dialogId: Int, cause: String, extra: Bundle?) {
        if (dialogId == REQUEST_CODE_CONFIRM_CANCELLATION_DIALOG) {
            viewModel.onConfirmCancellationPrescription(
                with(PrescriptionDialog) { requireNotNull(extra).statRefId },
                cause
            )
        }
    }

    /**
     * Negative on the more-action dialog starts the cancellation path. Negative clicks from any
     * other dialog do nothing.
     */
    override fun onNegativeButtonDialogClick(dialogId: Int, extra: Bundle?) {
        if (dialogId == REQUEST_CODE_MORE_ACTION_DIALOG) {
            showConfirmCancellationPrescriptionDialog(
                with(PrescriptionDialog) { requireNotNull(extra).statRefId }
            )
        }
    }

    /**
     * The adapter outlives the view, so it is detached first to stop the RecyclerView from being
     * held past its view.
     */
    override fun onDestroyView() {
        viewBinding.rvAmbPrescriptions.adapter = null
        super.onDestroyView()
    }

    /**
     * Exactly one tab is marked selected, because the two checks compare the tab with different
     * constants.
     */
    private fun handleActiveTab(tab: AmbPrescriptionListViewModel.PageTab) = with(viewBinding) {
        tvNotCompletedTab.isSelected =
            tab == AmbPrescriptionListViewModel.PageTab.NOT_COMPLETED
        tvCompletedTab.isSelected =
            tab == AmbPrescriptionListViewModel.PageTab.COMPLETED
    }

    /**
     * The label shows only when the status is RequiredPermissions. A null status or any other
     * status hides it with GONE, so it takes no space.
     */
    private fun processRemindersStatus(remindersSystemStatus: AmbPrescriptionRemindersSystemStatus?) {
        viewBinding.permissionLabel.root.visibility =
            if (remindersSystemStatus is AmbPrescriptionRemindersSystemStatus.RequiredPermissions) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * An active period filter wins over the tab. For example, with a period set and the COMPLETED
     * tab active, the period placeholder text is used. The inner when has no else branch, so it
     * lists every PageTab value.
     */
    private fun provideEmptyListItem(): PlaceholderItem {
        val message = when {
            viewModel.period.value != null ->
                R.string.text_placeholder_empty_list_filials.asStringRes()
            else -> when (viewModel.activeTab.value) {
                AmbPrescriptionListViewModel.PageTab.NOT_COMPLETED ->
                    R.string.ambprescr_list_placeholder_current.asStringRes()
                AmbPrescriptionListViewModel.PageTab.COMPLETED ->
                    R.string.ambprescr_list_placeholder_completed.asStringRes()
            }
        }
        return PlaceholderItem.noData(message)
    }

    private fun openPrescriptionDetails(
        prescription: AmbPrescriptionInfo,
        canChangeStatus: Boolean,
    ) {
        val intent = AmbPrescriptionDetailsHostActivity.createIntent(
            requireContext(),
            prescription,
            canChangeStatus
        )

        startActivity(intent)
    }

    /**
     * A missing refText is sent to the reminder screen as an empty string.
     */
    private fun openReminder(prescription: AmbPrescriptionInfo, editMode: Boolean) {
        val intent = AmbPrescriptionReminderHostActivity.createIntent(
            requireContext(),
            prescription.statRefId,
            prescription.refText.orEmpty(),
            prescription.period,
            editMode
        )

        startActivity(intent)
    }

    /**
     * Each dialog is shown in childFragmentManager under its own tag. Its dialogId is the request
     * code that the listener callbacks above match on.
     */
    private fun showMoreActionDialog(statRefId: Long, canComplete: Boolean) {
        with(PrescriptionDialog) {
            createMoreActionDialogFragment(
                statRefId = statRefId,
                canComplete = canComplete,
                dialogId = REQUEST_CODE_MORE_ACTION_DIALOG,
            )
        }.show(childFragmentManager, MORE_ACTION_DIALOG_TAG)
    }

    private fun showConfirmCompletionPrescriptionDialog(statRefId: Long) {
        with(PrescriptionDialog) {
            createConfirmCompletionDialogFragment(
                statRefId = statRefId,
                dialogId = REQUEST_CODE_CONFIRM_COMPLETION_DIALOG,
            )
        }.show(childFragmentManager, CONFIRM_COMPLETION_DIALOG_TAG)
    }

    private fun showConfirmCancellationPrescriptionDialog(statRefId: Long) {
        with(PrescriptionDialog) {
            createConfirmCancellationDialogFragment(
                statRefId = statRefId,
                dialogId = REQUEST_CODE_CONFIRM_CANCELLATION_DIALOG,
            )
        }.show(childFragmentManager, CONFIRM_CANCELLATION_DIALOG_TAG)
    }

    /**
     * The dialog always shows the same message.
     */
    private fun showPermissionsBanError(permissions: List<AppPermissions>) {
        PermissionsBanDialogFragment.createDialog(
            message = R.string.amb_prescription_permission_ban_dialog_message.asStringRes(),
        ).show(childFragmentManager, PERMISSIONS_BAN_DIALOG_TAG)
    }

    /**
     * The companion acts as the feature's fragment factory, and each call returns a new fragment.
     */
    companion object : FeatureFragmentFactory<AmbPrescriptionListScreen> {
        /**
         * These codes are shared by all dialog callbacks, so they must stay distinct for the when
         * and if checks to route results correctly.
         */
        private const val REQUEST_CODE_MORE_ACTION_DIALOG = 1
        private const val REQUEST_CODE_CONFIRM_COMPLETION_DIALOG = 2
        private const val REQUEST_CODE_CONFIRM_CANCELLATION_DIALOG = 3

        private const val MORE_ACTION_DIALOG_TAG = "MoreActionDialog"
        private const val CONFIRM_COMPLETION_DIALOG_TAG = "ConfirmCompletionDialogFragment"
        private const val CONFIRM_CANCELLATION_DIALOG_TAG = "ConfirmCancellationDialogFragment"
        private const val PERMISSIONS_BAN_DIALOG_TAG = "PermissionsBanDialog"

        override fun createInstance(screen: AmbPrescriptionListScreen): Fragment {
            return AmbPrescriptionListFragment()
        }
    }
}
