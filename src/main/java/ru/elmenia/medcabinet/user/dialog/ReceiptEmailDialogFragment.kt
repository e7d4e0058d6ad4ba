/*
 * Asks the user for an email only when the client's main info has none and the permission allowing
 * any emails is off; otherwise it runs the caller's action at once. The companion entry points
 * take the main representative's pCode from the profile that holds the authenticated client. They
 * then fetch client info with ClientInfoRequest, store it on the controller, and choose between
 * the dialog and the action. The dialog checks the typed email and saves it through
 * UpdatePatientInfoUseCase in lifecycleScope. It reports the outcome to an OnReceiptEmailListener,
 * not to the action, while a progress dialog follows ActiveJobOperator's active-job state.
 */
package ru.elmenia.medcabinet.user.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.toErrorMessage
import ru.elmenia.common.utils.extension.android.addFilterSpaceTextWatcher
import ru.elmenia.common.utils.extension.android.doAction
import ru.elmenia.common.utils.extension.android.onTextChanged
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.domain.patient.usecase.UpdatePatientInfoUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutReceiptEmailDialogBinding
import ru.elmenia.medcabinet.share.AlertActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.tasks.ProgressDialogFragment
import ru.elmenia.utils.ActiveJobOperator
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class ReceiptEmailDialogFragment :
  DialogFragment(R.layout.layout_receipt_email_dialog) {
  companion object {
    fun showFragmentForEmailOrDoActionIfOk(
      parent: FragmentActivity,
      action: () -> Unit,
    ) {
      // The activity variant shows the dialog in supportFragmentManager, so it has no parent
      // fragment and onAttach must find the listener on the activity.
      showFragmentForEmailOrDoActionIfOk(parent, parent.supportFragmentManager, parent.schedApp, action)
    }

    fun showFragmentForEmailOrDoActionIfOk(
      fragment: Fragment,
      action: () -> Unit,
    ) {
      // The fragment variant uses childFragmentManager, so onAttach checks this fragment and its
      // ancestors for the listener before the activity.
      showFragmentForEmailOrDoActionIfOk(
        parent = fragment.requireActivity(),
        fragmentManager = fragment.childFragmentManager,
        schedApp = fragment.schedApp,
        action = action,
      )
    }

    private fun showFragmentForEmailOrDoActionIfOk(
      parent: FragmentActivity,
      fragmentManager: FragmentManager,
      schedApp: SchedApplication,
      action: () -> Unit,
    ) {
      // clientAuthId is matched as a child pCode, and the request is made for the main
      // representative of the profile that contains it.
      val pCode = getMainClientRepresentItem(parent, schedApp.controller.clientAuthId).pCode
      val request = ClientInfoRequest(schedApp.controller, schedApp.imageController)
        .apply { this.pCode = pCode }
      // The fresh client info is stored on the controller before the decision, so code running
      // afterwards sees the same data the decision used.
      parent.doAction(request, false) { clientInfo ->
        schedApp.controller.setClientInfo(clientInfo)
        showFragmentForEmailOrDoActionIfOk(
          fragmentManager = fragmentManager,
          schedApp = schedApp,
          clientInfo = clientInfo,
          action = action,
        )
      }
    }

    private fun getMainClientRepresentItem(
      parent: FragmentActivity,
      pCodeChild: String?,
    ): ClientInfoRequest.ClientRepresentItem {
      // The sort key is false for the active profile, and false orders before true, so that
      // profile moves to the front; sortBy is stable, so [A, B(active), C] becomes [B, A, C].
      val profileList = parent.schedApp.profileStorage.profileList.toMutableList().let { list ->
        if (list.size > 1) {
          list.sortBy { !it.isActiveProfile(parent) }
        }
        list
      }

      // The main representative is the first one of the profile that contains the child
      return profileList.first { profile ->
        profile.clientRepresentList.any { clientRepresentItem ->
          clientRepresentItem.pCode == pCodeChild
        }
      }.clientRepresentList.first()
    }

    private fun showFragmentForEmailOrDoActionIfOk(
      fragmentManager: FragmentManager,
      schedApp: SchedApplication,
      clientInfo: ClientInfoRequest,
      action: () -> Unit,
    ) {
      val pMail = clientInfo.clientMainInfo.pMail
      val allowAnyEmails = schedApp.appComponent.appPermissions.isAllowAnyEmails()
      // With pMail "" and allowAnyEmails false the dialog is shown and action is not run; a
      // non-empty pMail or the permission runs action directly.
      if (pMail.isNullOrEmpty() && allowAnyEmails.not()) {
        ReceiptEmailDialogFragment()
          .show(fragmentManager, null)
      } else {
        action()
      }
    }
  }

  /**
   * The binding reads requireView(), so it is usable only while the fragment's view exists.
   */
  private val viewBinding by FragmentViewBindingProperty(
    ViewBindingFactory { fragment: Fragment ->
      LayoutReceiptEmailDialogBinding.bind(fragment.requireView())
    },
  )
  private val activeJobOperator = ActiveJobOperator()
  private val updatePatientInfo: UpdatePatientInfoUseCase by inject()
  /**
   * Set in onAttach, before any click handler or cancel callback can use it.
   */
  private lateinit var onReceiptEmailListener: OnReceiptEmailListener

  interface OnReceiptEmailListener {
    fun onEmailSaved()

    fun onEmailDialogCanceled() {
      // NOP
    }
  }

  override fun getTheme(): Int = R.style.FragmentDialogStyle

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // The parent chain is searched nearest first, then the host context is tried; if neither
    // implements the listener, attaching throws.
    onReceiptEmailListener = generateSequence<Fragment>(parentFragment) { it.parentFragment }
      .find { it is OnReceiptEmailListener } as? OnReceiptEmailListener
      ?: context as? OnReceiptEmailListener
      ?: throw IllegalArgumentException("Required value was null.")
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      // The transparent window background leaves only the layout's own drawing visible.
      window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewBinding.ivClose.setOnClickListener {
      dismiss()
    }

    viewBinding.sendButton.setOnClickListener {
      // checkValid marks empty or malformed input, and haveError() then decides whether saving
      // starts.
      viewBinding.editEmail.checkValid(
        listOf(
          MainEditText.TypeError.EmptyField,
          MainEditText.TypeError.WrongEmail,
        ),
      )
      if (viewBinding.editEmail.haveError().not()) {
        saveEmail(viewBinding.editEmail.text.toString())
      }
    }

    viewBinding.editEmail.addFilterSpaceTextWatcher()
    viewBinding.editEmail.onTextChanged {
      if (it == null) return@onTextChanged
      // Trimming disables the button for whitespace-only text; a null text leaves the button as it
      // was.
      val isEnabled = it.trim().isNotEmpty()
      viewBinding.sendButton.isEnabled = isEnabled
      viewBinding.sendButton.alpha = if (isEnabled) 1f else 0.7f
    }

    observerContext {
      activeJobOperator.hasActiveJobs.observe { hasActiveJobs ->
        if (hasActiveJobs) {
          showProgress()
        } else {
          hideProgress()
        }
      }
    }
  }

  override fun onCancel(dialog: DialogInterface) {
    // Only a cancel (back press or outside touch) reaches here; the close button's dismiss() does
    // not notify the listener.
    onReceiptEmailListener.onEmailDialogCanceled()
    super.onCancel(dialog)
  }

  private fun saveEmail(email: String) {
    lifecycleScope.launch {
      val operator = activeJobOperator.jobOperator()
      operator.start()
      // finally stops the job even if the use case throws, so the progress dialog is still hidden.
      val result = try {
        updatePatientInfo(email = email)
      } finally {
        operator.stop()
      }
      if (result.isSuccess) {
        onReceiptEmailListener.onEmailSaved()
        dismiss()
      } else {
        // Any result that is not a success is treated as FResult.Failure, and its message is shown
        // in AlertActivity.
        val failure = (result as FResult.Failure).failure
        startActivity(
          AlertActivity.getIntent(
            requireContext(),
            failure.toErrorMessage().getString(requireContext()).toString(),
          ),
        )
      }
    }
  }

  fun showProgress() {
    // Hiding first keeps at most one progress dialog under this tag.
    hideProgress()
    ProgressDialogFragment.newInstance(null).showNow(
      childFragmentManager,
      ProgressDialogFragment::class.java.name,
    )
  }

  /**
   * dismissAllowingStateLoss lets the progress dialog close even after the fragment's state has
   * been saved.
   */
  fun hideProgress() {
    (childFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name) as? ProgressDialogFragment)
      ?.dismissAllowingStateLoss()
  }
}
