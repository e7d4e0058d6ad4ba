/*
 * Runs the SMS login screen: each edit to the phone, name and birth date fields is passed to
 * LoginSmsViewModel, and the view model's observable state drives which views are shown, whether
 * the send button is enabled and what it says. Pressing send checks the fields locally first, and
 * only then asks the view model to send the code. The view model can ask for a captcha, whose
 * answer goes back through the callback it supplied, or ask for the completion screen. That screen
 * is opened for a result, and an OK result makes the SMS timer check itself again.
 */
package ru.elmenia.medcabinet.auth

import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.utils.extension.android.onTextChanged
import ru.elmenia.common.viewmodel.DialogResult
import ru.elmenia.common.viewmodel.DialogResultCallback
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.activity.BaseAppActivity
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.interaction.LoginClientInit
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityLoginSmsBinding
import ru.elmenia.medcabinet.user.dialog.CaptchaDialogFragment
import ru.elmenia.medframework.LocalCommonFrameworkManager
import ru.elmenia.utils.setDebouncedOnClickListener

class LoginSmsActivity : BaseAppActivity(), ViewBindingContentView<ActivityLoginSmsBinding> by viewBindingInflateContentView(ActivityLoginSmsBinding::inflate) {

    override val supportProgressHandle: Boolean = false

    override val viewModel by viewModel<LoginSmsViewModel>()

    // Re-checks the SMS timer when the completion screen finishes successfully
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            viewModel.smsTimer.checkTimer()
        }
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        LocalCommonFrameworkManager.initialize(this)
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.toolbar.setOnBackClickListener {
            finish()
        }

        viewBinding.phoneInput.editText.onTextChanged {
            // A null text is turned into an empty string, so the view model never receives null.
            viewModel.onPhoneChanged(it ?: "")
        }

        viewBinding.editFirstName.editText.onTextChanged {
            viewModel.onFirstNameChanged(it ?: "")
        }
        viewBinding.editLastName.editText.onTextChanged {
            viewModel.onLastNameChanged(it ?: "")
        }
        viewBinding.editThirdName.editText.onTextChanged {
            viewModel.onThirdNameChanged(it ?: "")
        }
        viewBinding.editDate.onDateChanged {
            viewModel.onBirthDateChanged(it)
        }

        viewBinding.btnSend.setDebouncedOnClickListener {
            doSendCode()
        }

        observerContext {
            observe(viewModel.isShowPatientData) {
                viewBinding.layoutPatientData.isVisible = it
            }
            observe(viewModel.canSendCode) {
                viewBinding.btnSend.isEnabled = it
            }
            observe(viewModel.progressVisible) {
                // Invisible rather than gone, so the button keeps its place in the layout while
                // the progress indicator takes its turn.
                viewBinding.btnSend.isInvisible = it
                viewBinding.progress.isGone = !it
            }
            observe(viewModel.smsTimer.timer) {
                // A non-null value is the seconds left, so 7 becomes "00:07"; null puts the normal
                // send label back.
                viewBinding.btnSend.text = if (it != null) {
                    String.format("00:%02d", it)
                } else {
                    getString(R.string.login_sms_send_code)
                }
            }
            observe(viewModel.eventShowCaptchaChallenge, ::showCaptchaChallenge)
            observe(viewModel.eventShowCompleteScreen) {
                goToComplete(it.first, it.second)
            }
            observe(viewModel.eventError, ::processError)
        }
    }

    private fun showCaptchaChallenge(callback: DialogResultCallback<(String)>) {
        // The text entered in the dialog is sent to the view model as DialogResult.Success.
        CaptchaDialogFragment.show(supportFragmentManager) {
            callback.invoke(DialogResult.Success(it))
        }
    }

    private fun goToComplete(rToken: String, params: LoginClientInit.DataForLoginClientInit) {
        // The token and params come from the pair in eventShowCompleteScreen; launching through
        // the launcher sends the result back to its handler.
        val intent = LoginSmsCompleteActivity.getIntent(this@LoginSmsActivity, rToken, params)
        activityResultLauncher.launch(intent)
    }

    private fun doSendCode() {
        if (validateCompleteFields()) {
            viewModel.sendSmsRequest()
        }
    }

    private fun validateCompleteFields(): Boolean {
        // isCheckValidHaveError is true when the field has an error, so despite its name
        // isPhoneValid holds the phone field's error flag.
        val isPhoneValid = viewBinding.phoneInput.isCheckValidHaveError
        // Only an explicit false skips the patient fields; a null value falls through to the full
        // check.
        if (viewModel.isShowPatientData.value == false ) {
            return isPhoneValid.not()
        }

        // Returns true only when no field reports an error; because || short-circuits, the fields
        // after the first one with an error are not evaluated.
        return if (isPhoneValid
            || viewBinding.editLastName.isCheckValidHaveError
            || viewBinding.editFirstName.isCheckValidHaveError
            || viewBinding.editThirdName.isCheckValidHaveError
            || viewBinding.editDate.isCheckValidHaveError) false else true
    }
}
