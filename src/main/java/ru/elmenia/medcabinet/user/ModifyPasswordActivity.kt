/*
 * Makes the user set a new password before going on. onClickSave checks the two fields against
 * each other and the network, then sends a ClientModifyRequest through a RequestAsyncTask. On
 * success the new password goes into the stored profiles of the same login and clinic, the
 * profiles are saved, the active profile is made active again, and a dialog that cannot be
 * dismissed leads to a fresh start of SplashActivity. The toolbar back button and the system back
 * button both leave the app through finishAffinity.
 */
package ru.elmenia.medcabinet.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.loader.app.LoaderManager
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.SplashActivity
import ru.elmenia.medcabinet.databinding.ActivityModifyPasswordBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.ClientModifyRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.makeActive
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

/**
 * Opened after sign-in when the clinic demands a new password (CLIENT_MAININFO PASSTYPE "1"). There
 * is no way around it: back leaves the app, and only a saved password leads on to the main screen.
 */
class ModifyPasswordActivity : CustomActivity() {

    private val binding: ActivityModifyPasswordBinding by activityViewBindingInflate(ActivityModifyPasswordBinding::inflate)

    override val showSubtitleToolbarMember: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportActionBar?.hide()

        binding.modifyPasswordToolbar.toolbarTitle.setText(R.string.modify_password_title)
        // Same as system back: finishAffinity finishes this screen together with the screens below
        // it in the task.
        binding.modifyPasswordToolbar.toolbarBack.setOnClickListener { finishAffinity() }
        binding.textView20.setText(R.string.modify_password_description)
        binding.saveBtn.setOnClickListener { onClickSave() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The old password is no longer accepted, so there is no screen to go back to.
        finishAffinity()
    }

    /**
     * Order matters: field checks first, then the network check, and only then is the request
     * built, so a bad input never reaches the server.
     */
    private fun onClickSave() {
        val passwordErrors = listOf(
            MainEditText.TypeError.EmptyField,
            MainEditText.TypeError.NotEqualsPasswords,
            MainEditText.TypeError.MinimalEightSymbols
        )
        // Each field is checked against the other field's text, so NotEqualsPasswords can mark
        // both fields. Both checks run before haveError, so both errors show at once.
        binding.editNewPassword.checkValid(passwordErrors, binding.editNewPasswordRepeat.text.toString())
        binding.editNewPasswordRepeat.checkValid(passwordErrors, binding.editNewPassword.text.toString())
        // Either field in error stops the save with nothing sent.
        if (binding.editNewPassword.haveError() || binding.editNewPasswordRepeat.haveError()) {
            return
        }
        // Stops here when checkInternetConnection returns false.
        if (!checkInternetConnection()) {
            return
        }

        val application = applicationContext as SchedApplication
        val controller = application.controller
        // The client id and login come from the controller's current sign-in. modifyPassword is
        // read back from this same object in onSuccessExecute.
        val request = ClientModifyRequest(controller, application.imageController).apply {
            pCode = controller.clientAuthId
            login = controller.clientAuthLogin
            modifyPassword = binding.editNewPassword.text.toString()
        }

        object : RequestAsyncTask<ClientModifyRequest>(
            applicationContext,
            LoaderManager.getInstance(this),
            supportFragmentManager,
            application,
            getString(R.string.progress_save)
        ) {
            /**
             * The task's UI uses this activity, not the applicationContext handed to the
             * constructor.
             */
            override fun getActivityContext(): Context = this@ModifyPasswordActivity

            override fun onSuccessExecute() {
                val activeProfile = controller.activeProfile
                // Every stored profile of this login on this clinic signs in with the new password
                // from now on.
                application.profileStorage.profileList.forEach {
                    if (it.userLogin == activeProfile.userLogin && it.siteAddress == activeProfile.siteAddress) {
                        it.userPassword = request.modifyPassword
                        it.userRefreshToken = ""
                    }
                }
                // Called once, after every matching profile in the loop was changed.
                application.profileStorage.saveProfile(this@ModifyPasswordActivity)
                (activeProfile as? ProfileStorage.ProfileItem)?.makeActive(this@ModifyPasswordActivity)

                // The dialog cannot be cancelled, so OK is the only way on. NEW_TASK with
                // CLEAR_TASK removes this screen and everything under it before SplashActivity
                // starts.
                AlertDialog.Builder(this@ModifyPasswordActivity, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                    .setCancelable(false)
                    .setMessage(R.string.modify_password_done)
                    .setPositiveButton(R.string.dialog_ok) { _, _ ->
                        // The start screen signs in again with the new password and opens the
                        // main screen.
                        startActivity(
                            Intent(this@ModifyPasswordActivity, SplashActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                    }
                    .show()
            }
        }.execute(request)
    }
}
