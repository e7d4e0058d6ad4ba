/*
 * Screen where the loaded patient's email and phone can be edited and saved. Patient info and a
 * server resource text become StateFlows tied to lifecycleScope. onCreate wires the toolbar and
 * save button to ActionFlow events, then observes these flows to fill the fields, show or hide the
 * information action, and enable saving only when the email or phone text differs from the loaded
 * values. A valid save click runs saveAccount, which sends only the enabled fields and records the
 * request in activeJobOperator, whose hasActiveJobs drives the progress indicator. Success
 * finishes with RESULT_OK; a failure goes to processError.
 */
package ru.elmenia.medcabinet.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

import org.koin.android.ext.android.inject

import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.domain.patient.usecase.GetPatientInfoUseCase
import ru.elmenia.domain.patient.usecase.UpdatePatientInfoUseCase
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityAccountEditBinding
import ru.elmenia.medcabinet.main_parents.CustomEditActivity
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.protocol.CustomAuthRequest.ClientMainInfo
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.ActiveJobOperator
import ru.elmenia.utils.bind
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.textChangesFlow
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.viewbindingdelegate.viewBinding
import ru.elmenia.utils.withInitial

class AccountEditActivity : CustomEditActivity() {

    private val viewBinding by viewBinding(ActivityAccountEditBinding::inflate)

    /**
     * Shared between the flows passed through bind and the jobOperator that saveAccount starts and
     * stops; its hasActiveJobs is the only input to showProgress and hideProgress below.
     */
    private val activeJobOperator = ActiveJobOperator()

    private val actionSaveClick = ActionFlow()
    private val actionInformationClick = ActionFlow()

    private val getPatientInfo by inject<GetPatientInfoUseCase>()
    private val updatePatientInfoUseCase by inject<UpdatePatientInfoUseCase>()
    private val getServerResourceValue by inject<GetServerResourceValueUseCase>()

    /**
     * Lazy, so lifecycleScope is only touched on first use; WhileSubscribed stops the upstream
     * when no collector remains, and null means nothing loaded yet, which each observer removes
     * with filterNotNull.
     */
    private val patientInfoSource: StateFlow<ClientMainInfo?> by lazy {
        getPatientInfo().stateIn(
            scope = lifecycleScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )
    }

    private val informationSource: StateFlow<String?> by lazy {
        getServerResourceValue(ServerResourceKey.ACCOUNT).stateIn(
            scope = lifecycleScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )
    }

    /**
     * Initialized eagerly, which also forces informationSource during construction; null or blank
     * text maps to false, so the information action stays hidden until non-blank text arrives.
     */
    private val informationAvailable: StateFlow<Boolean> = informationSource
        .map { !it.isNullOrBlank() }
        .stateIn(
            scope = lifecycleScope,
            started = SharingStarted.Lazily,
            initialValue = false
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate
        val root = viewBinding.root
        super.onCreate(savedInstanceState)

        setContentView(root)

        viewBinding.toolbar.setOnBackClickListener {
            finish()
        }
        viewBinding.toolbar.setOnAdditionalActionClickListener {
            actionInformationClick.tryEmit(Unit)
        }
        viewBinding.btnSave.setDebouncedOnClickListener {
            actionSaveClick.tryEmit(Unit)
        }

        viewBinding.phoneInput.editPhone.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        // validateCompleteFields runs on every click and shows field errors as a side effect; only
        // clicks that pass reach saveAccount.
        actionSaveClick
            .filter { validateCompleteFields() }
            .onEach { saveAccount() }
            .launchIn(lifecycleScope)

        // A click before the text has loaded reads null and is dropped by mapNotNull, so no dialog
        // opens.
        actionInformationClick.throttleFirst()
            .mapNotNull { informationSource.value }
            .onEach { showInformationDialog(it) }
            .launchIn(lifecycleScope)

        observerContext {

            // debounce emits a state only after it has held for 300 ms, so a job that starts and
            // ends within 100 ms gives just false and the progress indicator never flashes.
            observe(
                activeJobOperator.hasActiveJobs.debounce(300L)
            ) { isProgress ->
                if (isProgress) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }

            observe(
                patientInfoSource
                    .filterNotNull()
                    .bind(activeJobOperator)
            ) { clientInfo ->
                bindClientInfo(clientInfo)
            }

            observe(
                informationAvailable.bind(activeJobOperator),
            ) { visible ->
                viewBinding.toolbar.setAdditionalActionVisible(visible)
            }

            observe(
                combine(patientInfoSource
                    .filterNotNull(),
                    viewBinding.editEmail.textChangesFlow(),
                    viewBinding.phoneInput.editText.textChangesFlow()
                ) { clientInfo, textMail, textPhone ->
                    textMail != clientInfo.pMail || textPhone != clientInfo.pPhone
                }.withInitial(false)
            ) { changesAvailable ->
                viewBinding.btnSave.isEnabled = changesAvailable
            }
        }
    }

