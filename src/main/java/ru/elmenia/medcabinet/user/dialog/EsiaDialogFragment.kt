/*
 * Shows a dialog whose continue button is enabled only while an agreement checkbox is ticked, with
 * the agreement text taken from the framework's auth info. A public entry point first checks
 * connectivity, sets application params on the shared framework manager and starts a public login.
 * Only when that login succeeds is the fragment built by createDialogInternal and shown. The
 * message and agreement strings are set on the new instance before showing, and
 * onContentViewCreated reads them to fill the layout.
 */
package ru.elmenia.medcabinet.user.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.setText
import ru.elmenia.common.utils.extension.android.isCheckInternetConnected
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.RegistrationNewActivity
import ru.elmenia.medcabinet.databinding.LayoutEsiaDialogBinding
import ru.elmenia.medframework.CommonFrameworkManager
import ru.elmenia.medframework.LocalCommonFrameworkManager
import ru.elmenia.common.functional.FResult
import ru.elmenia.utils.args
import ru.elmenia.utils.valueNonNull
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class EsiaDialogFragment : VariantsBaseDialogFragment() {

    /**
     * Assigned in createDialogInternal right after construction, so it is set before
     * onContentViewCreated reads it.
     */
    private var messageText: ResourcesString by args.valueNonNull()
    private var agreementText: ResourcesString by args.valueNonNull()

    /**
     * Inflated with no parent; createContent hands its root to the base dialog, which then calls
     * onContentViewCreated.
     */
    private val contentViewBinding: LayoutEsiaDialogBinding by FragmentViewBindingProperty(
        object : ViewBindingFactory<Fragment, LayoutEsiaDialogBinding> {
            override fun createViewBinding(it: Fragment): LayoutEsiaDialogBinding =
                LayoutEsiaDialogBinding.inflate(it.layoutInflater, null, false)
        }
    )

    override fun createContent(): View {
        return contentViewBinding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        contentViewBinding.tvMessage.setText(messageText)
        // The listener fires only on later changes, so the next line sets the starting button
        // state from the current checkbox value.
        contentViewBinding.checkAgreement.setOnCheckedChangeListener { _, isChecked ->
            positiveButton.isEnabled = isChecked
        }
        positiveButton.isEnabled = contentViewBinding.checkAgreement.isChecked
        // The agreement is turned into a plain string with this fragment's context before it goes
        // to the shared agreement setup.
        RegistrationNewActivity.initCheckAgreement(
            requireContext(),
            contentViewBinding.tvAgreement,
            agreementText.getString(requireContext()).toString()
        )
    }

    companion object {

        fun tryCreateDialogEsia(host: FragmentActivity, dialogId: Int? = null) {
            createDialog(host, message = R.string.esia_dialog_message.asStringRes(), dialogId = dialogId)
        }

        /**
         * Same flow as the ESIA variant; only the message resource differs.
         */
        fun tryCreateDialogRzhd(host: FragmentActivity, dialogId: Int? = null) {
            createDialog(host, message = R.string.rzhd_esia_dialog_message.asStringRes(), dialogId = dialogId)
        }

        private fun createDialog(host: FragmentActivity, message: ResourcesString, dialogId: Int?) {
            // With no connection, the method returns at once and no login is attempted.
            if (!host.isCheckInternetConnected()) return

            LocalCommonFrameworkManager.getInstance().initApplicationParams(host.getString(R.string.app_id), host.getString(R.string.secretKey))
            // The dialog is created only inside onSuccess, after the public login completes;
            // onError shows nothing.
            LocalCommonFrameworkManager.getInstance().loginPublic(host.getString(R.string.config_site_address), object : CommonFrameworkManager.LoginPublicListener {
                override fun onSuccess() {
                    // If there is no oAuth object or no authInfo, the method returns without a
                    // dialog.
                    val authInfo = LocalCommonFrameworkManager.getInstance().controller.oAuth?.authInfo ?: return
                    // Failures while showing the dialog are wrapped and ignored
                    try {
                        // The terms text is wrapped as plain text, not as a resource id.
                        val agreement = authInfo.acceptTermsText.asPlaneRes()
                        createDialogInternal(message, agreement, dialogId).show(host.supportFragmentManager, null)
                        FResult.Success(Unit)
                    } catch (e: Throwable) {
                        FResult.Failure(FResult.FailureValue.FailureException(e))
                    }
                }

                override fun onError(errorText: String?) {
                }

            })
        }

        fun createDialogInternal(message: ResourcesString, agreement: ResourcesString, dialogId: Int?): EsiaDialogFragment {
            // The base factory builds the instance through the constructor reference with fixed
            // title and button texts; the cast relies on that reference, and apply then stores the
            // message and agreement.
            return (BaseDialogFragment.newDialogInstance(::EsiaDialogFragment, title = R.string.information.asStringRes(), positiveButtonText = R.string.continue_.asStringRes(),
                negativeButtonText = R.string.dialog_cancel.asStringRes(), dialogId = dialogId) as EsiaDialogFragment)
                .apply {
                    messageText = message
                    agreementText = agreement
                }
        }
    }
}
