/*
 * Runs the PIN screen as a small state machine: entering a new four-digit code, confirming it, or
 * entering the stored code. Each digit button appends to the pinCode LiveData. Its observer
 * redraws the dots and, at four digits, calls onPinInputed, which acts on typePin and moves to the
 * next state through setType. A correct code or a successful biometric prompt goes to
 * onAuthSuccess. The companion then runs a login check and an auth request, and routes to profile
 * selection, the main screen or simply finishes, depending on the PinBehavior and edit mode.
 */
package ru.elmenia.medcabinet.pin

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager

import kotlin.LazyThreadSafetyMode

import ru.elmenia.common.LockManager
import ru.elmenia.common.OAuthUtils
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.data.repository.SelectProfileAfterPinRepository
import ru.elmenia.data.source.SettingsDataSource
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.SplashActivity
import ru.elmenia.medcabinet.databinding.ActivityPinBinding
import ru.elmenia.medcabinet.main_parents.RefreshTokenActivity
import ru.elmenia.medcabinet.pin.entity.PinBehavior
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.CustomAuthRequest
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class PinActivity : RefreshTokenActivity() {

    private val binding: ActivityPinBinding by ActivityViewBindingProperty(
        object : ViewBindingFactory<ComponentActivity, ActivityPinBinding> {
            override fun createViewBinding(activity: ComponentActivity): ActivityPinBinding =
                ActivityPinBinding.inflate(activity.layoutInflater)
        }
    )

    /**
     * Read from the launch extras with the typed getParcelable above API 33 and an untyped get
     * plus safe cast below it; a missing extra or a value of another type falls back to
     * PinBehavior.Default.
     */
    private val behavior: PinBehavior by lazy {
        intent?.extras?.let {
            if (Build.VERSION.SDK_INT > 33) {
                it.getParcelable(EXTRA_BEHAVIOR, PinBehavior::class.java)
            } else {
                it.getParcelable<Parcelable>(EXTRA_BEHAVIOR) as? PinBehavior
            }
        } ?: PinBehavior.Default
    }

    /**
     * Current screen state, one of the TYPE_ constants; onCreate resets it from whether a code is
     * already stored.
     */
    private var typePin = TYPE_PIN_ENTER
    private var biometricAvailable = false
    /**
     * Set after a wrong code or a failed confirmation so setType shows error text instead of the
     * normal prompt; cleared on success.
     */
    private var lastFailed = false
    /**
     * Holds the first entry of a new code while the user types it again in TYPE_PIN_SECOND.
     */
    private var savedPinCode = ""
    /**
     * Remaining tries, lowered by one per wrong entry; a wrong entry while it is 1 opens the reset
     * dialog instead. Starting from 3 that gives 3 → 2 → 1 → dialog, so the third wrong code ends
     * the attempts.
     */
    private var pinWasAttempt = ALLOWED_ATTEMPTS
    /**
     * Digits typed so far; every change goes through postValue, so the observer and onPinInputed
     * see the new value only after the posted update is delivered.
     */
    private val pinCode = MutableLiveData("")
    var useFingerprint = false
    private lateinit var mLockManager: LockManager
    internal val isEditMode by lazy { intent?.getBooleanExtra(EXTRA_EDIT_MODE, false) ?: false }

    private var biometricPrompt: BiometricPrompt? = null
    private var promptInfo: BiometricPrompt.PromptInfo? = null

    /**
     * Back handling is handed entirely to the behavior, so the Overlay and Default variants decide
     * what back does here.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            behavior.onBackPressed(this@PinActivity)
        }
    }

    private fun getPinCode(): String {
        return pinCode.value ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val binding = binding
        super.onCreate(savedInstanceState)
        mLockManager = LockManager.getInstance(applicationContext)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding.toolbar.isVisible = isEditMode
        binding.llOldToolbar.isVisible = isEditMode.not()
        binding.toolbar.setOnBackClickListener {
            finish()
        }
        pinCode.postValue("")
        savedPinCode = ""
        // With a stored code the user must enter it; without one the screen starts by asking for a
        // new code.
        if (mLockManager.isPinCodeSet) setType(TYPE_PIN_ENTER)
        else setType(TYPE_PIN)
        for (btn in arrayOf(
            binding.btn1,
            binding.btn2,
            binding.btn3,
            binding.btn4,
            binding.btn5,
            binding.btn6,
            binding.btn7,
            binding.btn8,
            binding.btn9,
            binding.btn0
        )) {
            btn.setOnClickListener {
                // A zero-delay post applies the pressed tint after the current click handling, and
                // the second post restores the normal tint 50 ms later, giving a short visual
                // flash.
                Handler(mainLooper).postDelayed({
                    btn.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.background_white_grey_selected)
                }, 0L)
                // The digit is taken from the button's own label, so the labels must be the digits
                // 0–9.
                onClickNumber((it as TextView).text.toString())
                Handler(mainLooper).postDelayed({
                    btn.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.background_white_grey)
                }, 50L)
            }
        }
        binding.btnRemove.setOnClickListener {
            // The same button is backspace while digits exist and the fingerprint trigger when the
            // field is empty.
            if (getPinCode().any()) {
                onClickRemove()
            } else {
                onFingerPrintClick()
            }
        }
        binding.btnForgotCode.setOnClickListener {
            onClickForgotPin()
        }
        // Dot i is filled when i is below the code length; for "12" the first two dots are filled
        // and the last two stay grey.
        pinCode.observe(this) {
            for ((i, dot) in arrayOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4)
                .withIndex()) {
                dot.setImageResource(if (i < it.length) R.drawable.circle_primary else R.drawable.bg_circle_grey)
            }
            binding.btnRemove.setImageResource(
                if (it.isNotEmpty()) R.drawable.ic_outline_backspace
                else R.drawable.baseline_fingerprint
            )
            // With an empty field the button would be the fingerprint icon, so it is hidden when
            // fingerprint is not in use or in edit mode.
            binding.btnRemove.isInvisible = (isEditMode || !useFingerprint) && it.isEmpty()
            // Four digits is the full length; onClickNumber refuses a fifth, so this fires once
            // per complete entry.
            if (it.length == 4) {
                onPinInputed()
            }
        }
        val biometricManager = BiometricManager.from(this)
        biometricAvailable = biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        // Fingerprint is offered only when a code already exists, the device reports biometric
        // success and the user's setting enables it.
        useFingerprint = mLockManager.isPinCodeSet && biometricAvailable && SettingsDataSource(applicationContext).isFinger
        // In normal mode the prompt opens immediately via initFingerPrint; edit mode always
        // requires the code.
        if (!isEditMode && useFingerprint) initFingerPrint()
        initView()
    }

    /**
     * Called by the observer at four digits. A new code is stored and the screen moves to
     * confirmation. An entered code is checked against the LockManager, and in edit mode a correct
     * old code leads to choosing a new one. A confirmation is compared with the first entry; a
     * mismatch restarts with "do not match" text.
     */
    internal fun onPinInputed() {
        binding.viewProgress.isVisible = true
        when (typePin) {
            TYPE_PIN -> {
                savedPinCode = getPinCode()
                pinCode.postValue("")
                setType(TYPE_PIN_SECOND)
            }
            TYPE_PIN_ENTER -> {
                if (mLockManager.checkPinCode(getPinCode())) {
                    if (isEditMode) {
                        lastFailed = false
                        pinCode.postValue("")
                        setType(TYPE_PIN)
                    } else {
                        onAuthSuccess()
                    }
                } else {
                    // Out of tries on this wrong entry: only the reset dialog remains, and the
                    // field is not cleared.
                    if (pinWasAttempt == 1) onWrongAuth()
                    else {
                        pinCode.postValue("")
                        lastFailed = true
                        pinWasAttempt--
                        setType(TYPE_PIN_ENTER)
                    }
                }
            }
            TYPE_PIN_SECOND -> {
                // Only a matching second entry is saved, so a typo never replaces the stored code.
                if (savedPinCode == getPinCode()) {
                    mLockManager.setPinCode(getPinCode())
                    onAuthSuccess()
                } else {
                    lastFailed = true
                    setType(TYPE_PIN)
                }
                pinCode.postValue("")
            }
        }
        binding.viewProgress.isVisible = false
    }

    /**
     * Shared by code entry and the biometric callback. typePin equal to TYPE_PIN_SECOND means a
     * new code was just created outside edit mode, so the fingerprint setup screen is offered when
     * biometrics are available; every other case goes to post-auth routing.
     */
    private fun onAuthSuccess() {
        lastFailed = false
        mLockManager.setLastActive()
        try {
            if (isEditMode.not() && biometricAvailable && typePin == TYPE_PIN_SECOND) {
                startActivity(Intent(this, UseFingerprintActivity::class.java))
                finish()
            } else {
                startSelectProfileOrAuth(this, behavior, isEditMode)
            }
        } catch (e: Exception) {
            Log.e(
                "Pin Activity Error - ",
                "Error on start activity",
                e,
            )
            finish()
        }
    }

    private fun onClickNumber(pin: String) {
        // Caps the entry at four digits; further presses are ignored.
        if (getPinCode().length < 4) {
            pinCode.postValue("${getPinCode()}$pin")
        }
    }

    private fun onFingerPrintClick() {
        // Does nothing until initFingerPrint has built the prompt and its info.
        biometricPrompt?.let { prompt ->
            promptInfo?.let {
                prompt.authenticate(it)
            }
        }
    }

    private fun onClickRemove() {
        if (getPinCode().isNotEmpty()) {
            pinCode.postValue(getPinCode().substring(0, getPinCode().length - 1))
        }
    }

    private fun onWrongAuth() {
        // Not cancelable, so after the last wrong attempt the only way on is the full reset.
        AlertDialog.Builder(this, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
            .setTitle(R.string.reset_pin_alert_title)
            .setMessage(R.string.reset_pin_alert_wrong_message)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> clearAuth() }
            .setCancelable(false)
            .show()
    }

    private fun onClickForgotPin() {
        // Same reset as after too many wrong codes, but the user may decline.
        AlertDialog.Builder(this, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
            .setTitle(R.string.reset_pin_alert_title)
            .setMessage(R.string.reset_pin_alert_message)
            .setPositiveButton(R.string.common_yes) { _, _ -> clearAuth() }
            .setNegativeButton(R.string.common_no) { _, _ -> }
            .show()
    }

    /**
     * Removes the stored code and saved profiles, closes every activity in the task and restarts
     * from the splash screen, so the user must log in again.
     */
    private fun clearAuth() {
        mLockManager.clearPin()
        getSchedApp().clearProfileStorage()
        finishAffinity()
        startActivity(Intent(this, SplashActivity::class.java))
    }

    /**
     * The forgot-code button text appears only in the enter state, and extra text is cleared first
     * so a stale error line never carries over between states.
     */
    private fun setType(type: Int) {
        val binding = binding
        typePin = type
        if (type == TYPE_PIN_ENTER) binding.btnForgotCode.setText(R.string.pin_forgot)
        else binding.btnForgotCode.text = ""
        binding.extraText.text = ""
        when (typePin) {
            TYPE_PIN -> {
                if (lastFailed) {
                    binding.mainText.setText(R.string.pin_do_not_match)
                    binding.extraText.setText(R.string.pin_extra_try_again)
                } else binding.mainText.setText(R.string.pin_change)
            }
            TYPE_PIN_SECOND -> {
                binding.mainText.setText(R.string.pin_confirm)
            }
            TYPE_PIN_ENTER -> {
                if (lastFailed) {
                    binding.mainText.setText(R.string.pin_error)
                    if (pinWasAttempt == 1)
                        binding.extraText.setText(R.string.pin_last_attempt)
                    else
                        binding.extraText.text =
                            String.format(resources.getString(R.string.pin_attempts_left), pinWasAttempt)
                } else {
                    binding.mainText.setText(if (isEditMode) R.string.pin_enter_old else R.string.pin_enter)
                }
            }
        }
    }

    private fun initView(): SchedApplication {
        val binding = binding
        // Posted so the button has been measured. The larger of its height and width becomes the
        // square size of every key, and margins are 20% of it, doubled horizontally: a 100 px key
        // gets margins of 40, 20, 40, 20. The forgot-code button takes that width with
        // wrap-content height.
        binding.btn1.post {
            val height =
                if (binding.btn1.measuredHeight > binding.btn1.measuredWidth)
                    binding.btn1.measuredHeight
                else binding.btn1.measuredWidth
            binding.btnForgotCode.layoutParams = LinearLayout.LayoutParams(height, -2).apply {
                setMargins((height * 0.2).toInt() * 2, (height * 0.2).toInt(), (height * 0.2).toInt() * 2, (height * 0.2).toInt())
            }
            for (btn in arrayOf(
                binding.btn1,
                binding.btn2,
                binding.btn3,
                binding.btn4,
                binding.btn5,
                binding.btn6,
                binding.btn7,
                binding.btn8,
                binding.btn9,
                binding.btn0,
                binding.btnRemove
            )) {
                btn.layoutParams = LinearLayout.LayoutParams(height, height).apply {
                    setMargins((height * 0.2).toInt() * 2, (height * 0.2).toInt(), (height * 0.2).toInt() * 2, (height * 0.2).toInt())
                }
                // Dims a key to half opacity while pressed; returning false lets the click
                // listener still run.
                btn.setOnTouchListener { view, motionEvent ->
                    view.alpha = if (motionEvent.action == MotionEvent.ACTION_DOWN) 0.5f else 1f
                    false
                }
            }
        }
        // Loads the saved profiles and shows the full name of the one whose login equals the last
        // stored username; no match leaves the name empty.
        val application = applicationContext as SchedApplication
        application.profileStorage.loadProfile(application.applicationContext)
        val lastLogin = PreferenceManager.getDefaultSharedPreferences(application.applicationContext)
            .getString("PREFERENCE_KEY_LAST_USERNAME", "")
        binding.nameUser.text =
            application.profileStorage.profileList.find { it.userLogin == lastLogin }?.fullName
        return application
    }

    /**
     * Callbacks run on the main executor. Tapping the prompt's negative button produces no toast,
     * while other errors are shown with their code; success goes through the same path as a
     * correct PIN. The prompt is opened as soon as it is built.
     */
    private fun initFingerPrint() {
        biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                        Toast.makeText(applicationContext, "${getText(R.string.fingerprint_error)}: $errorCode $errString", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    onAuthSuccess()
                }
            })
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getText(R.string.fingerprint_title))
            .setNegativeButtonText(getText(R.string.fingerprint_cancel))
            .build()
        onFingerPrintClick()
    }

    companion object {

        private const val EXTRA_EDIT_MODE = "PinActivity.EXTRA_EDIT_MODE"

        private const val EXTRA_BEHAVIOR = "PinActivity.EXTRA_BEHAVIOR"

        // Screen states: enter a new code, confirm it, enter the existing code
        private const val TYPE_PIN = 1
        private const val TYPE_PIN_SECOND = 2
        private const val TYPE_PIN_ENTER = 3

        private const val ALLOWED_ATTEMPTS = 3

        /**
         * Outside the Overlay behavior the screen starts a fresh task and clears the old one, so
         * it becomes the only screen; Overlay keeps the existing stack beneath it.
         */
        fun newIntent(
            context: Context,
            behavior: PinBehavior = PinBehavior.Default,
            editMode: Boolean = false,
        ): Intent = Intent(context, PinActivity::class.java)
            .apply {
                if (behavior != PinBehavior.Overlay) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                putExtra(EXTRA_BEHAVIOR, behavior as Parcelable)
                putExtra(EXTRA_EDIT_MODE, editMode)
            }

        fun startSelectProfileOrMainActivity(activity: FragmentActivity) {
            startSelectProfileOrAuth(
                activity = activity,
                behavior = PinBehavior.Default,
                isEditMode = false,
            )
        }

        /**
         * The profile storage and the select-profile flag are lazy without synchronization, so
         * they are read only if the auth callback needs them, and always on the thread that reads
         * them.
         */
        private fun startSelectProfileOrAuth(
            activity: FragmentActivity,
            behavior: PinBehavior,
            isEditMode: Boolean = false,
        ) {
            val profileStorage by lazy(LazyThreadSafetyMode.NONE) {
                activity.getSchedApp().profileStorage
            }
            val isSelectProfile by lazy(LazyThreadSafetyMode.NONE) {
                SelectProfileAfterPinRepository(activity).isSelectProfile
            }
            SplashActivity.checkLoginAfterStart(activity) { profile ->
                OAuthUtils.authUserNoNavigation(
                    activity,
                    profile,
                    OAuthUtils.AuthFlagParams(null, null, true),
                    object : OAuthUtils.AuthNavigationCallback {

                        override fun onSuccess(request: CustomAuthRequest) {
                            onAuthResult(isSuccess = true)
                        }

                        override fun onErrorComplete() {
                            onAuthResult(isSuccess = false)

                        }

                        private fun onAuthResult(isSuccess: Boolean) {
                            // Profile selection happens only after a successful auth, when the
                            // repository asks for it, when more than one choice exists and outside
                            // edit mode; this activity then finishes.
                            if (isSuccess && isSelectProfile) {
                                if (canSelectProfile(profileStorage) && isEditMode.not()) {
                                    activity.startActivity(SelectProfileActivity.newIntent(activity, behavior))
                                    activity.finish()
                                    return
                                }
                            }
                            // Overlay finishes only on success, so a failed auth leaves the PIN
                            // screen open. Default opens the main screen on success and finishes
                            // either way.
                            when (behavior) {
                                PinBehavior.Overlay -> {
                                    if (isSuccess) {
                                        activity.finish()
                                    }
                                }
                                PinBehavior.Default -> {
                                    if (isSuccess) {
                                        activity.startActivity(getMainActivityIntent(activity))
                                    }
                                    activity.finish()
                                }
                            }
                        }
                    },
                )
            }
        }

        /**
         * The target class is chosen by the application from the current profile.
         */
        internal fun getMainActivityIntent(activity: FragmentActivity) =
            Intent(activity.applicationContext, activity.getSchedApp().getAuthMainActivityByProfile())

        /**
         * True when there are several profiles, or the first profile has more than one client
         * represent entry. One profile with two entries gives true; an empty list gives 0 > 1,
         * which is false.
         */
        internal fun canSelectProfile(profileStorage: ProfileStorage): Boolean {
            return profileStorage.profileList.size > 1
                || profileStorage.profileList.firstOrNull()?.clientRepresentList?.size ?: 0 > 1
        }
    }
}
