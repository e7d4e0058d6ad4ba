/*
 * Completes registration or password recovery after a code was sent. onCreate shows the SMS code
 * view and/or the e-mail code field according to SharedCheckCode flags and ties SMS resend to the
 * shared timer. onCompleteClick validates the shown code fields and both password fields, checks
 * connectivity, then branches. Recovery sends one code through RecoverPassword and closes with
 * RESULT_OK. Registration runs RegisterCompleteRequest off the main thread and, on success, builds
 * a client profile from the returned tokens and signs it in through OAuthUtils.
 */
package ru.elmenia.medcabinet.auth

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.elmenia.common.OAuthUtils
import ru.elmenia.common.RecoverPassword
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityCheckCodeBinding
import ru.elmenia.medcabinet.main_parents.MaybeUserActivity
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SharedCheckCode
import ru.elmenia.protocol.register.RegisterCompleteRequest
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

/**
 * Second step of registration and of password recovery: the code sent by SMS and/or e-mail plus
 * the new password. SharedCheckCode carries what the first step learned (channels, token, mode).
 */
class CheckCodeActivity : MaybeUserActivity() {

    private val binding: ActivityCheckCodeBinding by activityViewBindingInflate(ActivityCheckCodeBinding::inflate)

    /**
     * Created on first use in onCreate; NONE skips locking, so it must only be touched from the
     * main thread.
     */
    private val sharedCheckCode by lazy(LazyThreadSafetyMode.NONE) { SharedCheckCode.getInstance(this) }

    override val showSubtitleToolbarMember: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.mainToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.mainToolbar.setNavigationOnClickListener { finish() }
        binding.mainCollapsing.title = getString(R.string.check_code_title)

        with(binding) {
            smsCodeView.isVisible = sharedCheckCode.isSMS
            if (sharedCheckCode.isSMS) {
                smsCodeView.setTextSmsDescription(R.string.check_code_input_code_phone, sharedCheckCode.phone)
                smsCodeView.setCodeRetry {
                    // A resend is requested only while the device is online.
                    if (checkInternetConnection()) sharedCheckCode.retrySendCode()
                }
                // Observed with the activity as lifecycle owner, so countdown updates stop when it
                // is destroyed.
                sharedCheckCode.timer.observe(this@CheckCodeActivity) { smsCodeView.setTimeSeconds(it) }
            }
            editEmailCodeContainer.isVisible = sharedCheckCode.isEmail
            textEmailDescription.isVisible = sharedCheckCode.isEmail
            textEmailSpam.isVisible = sharedCheckCode.isEmail
            if (sharedCheckCode.isEmail) {
                textEmailDescription.text = getString(R.string.check_code_input_code_email, sharedCheckCode.email)
            }
            btnRegistrationComplete.setText(R.string.check_code_complete)
            btnRegistrationComplete.setOnClickListener { onCompleteClick() }
        }
    }

    private fun onCompleteClick() = with(binding) {
        // checkValid only marks the field, and the outcome is read back through haveError further
        // down, so every check runs first and all errors show at once.
        if (sharedCheckCode.isSMS) smsCodeView.checkValid(true)
        if (sharedCheckCode.isEmail) editEmailCode.checkValid(MainEditText.TypeError.EmptyField)
        val passwordErrors = listOf(
            MainEditText.TypeError.EmptyField,
            MainEditText.TypeError.NotEqualsPasswords,
            MainEditText.TypeError.MinimalEightSymbols
        )
        // Each password is checked against the other's text, so a mismatch marks both fields.
        editNewPassword.checkValid(passwordErrors, editNewPasswordRepeat.text.toString())
        editNewPasswordRepeat.checkValid(passwordErrors, editNewPassword.text.toString())
        val codeError = (sharedCheckCode.isSMS && smsCodeView.haveError()) ||
            (sharedCheckCode.isEmail && editEmailCode.haveError())
        if (codeError || editNewPassword.haveError() || editNewPasswordRepeat.haveError()) {
            return@with
        }
        if (!checkInternetConnection()) {
            return@with
        }
        // A channel that was not used contributes an empty code.
        val smsCode = if (sharedCheckCode.isSMS) smsCodeView.getSmsCode() else ""
        val emailCode = if (sharedCheckCode.isEmail) editEmailCode.text.toString().trim() else ""
        val password = editNewPassword.text.toString()
        if (sharedCheckCode.isRecoverPassword) {
            // Recovery takes a single code: the SMS code when present, otherwise the e-mail code.
            // For example, SMS "4821" and e-mail "7730" send "4821".
            completeRecovery(smsCode.ifEmpty { emailCode }, password)
        } else {
            completeRegistration(smsCode, emailCode, password)
        }
    }

    private fun completeRecovery(code: String, password: String) {
        val site = RecoverPassword.getSiteAddress(this, getString(R.string.config_site_address))
        // The account is identified by the e-mail from the first step.
        RecoverPassword.recoverPasswordComplete(this, site, sharedCheckCode.email, code, password) {
            // Back to the sign-in screen, where the new password is used.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun completeRegistration(smsCode: String, emailCode: String, password: String) {
        val site = getString(R.string.config_site_address)
        val request = RegisterCompleteRequest().apply {
            registerToken = sharedCheckCode.registrationToken
            this.smsCode = smsCode
            this.emailCode = emailCode
            this.password = password
            appId = getString(R.string.app_id)
            secretKey = getString(R.string.secretKey)
        }
        // The loader stays up until the request returns, whatever the outcome.
        binding.loading.root.isVisible = true
        lifecycleScope.launch {
            val success = withContext(Dispatchers.IO) {
                // An exception while executing counts as failure, and so does a request that ran
                // but reports no success.
                runCatching { request.executeRequest(site) }.isSuccess && request.GetIsSuccess()
            }
            // lifecycleScope resumes on the main thread, so views can be touched here.
            binding.loading.root.isVisible = false
            if (success) {
                signInRegistered(site, request, password)
            } else {
                // The first entry of errorsList wins, and without a list failureMessage is shown.
                val message = request.errorsList?.let { Helpers.getFirstErrorMessage(it) }
                    ?: request.failureMessage
                AlertDialog.Builder(this@CheckCodeActivity, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                    .setTitle(R.string.error_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_ok) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
    }

    /**
     * The new account signs in with the refresh token the registration returned; its login is the
     * e-mail, or the phone when no e-mail was given.
     */
    private fun signInRegistered(site: String, request: RegisterCompleteRequest, password: String) {
        val profileStorage = getSchedApp().profileStorage
        val profile = profileStorage.createProfileItem().apply {
            profileType = ProfileStorage.ProfileItem.PI_PROFILE_CLIENT
            // For example, with the e-mail blank and the phone set, the phone becomes the login
            // and, if no full name was given, the profile name too.
            userLogin = sharedCheckCode.email.ifBlank { sharedCheckCode.phone }
            profileName = sharedCheckCode.fullName.trim().ifBlank { userLogin }
            userPassword = password
            userAccessToken = request.accessToken
            // A missing refresh token is stored as an empty string.
            userRefreshToken = request.refreshToken.orEmpty()
            initSiteAddress(applicationContext, site)
        }
        OAuthUtils.authUser(this, profile, true, false, true)
    }
}