    /**
     * Both checkValid calls run before the result is read, so errors show on both fields at once
     * instead of stopping at the first bad one.
     */
    private fun validateCompleteFields(): Boolean {
        viewBinding.editEmail.checkValid(
            listOf(
                MainEditText.TypeError.EmptyField,
                MainEditText.TypeError.WrongEmail
            )
        )
        viewBinding.phoneInput.checkValid()
        return !viewBinding.editEmail.haveError() && !viewBinding.phoneInput.haveError()
    }

    private fun bindClientInfo(info: ClientMainInfo) {
        with(viewBinding) {
            // An exception while setting the name is swallowed so that the phone and email are
            // still bound.
            runCatching {
                editName.setText(info.pName)
            }
            // Editing is allowed only when the edit type is exactly the string "1"; any other
            // value disables the field.
            phoneInput.isEnabled = info.phoneEditType == "1"
            phoneInput.setText(info.pPhone)
            editEmail.isEnabled = info.mailEditType == "1"
            editEmail.setText(info.pMail)

            // A disabled email that has a value is drawn in the hint color; a disabled empty one
            // shows a hint text instead. The trim removes spaces and control characters before the
            // emptiness check.
            if (!editEmail.isEnabled) {
                if (editEmail.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    editEmail.setTextColor(
                        ContextCompat.getColor(
                            this@AccountEditActivity,
                            R.color.color_hint
                        )
                    )
                } else {
                    editEmail.setHint(R.string.account_email_empty)
                }
            }
        }
    }

    /**
     * Each id is checked, without stopping at the first failure, so every blank field gets the
     * required error; disabled fields never fail.
     */
    private fun validateEdit(vararg ids: Int): Boolean {
        var isValid = true
        ids.forEach { id ->
            val editText = findViewById<android.view.View>(id) as EditText
            if (editText.text.toString().trim { it <= ' ' }.isEmpty() && editText.isEnabled) {
                editText.error = getString(R.string.error_required)
                isValid = false
            }
        }

        return isValid
    }

    private suspend fun saveAccount() {
        if (!validateEdit(R.id.editPhone, R.id.editEmail)) {
            return
        }

        // null means the field is not sent, which is the case for a disabled field.
        var phoneValue: String? = null
        var emailValue: String? = null

        viewBinding.phoneInput.takeIf { it.isEnabled }?.let {
            phoneValue = it.editText.text.toString()
        }

        viewBinding.editEmail.takeIf { it.isEnabled }?.let {
            emailValue = it.text.toString()
        }

        // If both fields are disabled, or both are blank, the method returns without a request or
        // any message.
        if (phoneValue.isNullOrBlank() && emailValue.isNullOrBlank()) {
            return
        }

        // The finally block stops the job even if invoke throws or the coroutine is cancelled, so
        // hasActiveJobs cannot stay true.
        val jobOperator = activeJobOperator.jobOperator()
        jobOperator.start()
        val result = try {
            updatePatientInfoUseCase.invoke(phoneValue, emailValue)
        } finally {
            jobOperator.stop()
        }
        if (result.isSuccess) {
            setResult(RESULT_OK)
            finish()
        } else {
            // Any result that is not a success is cast to FResult.Failure here.
            processError((result as FResult.Failure).failure)
        }
    }

    private fun showInformationDialog(information: String) {
        AlertDialogFragment.createInformationDialog(information.asPlaneRes())
            .show(supportFragmentManager, "information_dialog")
    }

    companion object {
        /**
         * The intent carries no extras, since the screen loads its data through the injected use
         * cases.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AccountEditActivity::class.java)
        }
    }
}
