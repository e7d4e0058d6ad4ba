/*
 * Runs a sign-up screen that collects a person's name, birth date, email, phone, gender and an
 * optional or required SNILS value, then starts server-side registration. onCreate first logs in
 * publicly through LocalCommonFrameworkManager; the returned authInfo decides which optional
 * fields and checkboxes show, whether SNILS is required and whether a captcha is needed. Text
 * listeners keep allFieldsFilled current, and the Continue button is enabled only when that flag
 * is true and the shared SharedCheckCode countdown is idle. Continue validates every field, stores
 * the values in SharedCheckCode and shows a confirmation dialog. Its positive button calls
 * registerInit, optionally after a captcha, and on success opens CheckCodeActivity.
 */
package ru.elmenia.medcabinet.auth

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.preference.PreferenceManager

import com.redmadrobot.inputmask.MaskedTextChangedListener

import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.extension.android.addFilterSpaceTextWatcher
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.android.onTextChanged
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.common.views.field.MainEditTextAble
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.usecase.isRequiredCaptchaChallenge
import ru.elmenia.medcabinet.databinding.ActivityRegistrationNewBinding
import ru.elmenia.medcabinet.main_parents.MaybeUserActivity
import ru.elmenia.medcabinet.share.SharedCheckCode
import ru.elmenia.medcabinet.share.SharedPref
import ru.elmenia.medcabinet.user.dialog.CaptchaDialogFragment
import ru.elmenia.medcabinet.user.dialog.RegistrationCheckDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment
import ru.elmenia.medcabinet.user.menu.SelectedTheme
import ru.elmenia.medcabinet.user.menu.getThemeMode
import ru.elmenia.medframework.CommonFrameworkManager
import ru.elmenia.medframework.Gender
import ru.elmenia.medframework.LocalCommonFrameworkManager
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.protocol.register.RegisterInitRequest
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class RegistrationNewActivity : MaybeUserActivity(),
    VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener {

    /**
     * Inflates the layout lazily from the activity's own layoutInflater; setContentView in
     * onCreate attaches its root, so views are reached only through this property.
     */
    private val binding: ActivityRegistrationNewBinding by ActivityViewBindingProperty(
        object : ViewBindingFactory<ComponentActivity, ActivityRegistrationNewBinding> {
            override fun createViewBinding(it: ComponentActivity): ActivityRegistrationNewBinding =
                ActivityRegistrationNewBinding.inflate(it.layoutInflater)
        }
    )

    /**
     * Set to true only in the public-login success callback when authInfo requires a captcha;
     * onPositiveButtonDialogClick reads it to decide whether to ask for a captcha first.
     */
    private var hasCaptcha = false

    /**
     * Built in initEditText, which runs only from a login callback; isAllFilled reads it, so it
     * must not be used before one of those callbacks has run.
     */
    private lateinit var arrayOfFields: MutableList<MainEditTextAble>

    /**
     * Cached result of isAllFilled, shared by the text listeners and the countdown observer so
     * each can apply the other's condition when enabling the button.
     */
    private var allFieldsFilled = false

    override val showSubtitleToolbarMember = false

    /**
     * Starts as true, so the male card is drawn as selected by the setGenderType call in onCreate.
     */
    private var isMale = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.editEmail.addFilterSpaceTextWatcher()
        binding.editLastName.inputMode = MainEditText.InputMode.FIO
        binding.editFirstName.inputMode = MainEditText.InputMode.FIO
        binding.editThirdName.inputMode = MainEditText.InputMode.FIO

        binding.cardMale.setOnClickListener {
            setGenderType(true)
        }
        binding.cardFemale.setOnClickListener {
            setGenderType(false)
        }

        binding.mainToolbar.setNavigationOnClickListener {
            finish()
        }

        binding.btnContinue.setOnClickListener {
            continueRegistration()
        }

        // Finds the toolbar's internal title TextView by matching its text to the toolbar title
        // and restyles it, because Toolbar exposes no direct setter for that view.
        binding.mainToolbar.children.forEach {
            if (it is TextView && it.text == binding.mainToolbar.title) {
                it.setTextAppearance(R.style.TextTitle)
            }
        }

        // The input mask formats typed digits as three groups of three separated by dashes, then a
        // space and two digits; it is also set as the focus listener because the mask library
        // reacts to focus changes.
        binding.editSNILSContainer.editText?.let {

            val field = MaskedTextChangedListener(
                "[000]-[000]-[000] [00]",
                field = it,
            )

            it.addTextChangedListener(field)
            it.onFocusChangeListener = field
        }

        // Application parameters are set before loginPublic so that the public login can use them.
        LocalCommonFrameworkManager.getInstance().initApplicationParams(
            resources.getString(R.string.app_id),
            resources.getString(R.string.secretKey),
        )
        // Both callbacks call initEditText, so the required-field list and button state are set up
        // even when the public login fails; in that case authInfo may be null and SNILS is not
        // required.
        LocalCommonFrameworkManager.getInstance()
            .loginPublic(getString(R.string.config_site_address), object : CommonFrameworkManager.LoginPublicListener {
                override fun onSuccess() {
                    // Skips all view updates if the activity is already finishing when the
                    // asynchronous login returns.
                    if (isFinishing) return
                    val authInfo = LocalCommonFrameworkManager.getInstance().controller.oAuth?.authInfo
                    // Any showSnilsOnReg value above zero shows the SNILS field, but only the
                    // value 2 makes it required in initEditText.
                    binding.editSNILSContainer.makeVisibleOrGone(
                        authInfo?.showSnilsOnReg?.let { it > 0 }
                            ?: false
                    )
                    initEditText(authInfo)
                    authInfo?.let {
                        // When personal-data confirmation is "disabled", the hidden checkbox is
                        // pre-checked so the agreement check in continueRegistration passes
                        // without user input.
                        if (it.confirmPersonalData != "disabled") {
                            binding.agreementLayout.makeVisible()
                        } else {
                            binding.checkAgreement.isChecked = true
                        }

                        // A value of -1 keeps the call checkbox hidden; any higher value shows it,
                        // and exactly 1 also pre-checks it. The SMS block below follows the same
                        // rule.
                        if (it.refuseCall > -1) {
                            binding.checkPhone.makeVisible()
                            if (it.refuseCall == 1) {
                                binding.checkPhone.isChecked = true
                            }
                        }

                        if (it.refuseSms > -1) {
                            binding.checkSMS.makeVisible()
                            if (it.refuseSms == 1) {
                                binding.checkSMS.isChecked = true
                            }
                        }

                        if (it.isRequiredCaptchaChallenge()) {
                            hasCaptcha = true
                        }

                        updateAgreementText(binding, it)
                    }
                }

                override fun onError(errorText: String?) {
                    if (isFinishing || isDestroyed) return
                    val authInfo = LocalCommonFrameworkManager.getInstance().controller.oAuth?.authInfo
                    initEditText(authInfo)
                }
            })

        val sharedCheckCode = SharedCheckCode.getInstance(this)
        // Each countdown tick shows the remaining seconds on the button, for example 7 becomes
        // "00:07"; a null value means no countdown, and the usual caption comes back.
        sharedCheckCode.timer.observe(this) {
            binding.btnContinue.text = it?.let {
                String.format("00:%02d", it)
            } ?: getString(R.string.registration_continue)
            // While a countdown runs, the button stays disabled even if every field is filled.
            // allFieldsFilled changes from the text-change listeners and from the initial check in
            // initEditText.
            binding.btnContinue.isEnabled = it == null && allFieldsFilled
        }

        setGenderType(isMale)

        // проверяем email case , когда его забыл ввести
        binding.editEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                binding.editEmail.checkValid(MainEditText.TypeError.WrongEmail)
            }
        }

        binding.mainCollapsing.setExpandedTitleTextAppearance(R.style.ExpandedToolbarLayoutTitleLong)
        binding.mainCollapsing.setCollapsedTitleTextAppearance(R.style.CollapsedToolbarLayoutTitleLong)

    }

    /**
     * Defines which fields must be filled, attaches a text listener to each one, and computes the
     * initial button state; the middle name is not in the list, so it never blocks the button.
     */
    private fun initEditText(authInfo: OAuthRequest.AuthInfo?) {

        arrayOfFields = mutableListOf(
            binding.editLastName,
            binding.editFirstName,
            binding.editDate,
            binding.editEmail,
            binding.editPhoneContainer,
        )

        // SNILS is a required field only when showSnilsOnReg is 2
        if (authInfo?.showSnilsOnReg == 2) {
            arrayOfFields.add(binding.editSNILS)
        }

        // Each edit re-runs the full isAllFilled check over every listed field, so editing one
        // field can disable the button because of another.
        arrayOfFields.map { field ->
            field.editText.onTextChanged {
                allFieldsFilled = isAllFilled()
                handleButtonConfirmationCode(allFieldsFilled)
            }
        }
        allFieldsFilled = isAllFilled()
        handleButtonConfirmationCode(allFieldsFilled)
    }

    /**
     * Uses the same two conditions as the countdown observer: the button is enabled only when
     * state is true and no countdown value is pending.
     */
    private fun handleButtonConfirmationCode(state : Boolean) {
        binding.btnContinue.isEnabled = state && SharedCheckCode.getInstance(this).timer.value == null
    }


    /**
     * Returns false at the first field that fails: the email must match the Android email pattern,
     * and every other field must be non-blank after trimming. For example, "a@b" fails the pattern
     * check, while "   " in the first name fails the blank check.
     */
    private fun isAllFilled(): Boolean{
        arrayOfFields.map {
            if(it.editText.id == binding.editEmail.id){         // Проверяем email на валидность
                if(!Patterns.EMAIL_ADDRESS.matcher(
                        it.editText.text.toString()
                    ).matches()){
                    return false
                    }
            } else{
                if(it.editText.text?.trim().isNullOrEmpty())
                    return false
                }
        }
        return true
    }

    private fun continueRegistration() {
        // Field validation runs before the connectivity check and the agreement check, so field
        // errors are shown even when the agreement box is unchecked.
        if (validateCompleteFields(binding) && checkInternetConnection()) {
            if (!binding.checkAgreement.isChecked) {
                AlertDialog.Builder(
                    this,
                    R.style.MedCabinetNewThemeWithoutActionBarAlertDialog
                )
                    .setMessage(R.string.register_personal_data_warning)
                    .setPositiveButton(R.string.dialog_ok) { _, _ -> }
                    .show()
                return
            }

            // Stores the entered values in the shared SharedCheckCode instance before the
            // confirmation dialog opens.
            with(SharedCheckCode.getInstance(this)) {

                secondName = binding.editLastName.text.toString()
                firstName = binding.editFirstName.text.toString()
                thirdName = binding.editThirdName.text.toString()
                genderType = Gender.getIsMale(isMale)
                date = binding.editDate.time
                email = binding.editEmail.text.toString()
                phone = binding.editPhoneContainer.editPhone.text.toString()
                snils = binding.editSNILS.text.toString()
            }

            // The dialog's positive button comes back to this activity through
            // onPositiveButtonDialogClick, which starts the actual registration.
            RegistrationCheckDialogFragment.getInstance()
                .show(supportFragmentManager, null)
        }
    }

    /**
     * dialogId and data are ignored, so any positive click forwarded to this listener starts
     * registration.
     */
    override fun onPositiveButtonDialogClick(dialogId: Int, data: Bundle?) {
        if(hasCaptcha){
            CaptchaDialogFragment.show(supportFragmentManager) { captcha ->
                registrationAction(captcha)
            }
        } else {
            registrationAction()
        }
    }

    /**
     * An empty captcha is sent when no captcha challenge is required. Every value is read again
     * from the views at call time, not from SharedCheckCode.
     */
    private fun registrationAction(captcha : String = ""){
        LocalCommonFrameworkManager.getInstance().registerInit(
            getString(R.string.config_site_address),
            binding.editLastName.text.toString(),
            binding.editFirstName.text.toString(),
            binding.editThirdName.text.toString(),
            Gender.getIsMale(isMale).value,
            binding.editDate.time,
            binding.editEmail.text.toString(),
            binding.editPhoneContainer.editPhone.text.toString(),
            binding.checkPhone.isChecked,
            binding.checkSMS.isChecked,
            binding.editSNILS.text.toString(),
            captcha,
            object : CommonFrameworkManager.RegisterInitListener {
                // Stores the server's token and which delivery channels are visible in
                // SharedCheckCode, because CheckCodeActivity is opened without extras.
                override fun onSuccess(registerToken: String, isEmailVisible: Boolean, isSmsVisible: Boolean) {
                    with(SharedCheckCode.getInstance(this@RegistrationNewActivity)) {
                        checkPhone = binding.checkPhone.isChecked
                        checkSMS = binding.checkSMS.isChecked
                        isEmail = isEmailVisible
                        isSMS = isSmsVisible
                        registrationToken = registerToken
                        isRecoverPassword = false
                        this.captcha = captcha
                    }
                    // Records when the code was sent and opens the code-entry screen; any
                    // exception from these two calls is swallowed by runCatching.
                    runCatching {
                        SharedPref(this@RegistrationNewActivity).setTimeSendCode()
                        startActivity(Intent(this@RegistrationNewActivity, CheckCodeActivity::class.java))
                    }
                }

                override fun onError(request: RegisterInitRequest, errorText: String) {
                    // Shows the first message from the request's error list, or an empty message
                    // if the list is null.
                    makeAlertDialog(request.errorsList?.let { Helpers.getFirstErrorMessage(it) } ?: "")
                }
            }
        )
    }

    /**
     * Calls checkValid on every field before reading any haveError result, so all invalid fields
     * show their errors at once, not just the first one.
     */
    private fun validateCompleteFields(binding: ActivityRegistrationNewBinding): Boolean {
        binding.editFirstName.checkValid(
            listOf(MainEditText.TypeError.EmptyField, MainEditText.TypeError.FIO)
        )
        binding.editLastName.checkValid(
            listOf(MainEditText.TypeError.EmptyField, MainEditText.TypeError.FIO)
        )
        // The middle name is optional: it is checked for length and allowed characters but not for
        // being empty.
        binding.editThirdName.checkValid(
            listOf(MainEditText.TypeError.LessThen32Symbols, MainEditText.TypeError.FIO)
        )
        binding.editDate.checkValid()
        binding.editEmail.checkValid(
            listOf(MainEditText.TypeError.EmptyField, MainEditText.TypeError.WrongEmail)
        )
        binding.editPhoneContainer.checkValid()
        val authInfo = LocalCommonFrameworkManager.getInstance().controller.oAuth?.authInfo
        // When authInfo is missing, SNILS is treated as not shown, so it is never validated.
        val shield = authInfo?.showSnilsOnReg ?: OAuthRequest.SHOW_SHILD_ON_REG.NO_SHOW.value
        when (shield) {
            OAuthRequest.SHOW_SHILD_ON_REG.NO_SHOW.value -> {}
            OAuthRequest.SHOW_SHILD_ON_REG.NOT_NECESSARY.value -> {
                // In the optional mode, SNILS is validated only if something was entered, so an
                // empty value passes.
                if (binding.editSNILS.text.toString().isNotBlank()) {
                    binding.editSNILS.checkValid(listOf(MainEditText.TypeError.CheckSnils))
                }
            }
            OAuthRequest.SHOW_SHILD_ON_REG.NECESSARY.value -> {
                binding.editSNILS.checkValid(listOf(MainEditText.TypeError.CheckSnils))
            }
        }

        // editSNILS is included in every mode; it can report an error only if checkValid was
        // called on it in one of the branches above.
        val isValid = !binding.editFirstName.haveError() && !binding.editLastName.haveError()
                && !binding.editThirdName.haveError() && !binding.editDate.haveError()
                && !binding.editEmail.haveError() && !binding.editSNILS.haveError()
                && !binding.editPhoneContainer.haveError()

        return isValid
    }

    /**
     * Records the chosen gender, redraws the agreement text if authInfo is already loaded, and
     * colours the selected card with the primary colour and the other card grey.
     */
    private fun setGenderType(isMaleParam: Boolean) {
        isMale = isMaleParam
        LocalCommonFrameworkManager.getInstance().controller.oAuth?.authInfo?.let {
            updateAgreementText(binding, it)
        }
        val primaryColorStateList = ColorStateList.valueOf(
            ResourcesCompat.getColor(resources, R.color.primary, null)
        )
        val greyColorStateList = ColorStateList.valueOf(
            ResourcesCompat.getColor(resources, R.color.home_search_disable_tab, null)
        )

        binding.cardMale.strokeWidth = 2
        binding.cardMale.strokeColor = ContextCompat.getColor(
            this,
            if (isMaleParam) R.color.primary else R.color.home_search_disable_tab
        )
        binding.imgMale.imageTintList = if (isMaleParam) primaryColorStateList else greyColorStateList
        binding.textMale.setTextColor(if (isMaleParam) primaryColorStateList else greyColorStateList)

        binding.cardFemale.strokeWidth = 2
        binding.cardFemale.strokeColor = ContextCompat.getColor(
            this,
            if (!isMaleParam) R.color.primary else R.color.home_search_disable_tab
        )
        binding.imgFemale.imageTintList = if (!isMaleParam) primaryColorStateList else greyColorStateList
        binding.textFemale.setTextColor(if (isMaleParam) greyColorStateList else primaryColorStateList)

        val sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        // On API 28 and higher, the dark theme also gives the selected card a white shadow and the
        // other card a transparent one, since stroke and tint alone may show poorly on a dark
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (sp.getThemeMode() == SelectedTheme.Dark || AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                binding.cardMale.outlineSpotShadowColor = if (isMaleParam) Color.WHITE else Color.TRANSPARENT
                binding.cardMale.strokeWidth = 2
                binding.cardFemale.outlineSpotShadowColor = if (isMaleParam) Color.TRANSPARENT else Color.WHITE
                binding.cardFemale.strokeWidth = 2
            }
        }

        binding.cardMale.invalidate()
        binding.cardFemale.invalidate()
    }

    companion object {
        /**
         * Convenience overload that takes the terms text from authInfo.
         */
        fun initCheckAgreement(context: Context, authInfo: OAuthRequest.AuthInfo, checkAgreement: TextView) {
            initCheckAgreement(context, checkAgreement, authInfo.acceptTermsText)
        }

        /**
         * Builds "* " + the default agreement text + a space + the terms text, colours the leading
         * asterisk red, and makes only the terms text a link that opens the site's registration
         * agreement page.
         */
        fun initCheckAgreement(context: Context, checkAgreement: TextView, acceptTermsText: String?) {
            val resources = checkAgreement.resources
            val agreementText = resources.getString(R.string.registration_agreement_default)
            val agreementTextPlus = "$agreementText ${acceptTermsText.orEmpty()}"
            val spannableString = SpannableString("* $agreementTextPlus")
            spannableString.setSpan(
                ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.main_red, null)),
                0,
                1,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Skips the two characters "* " and the separating space, so the link starts at the
            // first character of the terms text; with a 10-character default text, it starts at
            // index 13.
            val clickPosition = agreementText.length + 2 + 1
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        val url = "https://${resources.getString(R.string.config_site_address)}/agreement/registration"
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(i)
                    }
                },
                clickPosition,
                spannableString.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )

            checkAgreement.text = spannableString
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            checkAgreement.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * A failure while building or showing the dialog is caught and logged, so a registration error
     * that arrives after the screen is closed does not crash the app.
     */
    private fun makeAlertDialog(errorMessage: String) {
        try {
            AlertDialog.Builder(
                this,
                R.style.MedCabinetNewThemeWithoutActionBarAlertDialog
            )
                .setMessage(errorMessage)
                .setPositiveButton(getString(R.string.error_close)) { _, _ -> }
                .create()
                .show()
        } catch (e: Exception) {
            Log.d("Error:", "Can't show alert if activity is closed.")
        }
        runOnUiThread {
        }
    }

    /**
     * Called from the login success callback and from setGenderType, so the agreement text is
     * rebuilt each time either one runs.
     */
    private fun updateAgreementText(binding: ActivityRegistrationNewBinding, authInfo: OAuthRequest.AuthInfo) {
        initCheckAgreement(this, authInfo, binding.textCheckAgreement)
    }
}
