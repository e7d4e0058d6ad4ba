/*
 * Lets a user finish signing in to a profile already placed in profileStorage.editProfile by
 * typing its password. On continue, the password is written onto that profile and an AuthAsyncTask
 * runs an OAuthRequest against a freshly cleared app controller. On success, a chained
 * RequestAsyncTask loads the client info, adds and saves the profile, and opens either the splash
 * or the change-password screen in a new task. On error, the controller captured in onCreate is
 * restored and a no-connection screen or an error dialog appears; the dialog can start password
 * recovery, with a captcha step when one is required. Back, toolbar back and a confirmed cancel
 * all drop editProfile and close the screen.
 */
package ru.elmenia.medcabinet.auth

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import ru.elmenia.common.RecoverPassword
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityBarcodeAuthBinding
import ru.elmenia.medcabinet.auth.usecase.isRequiredCaptchaChallenge
import ru.elmenia.medcabinet.main_parents.MaybeUserActivity
import ru.elmenia.medcabinet.share.NoConnectionActivity
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.ModifyPasswordActivity
import ru.elmenia.medcabinet.user.dialog.CaptchaDialogFragment
import ru.elmenia.medframework.LocalCommonFrameworkManager
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomAuthRequest
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.tasks.AuthAsyncTask
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.makeActive
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class AuthBarcodeActivity : MaybeUserActivity() {
	/**
	 * Controller that was current before any auth attempt; executeAuth clears the app controller,
	 * so onErrorExecute puts this one back with setController, and its non-null assertion relies
	 * on onCreate having set it.
	 */
	private var savedController: AppSchedController? = null

	/**
	 * The binding is created through the delegate from the activity's layoutInflater; onCreate
	 * installs its root as the content view before touching any view.
	 */
	private val viewBinding: ActivityBarcodeAuthBinding by ActivityViewBindingProperty(
		object : ViewBindingFactory<ComponentActivity, ActivityBarcodeAuthBinding> {
			override fun createViewBinding(it: ComponentActivity): ActivityBarcodeAuthBinding =
				ActivityBarcodeAuthBinding.inflate(it.layoutInflater)
		}
	)

	override val showSubtitleToolbarMember: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		with(viewBinding) {
			setContentView(root)
			toolbarLayout.toolbarTitle.text = resources.getString(R.string.barcode_auth_title)
			toolbarLayout.toolbarBack.setOnClickListener {
				clearProfileAndFinish()
			}
			// Captured here, before continueAuth can run, so the pre-login controller is still
			// available to restore after a failed attempt.
			savedController = this@AuthBarcodeActivity.getSchedApp().controller
			val editProfile = getSchedApp().profileStorage.editProfile
			// The login field is prefilled from the pending profile when there is one; otherwise
			// it stays as the layout defines it.
			if (editProfile != null) {
				editLogin.setText(editProfile.userLogin.toString())
			}
			cancelBtn.setOnClickListener { cancelAuth() }
			continueBtn.setOnClickListener {
				// Both gates must pass before continueAuth: the password field must not be empty
				// under checkValid, and checkInternetConnection must return true.
				if (editPassword.checkValid(MainEditText.TypeError.EmptyField)) {
					if (checkInternetConnection()) {
						continueAuth()
					}
				}
			}
			textForgotPassword.setOnClickListener {
				val intent = Intent(this@AuthBarcodeActivity, ForgotPasswordActivity::class.java)
				intent.putExtra("BUNDLE_EMAIL", getSchedApp().profileStorage.editProfile!!.userLogin)
				startActivity(intent)
			}
			textForgotPassword.makeVisibleOrGone(true)
		}
	}

	override fun onBackPressed() {
		clearProfileAndFinish()
	}

	/**
	 * Clearing the field on stop means the password has to be typed again whenever the activity
	 * comes back to the foreground.
	 */
	override fun onStop() {
		super.onStop()
		viewBinding.editPassword.setText("")
	}

	/**
	 * Only the positive button discards the pending profile and closes the screen; the negative
	 * button just dismisses the dialog and leaves the form as it was.
	 */
	private fun cancelAuth() {
		AlertDialog.Builder(this, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
			.setTitle(R.string.dialog_confirmation)
			.setMessage(R.string.barcode_abort_notification)
			.setPositiveButton(R.string.dialog_abort) { _: DialogInterface?, _: Int ->
				clearProfileAndFinish()
			}
			.setNegativeButton(R.string.dialog_cancel) { dialog: DialogInterface, _: Int ->
				dialog.dismiss()
			}
			.show()
	}

	/**
	 * Shared exit path for back, toolbar back and confirmed cancel: the pending profile is removed
	 * from profileStorage before finish.
	 */
	private fun clearProfileAndFinish() {
		getSchedApp().profileStorage.editProfile = null
		finish()
	}

	/**
	 * Does nothing when there is no pending profile; an empty password sets a field error instead.
	 * Otherwise the typed password is stored on the shared profile object before executeAuth reads
	 * it.
	 */
	private fun continueAuth() {
		with(viewBinding) {
			val schedApp = applicationContext as SchedApplication
			val profileStorage = schedApp.profileStorage
			val profileItem = profileStorage.editProfile
			if (profileItem != null) {
				if (editPassword.text.toString().isNotEmpty()) {
					profileItem.userPassword = editPassword.text.toString()
					executeAuth(schedApp, profileItem)
				} else {
					editPassword.error =  getString(R.string.error_required)
				}
			}
		}

	}

	/**
	 * The OAuthRequest is built with the controller that is current at this point, before
	 * clearController; loadAuthRequest below receives schedApp.controller as it is after that
	 * call, together with the profile type as an Int.
	 */
	private fun executeAuth(schedApp: SchedApplication, profile: ProfileStorage.ProfileItem) {
		val oAuthRequest = OAuthRequest(
			profile.getOAuthModel(this),
			profile.userRefreshToken,
			schedApp.controller as SchedController
		)
		schedApp.clearController()

		// When loadAuthRequest yields null, the method returns without starting any task.
		val request = schedApp.loadAuthRequest(
			profile.profileType.toInt(),
			oAuthRequest,
			schedApp.controller as SchedController,
			schedApp.imageController
		) ?: return

		val authAsyncTask: AuthAsyncTask<OAuthRequest> = object : AuthAsyncTask<OAuthRequest>(
			applicationContext,
			LoaderManager.getInstance(this),
			supportFragmentManager,
			profile.siteAddress,
			getString(R.string.progress_login)
		) {
			// Saves the completed OAuth request on the controller and copies its clientId into
			// request.pCode. It then loads the profile through a second task that reuses this
			// task's context, loader manager and fragment manager.
			override fun onSuccessExecute() {
				schedApp.controller.setOAuth(oAuthRequest)
				request.pCode = oAuthRequest.authInfo.clientId
				val loadProfileTask: RequestAsyncTask<CustomAuthRequest> =
					object : RequestAsyncTask<CustomAuthRequest>(
						taskContext,
						taskLoaderManager,
						taskFragmentManager,
						profile.siteAddress,
						getString(R.string.progress_load_profile)
					) {
						// The profile is named from the loaded client info, appended to
						// profileList and persisted before the request is registered and the
						// profile made active on the controller.
						override fun onSuccessExecute() {
							profile.profileName = request.clientMainInfo.pName
							schedApp.profileStorage.profileList.add(profile)
							// A failed save is only reported through showException; registration
							// and navigation still go ahead.
							try {
								schedApp.profileStorage.saveProfile(taskContext)
							} catch (e: Exception) {
								schedApp.showException(taskContext, e.message)
							}
							schedApp.registerAuthRequest(request, schedApp.controller as SchedController)
							schedApp.controller.setActiveProfile(profile)
							// Example: passType "1" opens ModifyPasswordActivity without
							// makeActive; any other value, null included, makes the profile active
							// and opens SplashActivity. NEW_TASK with CLEAR_TASK drops the
							// existing back stack, so this screen cannot be returned to.
							val goToChangePass = "1" == request.clientMainInfo.passType
							val intent = if (!goToChangePass) {
								profile.makeActive(this@AuthBarcodeActivity)
								Intent(this@AuthBarcodeActivity, SplashActivity::class.java)
							} else {
								Intent(this@AuthBarcodeActivity, ModifyPasswordActivity::class.java)
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
							this@AuthBarcodeActivity.startActivity(intent)
						}

						// Gives the profile-load task this activity, rather than the application
						// context, as its activity context.
						override fun getActivityContext(): Context =
							this@AuthBarcodeActivity
					}
				loadProfileTask.setContinueProgress(true)
				loadProfileTask.execute(request)
			}

			// Both error branches first restore savedController; any exception thrown while
			// posting to the UI thread is swallowed.
			override fun onErrorExecute(errorType: Int) {
				try {
					runOnUiThread {
						// 2 — нет соединения, 1 — предлагается восстановление пароля
						if (errorType == 2) {
							schedApp.setController(
								savedController!!
							)
							this@AuthBarcodeActivity.startActivity(
								NoConnectionActivity.newIntent(this@AuthBarcodeActivity)
							)
						} else {
							schedApp.setController(
								savedController!!
							)
							// The message is the first entry of oAuthRequest.errorsList, or null
							// when that list is null.
							val authErrorDialog = AlertDialog.Builder(this@AuthBarcodeActivity, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
							authErrorDialog.setTitle(R.string.error_title)
							authErrorDialog.setMessage(
								oAuthRequest.errorsList?.let { Helpers.getFirstErrorMessage(it) }
							)
							if (errorType == 1) {
								authErrorDialog.setPositiveButton(R.string.recover_password) { dialogInterface1: DialogInterface, _: Int ->
									val activityCtx = this@AuthBarcodeActivity
									// Whether a captcha is needed is read from the auth info on
									// the framework controller's oAuth, not from oAuthRequest.
									// With a captcha, recovery runs later from the fragment's
									// callback with its token; without one, it runs immediately
									// with an empty token.
									val providedAuthInfo =
										LocalCommonFrameworkManager.getInstance().controller.getOAuth()
											.getAuthInfo()
									if (providedAuthInfo.isRequiredCaptchaChallenge(null)) {
										CaptchaDialogFragment.show(
											activityCtx.getSupportFragmentManager(),
											CaptchaDialogFragment::class.java.getName()
										) { captchaToken: String ->
											performPasswordRecovery(
												profile,
												schedApp,
												activityCtx as FragmentActivity,
												captchaToken
											)
										}
									} else {
										performPasswordRecovery(
											profile,
											schedApp,
											activityCtx as FragmentActivity,
											""
										)
									}
									// The error dialog is dismissed right away in both branches,
									// even while the captcha fragment is still open.
									dialogInterface1.dismiss()
								}
							}
							authErrorDialog.setNegativeButton(R.string.recover_cancel) { dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel() }
							authErrorDialog.show()
						}
					}
				} catch (_: Exception) {
				}
			}
		}
		authAsyncTask.setRetainProgress(true)
		authAsyncTask.execute(oAuthRequest)
	}

	/**
	 * Sets the failed profile back as the pending profile in profileStorage, then asks
	 * RecoverPassword to run for its site address and login with the given captcha token.
	 */
	private fun performPasswordRecovery(
		profile: ProfileStorage.ProfileItem, schedApp: SchedApplication,
		hostActivity: FragmentActivity, captchaToken: String
	) {
		schedApp.profileStorage.setEditProfile(profile)
		RecoverPassword.recoverPassword(hostActivity, profile.siteAddress, profile.userLogin,
			captchaToken, true, object : RecoverPassword.OnRequestResult {
				override fun onError() {
				}

				override fun onSuccess() {
				}
			})
	}
}
