/*
 * Shows the details of one prescription as a list and offers completing or cancelling it. The view
 * model is built from the screen object stored in the fragment arguments and receives its
 * prescription and its canChangeStatus flag. onSetupView wires the buttons and the list, then
 * observes three view model streams: the actions mode drives the action block, content feeds the
 * adapter, and status-change errors go to processError. Each action button opens a confirmation
 * dialog in the child fragment manager. The fragment implements both dialog listener interfaces,
 * and those callbacks forward the confirmation to the view model.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.details.presentaion

import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.titleAndValueAdapterDelegate
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.extension.getArgScreenKey
import ru.elmenia.core.navigation.extension.withScreenData
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.medcabinet.databinding.FragmentAmbPrescriptionDetailsBinding
import ru.elmenia.medcabinet.user.dialog.CauseDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment
import ru.elmenia.medcabinet.user.menu.ambprescription.api.AmbPrescriptionDetailsScreen
import ru.elmenia.medcabinet.user.menu.ambprescription.common.dialog.PrescriptionDialog
import ru.elmenia.medcabinet.user.menu.ambprescription.details.entity.ambPrescriptionStatusAdapterDelegate
import ru.elmenia.medcabinet.user.menu.ambprescription.details.presentaion.AmbPrescriptionDetailsViewModel.ActionsMode
import ru.elmenia.utils.setDebouncedOnClickListener

internal class AmbPrescriptionDetailsFragment :
    BaseAppFragment(),
    ViewBindingContentView<FragmentAmbPrescriptionDetailsBinding> by viewBindingInflateContentView(
        FragmentAmbPrescriptionDetailsBinding::inflate
    ),
    VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener,
    CauseDialogFragment.OnCauseListener {

    /**
     * Built on first access with no locking, so it must only be touched from the main thread. The
     * list differ compares old and new lists off the main thread using ListItemDiffUtilCallback.
     */
    private val adapter: AsyncListDifferDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter(
            ListItemDiffUtilCallback(),
            titleAndValueAdapterDelegate(),
            ambPrescriptionStatusAdapterDelegate(),
        )
    }

    override val viewModel: AmbPrescriptionDetailsViewModel by viewModel {
        val arguments = requireArguments()
        // requireArguments throws if the fragment was not created through createInstance, which
        // attaches the screen data under this key.
        val screenKey = getArgScreenKey()
        // The typed getParcelable overload is only used on newer API levels
        val screen = requireNotNull(
            if (Build.VERSION.SDK_INT > 33) {
                arguments.getParcelable(screenKey, AmbPrescriptionDetailsScreen::class.java)
            } else {
                // On API 33 and below the untyped call is used. If the stored value is another
                // type, as? yields null and requireNotNull throws.
                @Suppress("DEPRECATION")
                arguments.getParcelable(screenKey) as? AmbPrescriptionDetailsScreen
            }
        )
        // Passed by position: the prescription first, then the flag that allows status changes.
        parametersOf(screen.prescription, screen.canChangeStatus)
    }

    override val navigation: NavigationComponent by navigationComponent()

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.toolbar.setOnBackClickListener {
            navigation.exit()
        }
        viewBinding.btnPrescriptionComplete.setDebouncedOnClickListener {
            showConfirmCompletionPrescriptionDialog()
        }
        viewBinding.btnPrescriptionCancel.setDebouncedOnClickListener {
            showConfirmCancellationPrescriptionDialog()
        }
        with(viewBinding.rvDetailsContent) {
            // Without an item animator, new content replaces rows with no change animation.
            itemAnimator = null
            adapter = this@AmbPrescriptionDetailsFragment.adapter
        }
        observerContext {
            observe(viewModel.actionsMode, ::processActionsMode)
            // Each new list is diffed against the current one before rows update.
            observe(viewModel.content) { adapter.items = it }
            observe(viewModel.eventShowChangePrescriptionStatusError) { processError(it) }
        }
    }

    /**
     * Ignores dialogId and extra, so a positive click from any dialog reporting here confirms
     * completion.
     */
    override fun onPositiveButtonDialogClick(dialogId: Int, extra: Bundle?) {
        viewModel.onConfirmCompletionPrescription()
    }

    /**
     * The cause the user entered becomes the cancellation reason sent to the view model.
     */
    override fun onCauseDialogResult(dialogId: Int, cause: String, extra: Bundle?) {
        viewModel.onConfirmCancellationPrescription(cause)
    }

    private fun processActionsMode(mode: ActionsMode) {
        when (mode) {
            is ActionsMode.Available -> {
                viewBinding.llActionsBlock.isVisible = true
                // The block stays visible and cancel stays usable even when completion is
                // disabled.
                viewBinding.btnPrescriptionComplete.isEnabled = mode.canComplete
            }

            ActionsMode.NotAvailable -> {
                viewBinding.llActionsBlock.isVisible = false
            }
        }
    }

    private fun showConfirmCompletionPrescriptionDialog() {
        // Debounced clicks limit duplicate dialogs. The tag names this dialog in the child
        // fragment manager, and statRefId comes from the view model's prescription.
        with(PrescriptionDialog) { createConfirmCompletionDialogFragment(viewModel.prescription.statRefId) }.show(childFragmentManager, "ConfirmCompletionDialogFragment")
    }

    private fun showConfirmCancellationPrescriptionDialog() {
        with(PrescriptionDialog) { createConfirmCancellationDialogFragment(viewModel.prescription.statRefId) }.show(childFragmentManager, "ConfirmCancellationDialogFragment")
    }

    companion object : FeatureFragmentFactory<AmbPrescriptionDetailsScreen> {

        /**
         * Attaches the screen so the view model factory can read it back under the argument screen
         * key.
         */
        override fun createInstance(screen: AmbPrescriptionDetailsScreen): Fragment {
            return AmbPrescriptionDetailsFragment().withScreenData(screen)
        }
    }
}
