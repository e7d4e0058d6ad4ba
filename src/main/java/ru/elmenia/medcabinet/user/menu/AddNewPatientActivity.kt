/*
 * Collects a new patient's name, birth date and gender, and sometimes a SNILS or birth certificate
 * series and number, then sends them as a ClientAddRequest. authInfo.addPatientMode decides which
 * optional fields are shown and required. arrayOfFields holds the fields that must be non-blank,
 * and it grows as modes and input change. Every text change re-runs isAllFilled and
 * validateCompleteFields to enable or disable btnSend. On a successful send, the new patient is
 * added to the active profile's represent list, the profile is saved and re-authorised, and the
 * screen finishes with RESULT_OK.
 */
package ru.elmenia.medcabinet.user.menu

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.preference.PreferenceManager
import com.redmadrobot.inputmask.MaskedTextChangedListener
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import ru.elmenia.common.OAuthUtils
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.onTextChanged
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.common.views.field.MainEditTextAble
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityAddNewPatientBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.ClientAddRequest
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.viewbindingdelegate.viewBinding

class AddNewPatientActivity : CustomActivity() {
    private val binding by viewBinding(ActivityAddNewPatientBinding::inflate)

    /**
     * True in modes 2 and 3; SNILS is shown and sent only when this is set.
     */
    private var enableSNILS: Boolean = false
    private var enableBirthCertificate: Boolean = false
    /**
     * True only in mode 3, where SNILS can never leave arrayOfFields.
     */
    private var requireSNILS: Boolean = false
    /**
     * Fields that must hold non-blank text before validation runs; it is assigned in onCreate
     * before any user input.
     */
    private lateinit var arrayOfFields: MutableList<MainEditTextAble>
    /**
     * Mirrors the highlighted gender card and is sent as the request's gender.
     */
    private var isMale: Boolean = true
    /**
     * First and middle name of the patient being added, kept for the success callback.
     */
    var fullName = ""

