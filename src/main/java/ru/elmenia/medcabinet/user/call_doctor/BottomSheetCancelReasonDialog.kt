/*
 * Shows a bottom sheet where the user picks a reason and cancels a doctor call. When the view is
 * created, the list adapter and the select button both use one ReasonSelectionManager, and the
 * reason items are fetched from a reference directory. Confirming sends an update request with the
 * chosen id and the client and call ids held on the shared controller, then finishes the host
 * activity on success. Both network calls go through doAction, which runs the request in a
 * RequestAsyncTask and hands that same request object to a success callback.
 */
package ru.elmenia.medcabinet.user.call_doctor

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlin.LazyThreadSafetyMode
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.utils.extension.android.isCheckInternetConnected
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.utils.extension.dp
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentBottomReasonCancelBinding
import ru.elmenia.medcabinet.user.adapters.ReasonItem
import ru.elmenia.medcabinet.user.adapters.ReasonSelectionManager
import ru.elmenia.medcabinet.user.adapters.reasonAdapterDelegate
import ru.elmenia.protocol.ClientEmrgUpdateRequest
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.protocol.ReferenceRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class BottomSheetCancelReasonDialog 
    : BottomSheetDialogFragment(R.layout.fragment_bottom_reason_cancel) {

    // The binding is built with requireView(), so reading viewBinding before the fragment's view
    // exists throws.
    private val viewBinding: FragmentBottomReasonCancelBinding by FragmentViewBindingProperty(
        object : ViewBindingFactory<Fragment, FragmentBottomReasonCancelBinding> {
            override fun createViewBinding(fragment: Fragment): FragmentBottomReasonCancelBinding =
                FragmentBottomReasonCancelBinding.bind(fragment.requireView())
        }
    )

    // Created on first use without locking, so it must first be touched from a single thread; the
    // adapter delegate and the button observer read this same instance.
    private val reasonSelectionManager by lazy(LazyThreadSafetyMode.NONE) {
        ReasonSelectionManager()
    }

    // The AsyncListDifferDelegationAdapter diffs new lists off the main thread using
    // ListItemDiffUtilCallback before updating the rows.
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter<ListItem>(
            ListItemDiffUtilCallback<ListItem>(),
            reasonAdapterDelegate(this, reasonSelectionManager)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ADJUST_NOTHING keeps the sheet from resizing when the soft keyboard opens.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        viewBinding.list.adapter = adapter

        viewBinding.close.setOnClickListener { dismiss() }

        viewBinding.selectBtn.setOnClickListener {
            // Cancellation is attempted only when the connectivity check passes, and a null
            // selection also sends nothing.
            if (requireActivity().isCheckInternetConnected()) {
                reasonSelectionManager.selectedId.value?.let(::cancelCall)
            }
        }

        // The select button is only active while a reason is chosen
        observerContext {
            // A null or blank id counts as no choice: for example, an empty string disables the
            // button and fades it to 0.7 alpha.
            observe(reasonSelectionManager.selectedId.map { it != null && it.isNotBlank() }) { isSelected ->
                viewBinding.selectBtn.isEnabled = isSelected
                viewBinding.selectBtn.alpha = if (isSelected) 1f else 0.7f
            }
        }

        loadReasons()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.TransparentBottomSheetDialogTheme).apply {
            // Once the dialog is shown, the sheet container gets 48dp of top padding, is stretched
            // to full height and is forced to the expanded state, so it never opens
            // half-collapsed.
            setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val ll = bottomSheetDialog.findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet, ) 
                ll?.setPadding(0, 48.dp, 0, 0)
                if (ll != null) {
                    val behaviour = BottomSheetBehavior.from(ll)
                    setupFullHeight(ll)
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private fun loadReasons() {
        val request = ReferenceRequest(schedApp.controller, schedApp.imageController)
        // The reference is requested for rows 1 to 500 only, so items past row 500 are never
        // listed.
        request.firstRow = 1
        request.lastRow = 500
        request.searchType = 0
        request.refCode = "WEB_EMGR_CANCID"

        doAction(request) { refRequest ->
            schedApp.controller.referenceRequest = refRequest
            val items = refRequest.referenceItems.map { mapToReason(it) }
            adapter.setItems(items)
        }
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    private fun cancelCall(cancId: String) {
        val request = ClientEmrgUpdateRequest(schedApp.controller, schedApp.imageController)
        request.cancId = cancId
        request.pCode = schedApp.controller.clientAuthId
        request.emID = schedApp.controller.sessionInfo.callDoctorItem.emId
        request.reqFilial = schedApp.controller.sessionInfo.callDoctorItem.filial

        // The activity is captured now, so the success callback does not call requireActivity(),
        // which throws once the fragment has been detached.
        val hostActivity = requireActivity()
        doAction(request) { hostActivity.finish() }
    }

    private fun mapToReason(refItem: ReferenceRequest.ReferenceItem): ReasonItem {
        // recId becomes the item id that the selection manager reports, and recName is the text
        // shown.
        return ReasonItem(refItem.recId, refItem.recName)
    }

    // Wraps any protocol request in a RequestAsyncTask and calls onSucceed with the same request
    // object once it completes, so results are read from the request's own fields.
    private fun <T : CustomProtocolRequest> doAction(
        request: T,
        onSucceed: (T) -> Unit,
    ) {
        object : RequestAsyncTask<T>(
            requireContext(),
            requireActivity().supportLoaderManager,
            requireActivity().supportFragmentManager,
            schedApp,
            null,
        ) {
            override fun onSuccessExecute() {
                onSucceed(request)
            }

            /**
             * Each call returns the activity the fragment is currently attached to.
             */
            override fun getActivityContext(): Context {
                return this@BottomSheetCancelReasonDialog.requireActivity()
            }
        }.execute(request)
    }

}
