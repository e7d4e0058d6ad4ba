package ru.elmenia.medcabinet.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.LockManager
import ru.elmenia.common.OAuthUtils
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.utils.extension.android.getLastSelectedProfile
import ru.elmenia.common.utils.extension.android.isCheckInternetConnected
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.activity.BaseAppActivity
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.profile.usecase.GetSiteAddressUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.SplashViewModel.NotificationData
import ru.elmenia.medcabinet.databinding.ActivitySplashBinding
import ru.elmenia.medcabinet.share.AlertActivity
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.utils.takeIfNotBlank

class SplashActivity : BaseAppActivity(), ViewBindingContentView<ActivitySplashBinding> {

    /**
     * Content view and binding are handled by this delegate, and the three overrides at the end of
     * the class forward to it.
     */
    private val contentViewDelegate: ViewBindingContentView<ActivitySplashBinding> = viewBindingInflateContentView(ActivitySplashBinding::inflate)

    override val viewModel: SplashViewModel by viewModel()

    /**
     * This main-looper handler holds the single pending delayed login check. Every call to
     * checkLogin clears it, and so does a notification that takes over.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The launcher is registered when the activity is constructed. Whatever result the alert
     * returns, the normal start flow resumes afterwards.
     */
    private val alertLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        startNextScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        // These observers turn view model events into UI actions: starting auth, showing the
        // unsubscribe dialog, showing the unsubscribe result, and running push navigation.
        observerContext {
            // Each auth event carries a profile item and a callback. The adapter invokes that
            // callback when auth navigation reports back.
            observe(viewModel.eventExecuteAuthUser) { (item, callback) ->
                OAuthUtils.authUser(this@SplashActivity, item, true, false, true, OAuthUtils.AuthNavigationCallbackAdapter { callback() })
            }
            // The event payload goes back unchanged to unsubscribeAllNotification if the user
            // confirms. Cancelling continues with the ordinary start flow instead.
            observe(viewModel.eventShowRemoveSiteAddressDialog) { removeSiteAddress ->
                AlertDialog.Builder(this@SplashActivity, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                    .setTitle(R.string.notification_title)
                    .setMessage(R.string.notification_profile_not_found)
                    .setPositiveButton(getString(R.string.dialog_unsubscribe)) { _, _ ->
                        viewModel.unsubscribeAllNotification(removeSiteAddress)
                    }
                    .setNegativeButton(getString(R.string.dialog_cancel)) { _, _ ->
                        startNextScreen()
                    }
                    .show()
            }
            observe(viewModel.eventUnsubscribeAllNotificationResult) { result ->
                if (result.isSuccess) {
                    // On success, the confirmation alert is opened through alertLauncher, so
                    // closing it calls startNextScreen.
                    val intent = AlertActivity.getIntent(
                        context = this@SplashActivity,
                        titleRes = R.string.notification_title,
                        message = getString(R.string.notification_success_unsubscribe_all)
                    )
                    alertLauncher.launch(intent)
                } else {
                    processError((result as FResult.Failure).failure)
                }
            }
            // The pending navigation runs against this activity, and then the splash finishes so
            // it does not stay under the opened screen.
            observe(viewModel.eventPushNavigationResult) { result ->
                if (result.isSuccess) {
                    @Suppress("UNCHECKED_CAST")
                    (result as FResult.Success<SplashViewModel.PendingPushNavigation>).data.execute(this@SplashActivity)
                    finish()
                } else {
                    processError((result as FResult.Failure).failure)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // A notification found in the launching intent takes priority. The delayed login check is
        // scheduled only when there is none.
        if (!consumeNotificationIntent()) {
            startNextScreen()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When a new intent arrives at this instance, only the notification path runs. The result
        // is ignored, so an intent without a payload changes nothing here.
        consumeNotificationIntent(intent)
    }

    fun checkLogin() {
        // runCatching only sees exceptions thrown synchronously by checkLoginAfterStart, not those
        // inside the coroutine it launches.
        // A check still waiting is replaced, so onStart and a result callback on the same return
        // post it once.
        handler.removeCallbacksAndMessages(null)
        // For example, if onStart runs and an alert result arrives 500 ms later, the first post is
        // removed. checkLoginAfterStart then runs once, 1500 ms after the second call.
        handler.postDelayed({
            runCatching {
                // Inside the posted lambda, this is the activity, so the default profile handler
                // from checkLoginAfterStart is used.
                checkLoginAfterStart(this)
            }.onFailure { e ->
                Log.i("INIT", "Loading profiles failed", e)
            }
        }, SPLASH_TIME_OUT)
    }

    private fun startNextScreen() {
        // With no connection, nothing is scheduled and the splash stays on screen.
        if (isCheckInternetConnected()) {
            checkLogin()
        }
    }

    /**
     * The parameter defaults to the activity's current intent, while onNewIntent passes the new
     * one explicitly. The method returns true only when a payload was found and handed to the view
     * model.
     */
    private fun consumeNotificationIntent(intent: Intent? = this.intent): Boolean {
        val data = intent?.extras?.let { extras ->
            val notificationData = if (Build.VERSION.SDK_INT > 33) {
                // Above API 33 the typed overload is used. Otherwise the untyped call is followed
                // by a safe cast, so a value of another type yields null rather than throwing.
                extras.getParcelable(EXTRA_NOTIFICATION_DATA, NotificationData::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>(EXTRA_NOTIFICATION_DATA) as? NotificationData
            }
            // When no parcelable is present, the method falls back to plain string extras under
            // the same keys as the remote message data.
            notificationData ?: parseNotificationData(extras)
        }
        val success = data != null
        if (data != null) {
            // Clearing the extras keeps a later onStart on the same intent from delivering the
            // same notification twice.
            intent?.replaceExtras(null as Bundle?)
            // Any pending login check is dropped, so the notification flow alone decides where to
            // navigate.
            handler.removeCallbacksAndMessages(null)
            viewModel.onReceiveNotification(data)
        }
        return success
    }

    companion object {

        /**
         * getIntent stores the whole parcelable under this key. The N_ keys are the remote message
         * data keys and are also read back from plain extras.
         */
        private const val EXTRA_NOTIFICATION_DATA = "SplashActivity.EXTRA_NOTIFICATION_DATA"
        private const val N_SITE_ADDRESSES = "site_addresses"
        private const val N_EVENT_TYPE_NAME = "event_type_name"
        private const val N_USER_LOGIN = "user_login"
        private const val N_REC_TYPE = "rectype"
        private const val N_REC_ID = "recid"

        /**
         * Delay in milliseconds before the login check runs.
         */
        private const val SPLASH_TIME_OUT = 1500L

        /**
         * The PIN is cleared, the current intent's extras are forwarded to LoginActivity, and
         * finishAffinity closes this task's activities so the user cannot go back to them.
         */
        fun toLogin(activity: Activity) = with(activity) {
            LockManager.getInstance(this).clearPin()
            val loginIntent = Intent(this, LoginActivity::class.java)
            loginIntent.replaceExtras(intent.extras)
            startActivity(loginIntent)
            finishAffinity()
        }

        /**
         * The default handler runs auth with the same flags as the observer in onSetupView, but
         * without a navigation callback.
         */
        fun checkLoginAfterStart(activity: FragmentActivity, onSelectProfile: (ProfileStorage.ProfileItem) -> Unit = { OAuthUtils.authUser(activity, it, true, false, true) }) {
            // The profile is read once before launching. Both the site address lookup and
            // doNextStep use this snapshot.
            val lastSelectedProfile = activity.getLastSelectedProfile()
            val doNextStep = {
                if (lastSelectedProfile != null) {
                    onSelectProfile(lastSelectedProfile)
                } else {
                    toLogin(activity)
                }
            }
            // The coroutine is scoped to the activity's lifecycle, so if the activity is destroyed
            // before it completes, the next step does not run.
            activity.lifecycleScope.launch {
                // A null site address becomes an empty string, which is still passed to
                // loadPublicInformation.
                GetSiteAddressUseCase.resolve(activity, lastSelectedProfile).orEmpty().let { siteAddress ->
                    val result = LoginActivity.loadPublicInformation(siteAddress)
                    // The next step waits for the load to finish and runs whatever the result is.
                    if (result.isSuccess) {
                        doNextStep()
                    } else {
                        doNextStep()
                    }
                }
            }
        }

        /**
         * Blank values become null, and a missing or blank event type becomes
         * "empty_event_type_name".
         */
        fun getIntent(context: Context, remoteMessage: RemoteMessage): Intent {
            // здесь парсим данные из RemoteMessage
            val notificationData = NotificationData(
                siteAddresses = remoteMessage.data[N_SITE_ADDRESSES]?.takeIfNotBlank(),
                eventType = remoteMessage.data[N_EVENT_TYPE_NAME]?.takeIfNotBlank() ?: "empty_event_type_name",
                userLogin = remoteMessage.data[N_USER_LOGIN]?.takeIfNotBlank(),
                recType = remoteMessage.data[N_REC_TYPE]?.takeIfNotBlank(),
                recId = remoteMessage.data[N_REC_ID]?.takeIfNotBlank(),
            )
            // здесь сохраняем данные в Intent
            return Intent(context, SplashActivity::class.java).apply {
                // The payload is stored as one parcelable extra, which consumeNotificationIntent
                // reads before trying plain extras.
                putExtra(EXTRA_NOTIFICATION_DATA, notificationData)
            }
        }

        private fun parseNotificationData(bundle: Bundle): NotificationData? {
            // The site_addresses key alone marks a bundle as a notification payload. If its value
            // is blank, the result still exists but with siteAddresses set to null.
            if (!bundle.containsKey(N_SITE_ADDRESSES)) {
                return null
            }
            return NotificationData(
                siteAddresses = bundle.getString(N_SITE_ADDRESSES)?.takeIfNotBlank(),
                eventType = bundle.getString(N_EVENT_TYPE_NAME)?.takeIfNotBlank() ?: "empty_event_type_name",
                userLogin = bundle.getString(N_USER_LOGIN)?.takeIfNotBlank(),
                recType = bundle.getString(N_REC_TYPE)?.takeIfNotBlank(),
                recId = bundle.getString(N_REC_ID)?.takeIfNotBlank(),
            )
        }
    }

    /**
     * Creating and clearing the view and reading the binding are all forwarded to
     * contentViewDelegate.
     */
    override fun getOrCreateContentView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
    ): View {
        return contentViewDelegate.getOrCreateContentView(layoutInflater, parent)
    }

    override val viewBinding: ActivitySplashBinding
        get() = contentViewDelegate.viewBinding

    override fun onClearContentView() {
        contentViewDelegate.onClearContentView()
    }

}