    override fun onCreate(savedInstanceState: Bundle?): Unit = with(binding) {
        super.onCreate(savedInstanceState)
        setContentView(root)

        val app = getSchedApp()
        // With no authInfo the layout is shown but no listeners or modes are set up.
        val authInfo = app.controller.oAuth?.authInfo ?: return

        editLastName.inputMode = MainEditText.InputMode.FIO
        editFirstName.inputMode = MainEditText.InputMode.FIO
        editThirdName.inputMode = MainEditText.InputMode.FIO
        editSNILS.inputMode = MainEditText.InputMode.SNILS
        editSeries.inputMode = MainEditText.InputMode.SERIES
        editNumber.inputMode = MainEditText.InputMode.NUMBER

        // Mode 2 shows an optional SNILS field, and mode 3 shows it as required.
        enableSNILS = authInfo.addPatientMode in 2..3
        requireSNILS = (authInfo.addPatientMode == 3)
        // Birth certificate fields are only used in add-patient mode 4
        val enableBirthAsync = flow {
            // Emits a single value; stateIn starts at false, so the certificate block stays hidden
            // until the observer below receives true.
            val result = authInfo.addPatientMode == 4
            emit(result)
        }.stateIn(lifecycleScope, SharingStarted.WhileSubscribed(5000), false)

        cardMale.setOnClickListener { setGenderType(true) }
        cardFemale.setOnClickListener { setGenderType(false) }

        editSNILSContainer.editText?.let<EditText, Unit> {
            // Groups digits as 3-3-3 and a final 2, so typing 12345678901 shows 123-456-789 01.
            val maskEditListener = MaskedTextChangedListener("[000]-[000]-[000] [00]", it)
            it.addTextChangedListener(maskEditListener)
            it.onFocusChangeListener = maskEditListener
        }
        editSNILSContainer.visibility = if (enableSNILS) View.VISIBLE else View.GONE

        editSeriesContainer.editText?.let {
            // Up to five Roman numeral letters, an optional hyphen and up to two Cyrillic letters,
            // e.g. "XII-ЖД". Every part is optional, so partial input such as "XI" or "XI-" also
            // matches.
            val pattern = "^[IVXLCDMivxlcdm]{0,5}-?[А-яЁё]{0,2}$".toRegex()
            val caseSensitiveFilter = pattern.toPattern()
            it.filters = arrayOf(RegexInputFilter(caseSensitiveFilter))
            it.onTextChanged {
                handleButtonConfirmationCode(isAllFilled())
            }
        }

        editNumberContainer.editText?.let {
            it.onTextChanged {
                handleButtonConfirmationCode(isAllFilled())
            }
        }

        editSNILSContainer.editText?.let {
            it.onTextChanged { text ->
                if (!text.isNullOrEmpty() && !arrayOfFields.contains(editSNILS)) {
                    arrayOfFields.add(editSNILS)
                    handleButtonConfirmationCode(isAllFilled())
                } else {
                    if (text.isNullOrEmpty() && !requireSNILS) arrayOfFields.remove(editSNILS)
                    handleButtonConfirmationCode(isAllFilled())
                }

            }
        }

        arrayOfFields = mutableListOf(editLastName, editFirstName, editThirdName, editDate)
        if (requireSNILS)
            arrayOfFields.add(editSNILS)

        setGenderType(isMale)

        // Attaches change listeners to the fields in the list at this moment. Series and number
        // get their own listeners above, and SNILS uses the listener that adds and removes it.
        arrayOfFields.map<MainEditTextAble, EditText> {
            it.editText
        }.onEach {
            it.onTextChanged {
                handleButtonConfirmationCode(isAllFilled())
            }
        }
        btnSend.setOnClickListener {
            // Stops here when checkInternetConnection() returns false.
            if (!checkInternetConnection()) return@setOnClickListener
            registrationClick()
        }

        initToolbar()

        observerContext {
            observe(enableBirthAsync) {
                enableBirthCertificate = it
                // In mode 4, series and number become required for the non-blank check.
                if (it) arrayOfFields.addAll(listOf(editSeries, editNumber))
                llBirthCertificate.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    private fun registrationClick() = with(binding) {
        val app = applicationContext as SchedApplication

        // Matches the active profile by login, isEmployee and siteAddress, with a null login or
        // address compared as an empty string.
        val authUser = app.profileStorage.profileList.find {
            (it.userLogin ?: "") == (app.controller.activeProfile?.userLogin ?: "") && (it.isEmployee == app.controller.activeProfile?.isEmployee) && (it.siteAddress
                ?: "") == (app.controller.activeProfile?.siteAddress ?: "")
        }

        val request = ClientAddRequest(app.controller, app.imageController).apply {
            // The representative code comes from the profile's first represent entry, or from
            // clientAuth when there is no profile or entry.
            represpCode = (authUser?.clientRepresentList?.firstOrNull()?.pCode
                ?: app.controller.clientAuth?.pCode)
            checkMode = app.controller.oAuth?.authInfo?.addPatientMode
            firstName = editFirstName.text.toString()
            midName = editThirdName.text.toString()
            lastName = editLastName.text.toString()
            gender = ru.elmenia.medframework.Gender.getIsMale(isMale).value
            bDate = editDate.time
            // The optional document fields are set only in the modes that show them, so hidden
            // fields never reach the request.
            if (enableSNILS) {
                snils = editSNILS.text.toString()
            }
            if (enableBirthCertificate) {
                docSer = editSeries.text.toString()
                docNum = editNumber.text.toString()
                // 5 marks the document as a birth certificate; DOCUMENT_TYPE below holds the same
                // number.
                docType = 5
            }
        }

        // Only the first and middle names are joined, e.g. "Anna Petrovna". The last name is left
        // out, and this becomes the new represent item's pName.
        fullName = listOf(request.firstName, request.midName).joinToString(" ")

        object : RequestAsyncTask<ClientAddRequest>(this@AddNewPatientActivity, LoaderManager.getInstance(this@AddNewPatientActivity), supportFragmentManager, app, getString(R.string.progress_loading)) {
            override fun getActivityContext(): Context = this@AddNewPatientActivity
            override fun onSuccessExecute() {
                // The server's error text is shown in a dialog and the screen stays open for
                // correction.
                if (request.errorText.isNotBlank()) {
                    AlertDialog.Builder(this@AddNewPatientActivity)
                        .setPositiveButton(R.string.dialog_ok) { _, _ ->

                        }.setTitle(R.string.error_title)
                        .setMessage(request.errorText)
                        .setCancelable(false)
                        .show()
                } else {
                    // Uses the same match as registrationClick; the active profile must be in
                    // profileList here, because indexOfFirst gives -1 when nothing matches.
                    val index = app.profileStorage.profileList.indexOfFirst {
                        (it.userLogin ?: "") == (app.controller.activeProfile?.userLogin ?: "") && (it.isEmployee == app.controller.activeProfile?.isEmployee) && (it.siteAddress
                            ?: "") == (app.controller.activeProfile?.siteAddress ?: "")
                    }
                    val profile = app.profileStorage.profileList[index]
                    // Copies the list, appends the new patient with the pCode returned by the
                    // request, and assigns the copy back before saving.
                    val representList = profile.clientRepresentList.toMutableList()
                    val representItem = ClientInfoRequest(app.controller, app.imageController).ClientRepresentItem().apply {
                        pName = fullName
                        pCode = request.pCode
                    }

                    representList.add(representItem)

                    profile.clientRepresentList = representList
                    app.profileStorage.saveProfile(this@AddNewPatientActivity)

                    // The token is blanked on the stored profile after saveProfile and before that
                    // profile is handed to authUser.
                    app.profileStorage.profileList[index].userAccessToken = ""

                    val authProfile = app.profileStorage.profileList[index]
                    OAuthUtils.authUser(this@AddNewPatientActivity, authProfile, false, false, true, OAuthUtils.AuthNavigationCallbackAdapter {
                        // The caller receives RESULT_OK only after authUser reaches this callback.
                        setResult(Activity.RESULT_OK)
                        finish()
                    })
                }

            }
        }.execute(request)
    }

    private fun handleButtonConfirmationCode(enabled: Boolean) {
        binding.btnSend.apply {
            isEnabled = enabled
            // A disabled button is drawn at half opacity.
            alpha = if (isEnabled) 1f else 0.5f
        }
    }

    private fun isAllFilled(): Boolean {
        var status = true
        // Any field whose trimmed text is empty gives false without running
        // validateCompleteFields, so no error states are set; "  " counts as empty.
        arrayOfFields.map<MainEditTextAble, EditText> { it.editText }.firstOrNull { (it.text?.trim().isNullOrEmpty()) }
            ?.run { status = false }

        if (status) return validateCompleteFields(binding)

        return status
    }

    /**
     * Runs checkValid on each shown field to set its error state, then reports whether none of the
     * collected fields has an error.
     */
    private fun validateCompleteFields(binding: ActivityAddNewPatientBinding): Boolean = with(binding) {
        val fields = mutableListOf<MainEditTextAble>(
            editFirstName, editLastName,
            editThirdName, editDate
        )
        editFirstName.checkValid(
            listOf(
                MainEditText.TypeError.EmptyField,
                MainEditText.TypeError.FIO
            )
        )
        editLastName.checkValid(
            listOf(
                MainEditText.TypeError.EmptyField,
                MainEditText.TypeError.FIO
            )
        )
        // The middle name is checked for length and name format but not for emptiness.
        editThirdName.checkValid(
            listOf(
                MainEditText.TypeError.LessThen32Symbols,
                MainEditText.TypeError.FIO
            )
        )
        // In mode 3 both SNILS branches can run; the contains check keeps SNILS in fields only
        // once.
        if (enableSNILS && !editSNILS.text.toString().isBlank()) {
            editSNILS.checkValid(
                listOf(
                    MainEditText.TypeError.EmptyField,
                    MainEditText.TypeError.SnilsNumber,
                    MainEditText.TypeError.CheckSnils
                )
            )
            fields.add(editSNILS)
        }
        if (requireSNILS) {
            editSNILS.checkValid(
                listOf(
                    MainEditText.TypeError.EmptyField,
                    MainEditText.TypeError.SnilsNumber,
                    MainEditText.TypeError.CheckSnils
                )
            )
            if (!fields.contains(editSNILS))
                fields.add(editSNILS)
        }
        editDate.checkValid()
        if (enableBirthCertificate) {
            editSeries.checkValid(listOf(MainEditText.TypeError.Series))
            editNumber.checkValid(listOf(MainEditText.TypeError.Number))
        }
        // Series and number join the final check in every mode, so any error state they hold also
        // blocks the button.
        fields.addAll(listOf(editSeries, editNumber))
        fields.none { it.haveError() }
    }

    private fun setGenderType(isMale: Boolean) = with(binding) {
        // Stores the choice, then paints the chosen card in the primary colour and the other in
        // the disabled colour.
        this@AddNewPatientActivity.isMale = isMale
        val enableState = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.primary, null))
        val disableState = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.home_search_disable_tab, null))

