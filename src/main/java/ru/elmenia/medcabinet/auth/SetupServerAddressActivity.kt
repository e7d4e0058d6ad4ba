/*
 * Shows a screen where the user enters a clinic server address, checks it by loading public
 * information from that address, and returns it to the caller. A save click goes into an action
 * flow. The click is dropped unless the button is enabled and the field is valid, then the text is
 * trimmed and checked while an active-job operator drives the progress indicator. On success the
 * screen sets RESULT_OK with the address and finishes, and a failure goes to processError.
 * ResultContract passes the current address in and reads the checked one back under one extra key.
 */
package ru.elmenia.medcabinet.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.core.presentation.activity.BaseAppActivity
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivitySetupServerAddressBinding
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.ActiveJobOperator
import ru.elmenia.utils.onEachFailureResult
import ru.elmenia.utils.onEachSuccessResult
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.textChangesFlow

class SetupServerAddressActivity : BaseAppActivity(), ViewBindingContentView<ActivitySetupServerAddressBinding> by viewBindingInflateContentView(ActivitySetupServerAddressBinding::inflate) {

    private val activeJobOperator = ActiveJobOperator()

    private val actionSaveServerAddress = ActionFlow<Unit>()

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.apply {
            toolbar.onBackClickListener = View.OnClickListener { finish() }
            toolbar.onAdditionalActionClickListener = View.OnClickListener { showAddressInfoDialog() }
            // Clicks only emit into the action flow, and the pipeline set up below does the work.
            btnSave.setDebouncedOnClickListener { actionSaveServerAddress.tryEmit(Unit) }
            // Prefills the field with the address passed through ResultContract.
            etClinicUrl.setText(intent.getStringExtra(EXTRA_SERVER_ADDRESS))
        }

        actionSaveServerAddress
            .filter { viewBinding.btnSave.isEnabled && validateAddress() }
            .map { viewBinding.etClinicUrl.text.toString().trim() }
            .mapLatest { serverUrl ->
                val operator = activeJobOperator.jobOperator()
                operator.start()
                try {
                    val result = LoginActivity.loadPublicInformation(serverUrl, true)
                    // On success the loaded data is replaced by the checked address
                    @Suppress("UNCHECKED_CAST")
                    val mapped = if (result.isSuccess) FResult.Success(serverUrl) else result as FResult<String>
                    mapped
                } finally {
                    operator.stop()
                }
            }
            .onEachSuccessResult { url ->
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(EXTRA_SERVER_ADDRESS, url)
                )
                finish()
            }
            .onEachFailureResult { processError(it) }
            .launchIn(lifecycleScope)

        observerContext {
            // Progress is shown at once and hidden with a delay
            activeJobOperator.hasActiveJobs
                .debounce { hasActiveJobs -> if (hasActiveJobs) 0L else 300L }
                .observe { isVisible -> setProgressVisible(isVisible) }

            viewBinding.etClinicUrl
                .textChangesFlow()
                .map { text -> text.length > 3 }
                .distinctUntilChanged()
                .observe { enabled -> viewBinding.btnSave.isEnabled = enabled }
        }
    }

    /**
     * Runs the field's empty and URL checks, which mark errors on the field, and returns true only
     * if no error remains. The save filter calls it only after the enabled check passes.
     */
    fun validateAddress() = with(viewBinding.etClinicUrl) {
        checkValid(listOf(MainEditText.TypeError.EmptyField, MainEditText.TypeError.WrongURL))
        !haveError()
    }

    private fun showAddressInfoDialog() {
        AlertDialog.Builder(this, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
            .setMessage(R.string.login_address_info_dialog_text)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> }
            .show()
    }

    /**
     * Takes the current address as input and returns the checked address, or null when the result
     * is not RESULT_OK or no intent came back.
     */
    class ResultContract : ActivityResultContract<String, String?>() {
        override fun createIntent(context: Context, input: String): Intent {
            return Intent(context, SetupServerAddressActivity::class.java)
                .putExtra(EXTRA_SERVER_ADDRESS, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            return intent?.takeIf { resultCode == Activity.RESULT_OK }?.getStringExtra(EXTRA_SERVER_ADDRESS)
        }
    }

    companion object {
        /**
         * The same key carries both the input address and the result address.
         */
        private const val EXTRA_SERVER_ADDRESS = "SetupServerAddressActivity.EXTRA_SERVER_ADDRESS"
    }
}
