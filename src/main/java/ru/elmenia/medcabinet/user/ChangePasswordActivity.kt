/*
 * Lets the user set a new password: two text fields drive a save button whose enabled state
 * follows their content and a password validator. Tapping save validates both fields, then sends a
 * modify request through an asynchronous task. The request carries the employee or client
 * credentials held by the application controller, chosen by the active profile. On success, each
 * stored profile with the same login and site address gets the new password and loses its refresh
 * token. The storage is then saved, and a dialog closes the screen.
 */
package ru.elmenia.medcabinet.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.loader.app.LoaderManager
import ru.elmenia.common.applyPasswordValidator
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityChangePasswordBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.ClientModifyRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

class ChangePasswordActivity : CustomActivity() {

    private val binding: ActivityChangePasswordBinding by activityViewBindingInflate()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before the activity itself is created
        val binding = binding
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Save starts disabled because both fields are empty at first; the listeners below turn it
        // on.
        changeButtonSaveState(false)

        binding.btnSave.setOnClickListener {
            onClickSave()
        }

        initToolbar()

        // Enables save only when both fields hold non-blank text. It is called only from the
        // repeat field's watcher, so typing there re-checks the pair.
        val toggleSaveButtonEnable = {
            val notEnable = binding.editNewPassword.text.isNullOrBlank() || binding.editNewPasswordRepeat.text.isNullOrBlank()
            changeButtonSaveState(!notEnable)
        }

        // When the first field's validity is reported, save needs that validity plus a non-blank
        // repeat. The repeat field's layout stays enabled only while the first password is valid.
        binding.textInputLayout.applyPasswordValidator { isValid ->
            val notEnable = !isValid || binding.editNewPasswordRepeat.text.isNullOrBlank()
            changeButtonSaveState(!notEnable)

            binding.textInputLayout2.isEnabled = isValid
        }

        binding.editNewPasswordRepeat.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val data = s ?: run {
                    toggleSaveButtonEnable()
                    return
                }
                // Strips surrounding spaces: for " abc " the text becomes "abc" and the cursor
                // moves to 3. setText fires this watcher again, but the trimmed text has no edge
                // space, so the second pass only re-checks the button.
                if (data.firstOrNull() == ' ' || data.lastOrNull() == ' ') {
                    binding.editNewPasswordRepeat.setText(data.trim())
                    binding.editNewPasswordRepeat.setSelection(data.trim().length)
                }
                toggleSaveButtonEnable()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.editNewPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Same trimming as the repeat field, but without touching the save button, which
                // the validator callback controls for this field.
                val data = s ?: return
                if (data.firstOrNull() == ' ' || data.lastOrNull() == ' ') {
                    binding.editNewPassword.setText(data.trim())
                    binding.editNewPassword.setSelection(data.trim().length)
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun initToolbar() {
        binding.changePasswordToolbarLayout.toolbarTitle.text =
            resources.getString(R.string.account_change_password)
        binding.changePasswordToolbarLayout.toolbarBack.setOnClickListener {
            finish()
        }
    }

    private fun onClickSave() {
        // Each field is checked against the other's text, so a mismatch or a password shorter than
        // eight symbols marks both fields.
        binding.editNewPassword.checkValid(
            listOf(
                MainEditText.TypeError.EmptyField,
                MainEditText.TypeError.NotEqualsPasswords,
                MainEditText.TypeError.MinimalEightSymbols
            ),
            binding.editNewPasswordRepeat.text.toString()
        )
        binding.editNewPasswordRepeat.checkValid(
            listOf(
                MainEditText.TypeError.EmptyField,
                MainEditText.TypeError.NotEqualsPasswords,
                MainEditText.TypeError.MinimalEightSymbols
            ),
            binding.editNewPassword.text.toString()
        )
        // Nothing is sent while either field reports an error.
        if (binding.editNewPassword.haveError() || binding.editNewPasswordRepeat.haveError()) {
            return
        }

        val application = applicationContext as SchedApplication
        val request = ClientModifyRequest(application.controller, application.imageController).apply {
            application.controller.activeProfile.userLogin
            // Employee profiles use the user credentials and others use the client ones. The
            // chosen login is later used to find the stored profiles to update.
            if (application.controller.activeProfile.isEmployee) {
                pCode = application.controller.userAuthId
                login = application.controller.userAuthLogin
            } else {
                pCode = application.controller.clientAuthId
                login = application.controller.clientAuthLogin
            }
            modifyPassword = binding.editNewPassword.text.toString()
        }

        object : RequestAsyncTask<ClientModifyRequest>(
            applicationContext,
            LoaderManager.getInstance(this),
            supportFragmentManager,
            application,
            getString(R.string.progress_save)
        ) {
            override fun getActivityContext(): Context {
                return this@ChangePasswordActivity
            }

            override fun onSuccessExecute() {
                // Only profiles matching both the request login and the active profile's site
                // address are changed. Their refresh token is cleared along with the password
                // update.
                application.profileStorage.profileList.forEach {
                    if (request.login == it.userLogin &&
                        application.controller.activeProfile.siteAddress == it.siteAddress
                    ) {
                        it.userPassword = request.modifyPassword
                        it.userRefreshToken = null
                    }
                }
                // Persists the updated profile list before the success dialog is shown.
                application.profileStorage.saveProfile(this@ChangePasswordActivity)

                // The dialog is not cancelable, so the screen closes only through its OK button.
                AlertDialog.Builder(this@ChangePasswordActivity)
                    .setTitle(R.string.account_change_password)
                    .setCancelable(false)
                    .setMessage(R.string.account_change_password_success)
                    .setPositiveButton(R.string.dialog_ok) { _, _ ->
                        finish()
                    }
                    .show()
            }
        }.execute(request)
    }

    internal fun changeButtonSaveState(isEnabled: Boolean) {
        // The disabled state is shown as half transparency as well as by disabling clicks.
        binding.btnSave.alpha = if (isEnabled) 1f else 0.5f
        binding.btnSave.isEnabled = isEnabled
    }

    companion object {
        /**
         * Builds the intent that opens this screen; it carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ChangePasswordActivity::class.java)
        }
    }
}
