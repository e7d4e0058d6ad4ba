/*
 * Screen where the user enters an SMS code to finish logging in. A caller builds the launch intent
 * with getIntent, and the view model is created lazily from those two extras through Koin
 * parameters. Retry and send taps go to the view model only after local checks pass. The view
 * model's timer, progress, captcha requests, errors, auth profile and success events flow back
 * through observers that update the views or the activity result.
 */
package ru.elmenia.medcabinet.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.OAuthUtils
import ru.elmenia.common.utils.extension.android.isCheckInternetConnected
import ru.elmenia.common.viewmodel.DialogResult
import ru.elmenia.common.viewmodel.DialogResultCallback
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.activity.BaseAppActivity
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.interaction.LoginClientInit
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityLoginSmsCompleteBinding
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.user.dialog.CaptchaDialogFragment
import ru.elmenia.utils.setDebouncedOnClickListener

class LoginSmsCompleteActivity : BaseAppActivity(),
    ViewBindingContentView<ActivityLoginSmsCompleteBinding> by viewBindingInflateContentView(
        ActivityLoginSmsCompleteBinding::inflate
    ) {

    companion object {

        /**
         * Both extras must be set, because the viewModel delegate fails on first access if either
         * is missing.
         */
        fun getIntent(context: Context, rToken: String, paramsForInit: LoginClientInit.DataForLoginClientInit) =
            Intent(context, LoginSmsCompleteActivity::class.java).apply {
                putExtra(EXTRA_R_TOKEN, rToken)
                putExtra(EXTRA_PARAMS, paramsForInit)
            }

    }

    override val supportProgressHandle = false

    override val viewModel: LoginSmsCompleteViewModel by viewModel {
        // requireNotNull throws IllegalArgumentException when the activity was started without
        // extras, for example not through getIntent.
        val extras = requireNotNull(intent.extras)
        val rToken = requireNotNull(extras.getString(EXTRA_R_TOKEN))
        val paramsForInit = requireNotNull(extras.let {
            // The typed overload is used only above API 33, so API 33 takes the untyped path,
            // where a value of another type becomes null through as? and then fails
            // requireNotNull.
            if (Build.VERSION.SDK_INT > 33) {
                it.getParcelable(EXTRA_PARAMS, LoginClientInit.DataForLoginClientInit::class.java)
            } else {
                it.getParcelable<Parcelable>(EXTRA_PARAMS) as? LoginClientInit.DataForLoginClientInit
            }
        })
        // The view model definition gets these two values by position, so their order must match
        // it.
        parametersOf(
            rToken,
            paramsForInit
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.toolbar.setOnBackClickListener {
            finish()
        }
        viewBinding.smsCodeView.setTextSmsDescription(
            R.string.check_code_input_code_phone,
            viewModel.phone
        )
        viewBinding.smsCodeView.setCodeRetry {
            // When there is no connection the retry tap is dropped and no request is sent.
            if (isCheckInternetConnected())
                viewModel.setCodeRetry()
        }
        viewBinding.btnSend.setDebouncedOnClickListener {
            // Because && short-circuits, connectivity is checked only after the code passes
            // validation.
            if (validateFields() && isCheckInternetConnected())
                viewModel.loginClient(viewBinding.smsCodeView.getSmsCode())
        }

        observerContext {
            observe(viewModel.smsTimer.timer) { seconds ->
                viewBinding.smsCodeView.setTimeSeconds(seconds)
            }
            observe(viewModel.progressVisible) { progress ->
                viewBinding.btnSend.isInvisible = progress
                viewBinding.progress.isVisible = progress
            }
            observe(viewModel.eventAuthUser, ::handleAuthUser)
            observe(viewModel.eventShowCaptchaChallenge, ::showCaptchaChallenge)
            observe(viewModel.eventError) { error ->
                processError(error)
            }
            // This only records RESULT_OK and does not close the screen.
            observe(viewModel.eventResultOk) { _ ->
                setResult(Activity.RESULT_OK)
            }
        }
    }

    private fun handleAuthUser(profile: ProfileStorage.ProfileItem) {
        OAuthUtils.authUser(this, profile, true, false, true)
    }

    private fun showCaptchaChallenge(callback: DialogResultCallback<String>) {
        // Only a captcha result reaches the callback, so this code never calls it if the dialog
        // gives no result.
        CaptchaDialogFragment.show(supportFragmentManager) { captcha ->
            callback(DialogResult.Success(captcha))
        }
    }

    private fun validateFields() =
        !viewBinding.smsCodeView.isCheckValidHaveError

}

/**
 * Prefixing the keys with the class name keeps them apart from other extras in the same intent.
 */
private const val EXTRA_R_TOKEN = "LoginSmsCompleteActivity.EXTRA_R_TOKEN"
private const val EXTRA_PARAMS = "LoginSmsCompleteActivity.EXTRA_PARAMS"
