/*
 * Runs the password-reset request screen for a login or email. doResetPassword checks the input
 * against stored profiles, then emits a captcha token into actionRecoveryPassword, either empty or
 * taken from a captcha dialog. That pipeline runs recoverAction while activeJobOperator marks a
 * job as active, and on success it opens CheckCodeActivity, whose OK result closes this screen.
 * The reset button's enabled state and label are derived from the shared resend timer, the field
 * text and the active-job state, and the email and captcha are stored in sharedCheckCode.
 */
package ru.elmenia.medcabinet.auth

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.inject
import ru.elmenia.common.RecoverPassword
import ru.elmenia.common.entity.DataFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.usecase.IsRequiredCaptchaChallengeUseCase
import ru.elmenia.medcabinet.databinding.ActivityForgotPasswordBinding
import ru.elmenia.medcabinet.main_parents.MaybeUserActivity
import ru.elmenia.medcabinet.share.SharedCheckCode
import ru.elmenia.medcabinet.user.dialog.CaptchaDialogFragment
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.ActiveJobOperator
import ru.elmenia.utils.onEachSuccessResult
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.textChangesFlow
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory
import kotlin.coroutines.resume

class ForgotPasswordActivity : MaybeUserActivity() {
    private val viewBinding by ActivityViewBindingProperty(
        object : ViewBindingFactory<ComponentActivity, ActivityForgotPasswordBinding> {
            override fun createViewBinding(component: ComponentActivity): ActivityForgotPasswordBinding =
                ActivityForgotPasswordBinding.inflate(component.layoutInflater)
        }
    )

    /**
     * Registered as a field so registration happens before the activity starts. Only RESULT_OK
     * finishes this screen, so any other result leaves the user here to try again.
     */
    private val checkCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            finish()
        }
    }

    private val sharedCheckCode by lazy {
        SharedCheckCode.getInstance(this@ForgotPasswordActivity)
    }

    private val isRequiredCaptchaChallenge: IsRequiredCaptchaChallengeUseCase by inject(
        qualifier = LOCAL_AUTH_SCOPE
    )

    /**
     * Its hasActiveJobs flow drives both the loading overlay and the button's enabled state.
     */
    private val activeJobOperator = ActiveJobOperator()

    /**
     * Carries the captcha token from doResetPassword into the recovery pipeline, with an empty
     * string when no captcha is required.
     */
    private val actionRecoveryPassword = ActionFlow<String>()

    override val showSubtitleToolbarMember: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)

        supportActionBar!!.apply {
            title = getString(R.string.forgot_password_reset_password)
            setDisplayHomeAsUpEnabled(true)
        }

        viewBinding.btnResetPassword.setDebouncedOnClickListener {
            doResetPassword()
        }

        // A prefilled email that matches a stored profile's login gets the same non-cancellable
        // dialog as doResetPassword, and dismissing it closes the screen.
        if (intent.hasExtra("BUNDLE_EMAIL")) {
            val email = intent.extras?.getString("BUNDLE_EMAIL", "")
            viewBinding.editLoginOrEmail.setText(email)
            if (getSchedApp().profileStorage.profileList.any { it.userLogin == email }) {
                AlertDialog.Builder(this, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                    .setTitle(R.string.error_title)
                    .setMessage(R.string.error_login_exist_forgot_password)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok) { _, _ ->
                        finish()
                    }
                    .show()
            }
        }

        // Enabled only when no resend timer is running, the field is filled and nothing is loading
        val isResetButtonEnabled = combine(
            sharedCheckCode.timer.asFlow().map { it == null },
            viewBinding.editLoginOrEmail.textChangesFlow().map { it.isNotBlank() },
            activeJobOperator.hasActiveJobs.map { !it }
        ) { it.all { bValue -> bValue } }

        observerContext {
            observe(activeJobOperator.hasActiveJobs) { hasActiveJobs ->
                viewBinding.loading.root.setVisibility(if (hasActiveJobs) View.VISIBLE else View.GONE)
            }
            observe(isResetButtonEnabled) {
                viewBinding.btnResetPassword.isEnabled = it
            }
            // The timer holds the remaining seconds or null. For example, 7 is shown as "00:07",
            // and null restores the normal button label.
            observe(sharedCheckCode.timer) { seconds ->
                viewBinding.btnResetPassword.text = if (seconds != null) {
                    String.format("00:%02d", seconds)
                } else getString(R.string.forgot_password_reset_password)
            }
        }

        actionRecoveryPassword
            .mapLatest {
                val operator = activeJobOperator.jobOperator()
                operator.start()
                try {
                    recoverAction(captchaToken = it)
                } finally {
                    operator.stop()
                }
            }
            .onEachSuccessResult {
                // Reached only for successful results. The launched screen's result is handled by
                // checkCodeLauncher.
                checkCodeLauncher.launch(
                    Intent(this, CheckCodeActivity::class.java)
                )
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Every menu item finishes the activity, including the home/up arrow, before the default
     * handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks run in this order: blank input marks the field as empty, and a login that matches a
     * stored profile shows a blocking dialog. Otherwise the request goes ahead only if
     * checkInternetConnection returns true.
     */
    private fun doResetPassword() {
        val email = viewBinding.editLoginOrEmail.text?.toString()

        if (email.isNullOrBlank()) {
            viewBinding.editLoginOrEmail.setError(MainEditText.TypeError.EmptyField)
        } else if (getSchedApp().profileStorage.profileList.any { it.userLogin == email }) {
            AlertDialog.Builder(this, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                .setTitle(R.string.error_title)
                .setMessage(R.string.error_login_exist_forgot_password)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_ok) { _, _ ->
                    finish()
                }
                .show()
        } else if (checkInternetConnection()) {
            sharedCheckCode.email = email
            // Without a captcha an empty token is emitted at once. Otherwise nothing is emitted
            // until the dialog returns a token, which is also saved to sharedCheckCode.
            if (!isRequiredCaptchaChallenge()) actionRecoveryPassword.tryEmit("")
            else CaptchaDialogFragment.show(supportFragmentManager) {
                sharedCheckCode.captcha = it
                actionRecoveryPassword.tryEmit(it)
            }
        }
    }

    /**
     * Wraps the callback-based RecoverPassword.recoverPassword in a suspend call that returns
     * FResult. The default arguments are evaluated on each call, so the site address and the
     * current field text are read when the request starts.
     */
    private suspend fun recoverAction(
        siteAddress: String = RecoverPassword.getSiteAddress(this, getString(R.string.config_site_address)),
        loginOrEmail: String = viewBinding.editLoginOrEmail.text.toString(),
        captchaToken: String = ""
    ): FResult<Unit> = suspendCancellableCoroutine { cont ->
        RecoverPassword.recoverPassword(
            this,
            siteAddress,
            loginOrEmail,
            captchaToken,
            object : RecoverPassword.OnRequestResult {
                override fun onSuccess() {
                    cont.resume(FResult.Success(Unit))
                }

                // Every error is reported as DataFailure.Invalid and carries no further detail.
                override fun onError() {
                    cont.resume(FResult.Failure(DataFailure.Invalid))
                }
            }
        )
    }
}