        cardMale.strokeWidth = 2
        cardMale.strokeColor = if (isMale) ContextCompat.getColor(this@AddNewPatientActivity, R.color.primary) else ContextCompat.getColor(this@AddNewPatientActivity, R.color.home_search_disable_tab)
        imgMale.imageTintList = if (isMale) enableState else disableState
        textMale.setTextColor(if (isMale) enableState else disableState)

        cardFemale.strokeWidth = 2
        cardFemale.strokeColor = if (!isMale) ContextCompat.getColor(this@AddNewPatientActivity, R.color.primary) else ContextCompat.getColor(this@AddNewPatientActivity, R.color.home_search_disable_tab)
        imgFemale.imageTintList = if (!isMale) enableState else disableState
        // Same result as the lines above it, with the condition written the other way round.
        textFemale.setTextColor(if (isMale) disableState else enableState)

        val sharedPreference =
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // outlineSpotShadowColor exists from API 28. In dark theme, from the saved preference or
        // night mode, the selected card gets a white shadow and the other gets none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (sharedPreference.getThemeMode() == SelectedTheme.Dark || AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                cardMale.apply {
                    outlineSpotShadowColor = if (isMale) Color.WHITE else Color.TRANSPARENT
                    strokeWidth = 2
                }
                cardFemale.apply {
                    outlineSpotShadowColor = if (isMale) Color.TRANSPARENT else Color.WHITE
                    strokeWidth = 2
                }
            }
        }
        // Redraws both cards so the new stroke and shadow colours show at once.
        cardMale.invalidate()
        cardFemale.invalidate()
    }

    private fun initToolbar() = with(binding.toolbarLayout) {
        toolbarTitle.text = resources.getString(R.string.registration_title_create_paient)
        // Back closes the screen without setting a result.
        toolbarBack.setOnClickListener { finish() }
    }
}

/**
 * Values compared with authInfo.addPatientMode in onCreate: 2 and 3 show SNILS, 3 requires it, and
 * 4 shows the birth certificate fields.
 */
private const val ADD_PATIENT_MODE = 1

private const val ADD_PATIENT_SNILS_MODE = 2

private const val ATTACH_PATIENT_SNILS_MODE = 3

private const val ATTACH_PATIENT_BIRTH_CERTIFICATE_MODE = 4

private const val DOCUMENT_TYPE = 5L
