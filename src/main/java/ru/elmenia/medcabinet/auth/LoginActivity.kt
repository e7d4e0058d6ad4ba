/*
 * Shows the login form used both to add a profile and to edit the one held in
 * profileStorage.editProfile. It includes a patient/employee switch, the clinic server address and
 * alternative entry points: ESIA, RZHD ESIA, SMS and QR. The server's public auth info is fetched
 * by the companion's loadPublicInformation, cached per address, and written to the framework
 * controller's oAuth; the visibility checks read that oAuth, and setupUI runs only after a
 * successful load. Role changes go through the isMember setter, which re-evaluates the alternative
 * buttons and the sign-up link. Sign-in trims and validates the fields, chooses or creates a
 * ProfileItem and hands it to OAuthUtils.authUser.
 */
package ru.elmenia.medcabinet.auth

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.inject
import ru.elmenia.common.LockManager
import ru.elmenia.common.OAuthUtils
import ru.elmenia.common.entity.DataFailure
import ru.elmenia.common.entity.IOFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.PermissionCheckRationaly
import ru.elmenia.common.utils.extension.android.lastSelectedProfile
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.views.field.MainEditText
import ru.elmenia.domain.app.usecase.GetPrivacyPolicyUriUseCase
import ru.elmenia.domain.profile.usecase.GetSiteAddressUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.login.view.LoginCardButton
import ru.elmenia.medcabinet.databinding.ActivityLoginBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.main_parents.MaybeUserActivity
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.user.dialog.EsiaDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment
import ru.elmenia.medcabinet.user.menu.SelectedTheme
import ru.elmenia.medcabinet.user.menu.getThemeMode
import ru.elmenia.medframework.CommonFrameworkManager
import ru.elmenia.medframework.ErrorHelper
import ru.elmenia.medframework.LocalCommonFrameworkManager
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.utils.getOrInvalidateValue
import ru.elmenia.utils.openUri
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.setDrawableColor
import ru.elmenia.utils.suspendLazyCachedValue
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

/**
 * Also acts as the click listener for the ESIA confirmation dialogs, and tells them apart by
 * dialog id.
 */
class LoginActivity : MaybeUserActivity(), VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener {

    /**
     * Показать надпись текущей роли в заголовке
     */
    override val showSubtitleToolbarMember: Boolean = false

    /**
     * Тип авторизации (пациент/сотрудник)
     */
    private var isMember: Boolean = true
        set(value) {
            // Every assignment, even of an unchanged value, refreshes the alternative-login
            // buttons and the sign-up link; true corresponds to PI_PROFILE_CLIENT.
            field = value
            refreshVisibleLoginCardButtons()
            setRegistrationVisibility(isClient = isMember)
        }

    /**
     * Used only to request the camera permission before the QR scanner opens.
     */
    private val permissionCheckRationaly = PermissionCheckRationaly(this)

    private val binding: ActivityLoginBinding by ActivityViewBindingProperty(
        ViewBindingFactory<ComponentActivity, ActivityLoginBinding> { activity ->
            ActivityLoginBinding.inflate(activity.layoutInflater)
        }
    )

    /**
     * Resolved through Koin on first use.
     */
    private val getPrivacyPolicyUri: GetPrivacyPolicyUriUseCase by inject()

    /**
     * Объект изменения адреса сервера
     */
    private val setupServerAddressLauncher = registerForActivityResult(SetupServerAddressActivity.ResultContract()) { result ->
        result?.let {
            // A non-null result replaces the address field and reloads public information for the
            // new address; a null result leaves both unchanged.
            binding.etClinicUrl.setText(it)
            setupPublicInformation(it)
        }
    }

    override fun onNegativeButtonDialogClick(dialogId: Int, extra: Bundle?) {
        super.onNegativeButtonDialogClick(dialogId, extra)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        overridePendingTransition(
            R.anim.pull_in_from_bottom,
            R.anim.hold,
        )
        if (listOf("aestclinic", "ssmc", "centeraviamed", "prezident").contains("mcrusmed")) {
            binding.tvClinicLabel.makeGone()
            binding.ivClinicLogo.makeVisible()
        }

        // The policy page opens only when the use case succeeds; a failure is ignored silently.
        binding.tvPrivacyPolicy.setOnClickListener {
            val result = getPrivacyPolicyUri()
            if (result.isSuccess) {
                openUri((result as FResult.Success<Uri>).data)
            }
        }

        // With no saved profiles, the action bar is hidden and, on API 33 or higher, notification
        // permission is requested if it is missing. Otherwise the bar shows the profile title with
        // an Up arrow.
        if (schedApp.profileStorage.profileList.isEmpty()) {
            supportActionBar!!.hide()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        1
                    )
                }
            }

        } else {
            supportActionBar!!.setTitle(R.string.profile_title)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        /*Заполняем поле с названием клиники*/
        binding.tvClinicLabel.text = resources.getString(R.string.config_clinic_name)

        // The QR button follows the config flag here, but the edit branch below hides it again.
        binding.btnSignInQr.makeVisibleOrGone(resources.getBoolean(R.bool.config_qr_available))

        // In edit mode, every field is prefilled (the stored password included), the button is
        // relabelled, and sign-up and QR are hidden. Their click listeners are attached only when
        // adding a new profile.
        val profile = schedApp.profileStorage.editProfile
        if (profile != null) {
            setProfileType(profileType = profile.profileType)
            binding.etLogin.setText(profile.userLogin)
            binding.etPassword.setText(profile.userPassword)
            binding.etClinicUrl.setText(profile.siteAddress)

            binding.btnSignIn.text = resources.getString(R.string.account_save)

            binding.clSignUp.visibility = View.INVISIBLE
            binding.btnSignInQr.makeGone()

            CustomActivity.checkExistProfile(this)
        } else {
            binding.clSignUp.setOnClickListener {
                if (checkInternetConnection()) {
                    startActivity(Intent(this, RegistrationNewActivity::class.java))
                }
            }

            binding.btnSignInQr.setOnClickListener {
                doScanBarcodeProfile()
            }
        }

        // Both watchers recompute the sign-in button state after every change, so it always
        // reflects the login and password fields together.
        binding.etLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }

            override fun afterTextChanged(p0: Editable?) {
                requestSignInButtonEnable()
            }
        })

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }

            override fun afterTextChanged(p0: Editable?) {
                requestSignInButtonEnable()
            }
        })

        binding.btnSignInEsia.setOnClickListener {
            doLoginThroughEsia()
        }

        binding.btnSignRzhdESIA.setOnClickListener {
            doLoginThroughRzhdEsia()
        }

        binding.btnSignIn.setOnClickListener {
            saveProfile()
        }

        binding.tvForgotPassword.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }

        binding.cvEmployeeType.setOnClickListener {
            setProfileType(profileType = ProfileStorage.ProfileItem.PI_PROFILE_EMPLOYEE)
        }
        binding.cvPatientType.setOnClickListener {
            setProfileType(profileType = ProfileStorage.ProfileItem.PI_PROFILE_CLIENT)
        }

        // Debounced so repeated taps do not launch the setup screen twice; it receives the trimmed
        // current address, or an empty string.
        binding.etClinicUrl.setDebouncedOnClickListener {
            setupServerAddressLauncher.launch(binding.etClinicUrl.text?.toString()?.trim() ?: "")
        }

        // Starts loading public info for the last selected profile's address. The role is then
        // reapplied so colours and buttons match it, whether it came from the edited profile or
        // the default patient value.
        setupPublicInformation()
        setProfileType(profileType = if (!isMember) ProfileStorage.ProfileItem.PI_PROFILE_EMPLOYEE else ProfileStorage.ProfileItem.PI_PROFILE_CLIENT,)
    }

    /**
     * Called from setupPublicInformation only after a successful load, because the employee switch
     * and the RZHD button are decided from the server's oAuth data.
     */
    fun setupUI() {
        binding.clAuthType.isVisible = isEmployeeEnabled
        refreshVisibleLoginCardButtons()

        binding.btnSignRzhdESIA.apply {
            isVisible = isRzhdEsiaAuthAvailable()
        }

        binding.btnSignInSms.setOnClickListener {
            startActivity(Intent(this, LoginSmsActivity::class.java))
        }
    }

    /**
     * Sign-up is visible only if the config allows it, the role is patient and no profile is being
     * edited. INVISIBLE keeps the link's space in the layout.
     */
    private fun setRegistrationVisibility(isClient: Boolean) {
        val configVisible = resources.getBoolean(R.bool.config_registration_available)
        val isAdding = schedApp.profileStorage.editProfile == null
        binding.clSignUp.setVisibility(if (configVisible && isClient && isAdding) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * Обновить видимость кнопок  [LoginCardButton]
     */
    private fun refreshVisibleLoginCardButtons() {
        // ESIA is offered to patients only, and only when isShowGosUslugi allows it. The "or"
        // label appears if the SMS, QR or ESIA button is visible, and
        // updateLoginCardButtonsTextVisible runs last, once all visibilities are settled.
        binding.btnSignInEsia.apply {
            isVisible = isShowGosUslugi() && isMember
        }
        binding.btnSignInSms.apply {
            isVisible    = isSmsAuthAvailable()
        }

        binding.tvOrOtherAuth.apply {
            isVisible = binding.btnSignInSms.isVisible || binding.btnSignInQr.isVisible || binding.btnSignInEsia.isVisible
        }
        updateLoginCardButtonsTextVisible()
    }

    /**
     * Если на сервере указана кнопка "Через Госуслуги"
     */
    private fun isShowGosUslugi(): Boolean {
        if (listOf("rzhd_test", "medcabinet").contains("mcrusmed")) return false
        // Returns false until public info has been stored in controller.oAuth, so the ESIA button
        // stays hidden before a successful load.
        val request = LocalCommonFrameworkManager.getInstance().controller.oAuth ?: return false
        return request.authInfo.isEsiaAuthEnabled()
    }

    /**
     * Если на сервере указано дополнительно отображать кнопку "Аутентификация по СМС"
     */
    private fun isSmsAuthAvailable(): Boolean {
        if (listOf("medcabinet").contains("mcrusmed")) return false
        // The permissions object is pointed at the current oAuth on every call before it is asked,
        // and the SMS button is additionally limited to patients.
        return schedApp.appComponent.appPermissions.apply {
            setSource(LocalCommonFrameworkManager.getInstance().controller.oAuth)
        }.isSmsAuthAvailable() && isMember
    }

    /**
     * Если на сервере указана кнопка аутентификации через ЕСИА РЖД
     */
    private fun isRzhdEsiaAuthAvailable(): Boolean {
        if (listOf("medcabinet").contains("mcrusmed")) return false
        val request = LocalCommonFrameworkManager.getInstance().controller.oAuth ?: return false
        // Shown only when the server's authTypes list contains "rzd".
        return "rzd" in request.authInfo.authTypes
    }

    /**
     * Если на сервере указана кнопка входа сотрудников
     */
    private val isEmployeeEnabled: Boolean
        get() = schedApp.appComponent.appPermissions.apply {
            // Like isSmsAuthAvailable, the permission source is refreshed from the current oAuth
            // each time the property is read.
            setSource(LocalCommonFrameworkManager.getInstance().controller.oAuth)
        }.isEnableEmployee()

    /**
     * Если видна только одна кнопка, выводим на ней текст, иначе текст на кнопках скрываем
     */
    private fun updateLoginCardButtonsTextVisible() {
        // Example: if only the SMS button is visible, it gets its text; if two or more are
        // visible, every card button hides its text. In the single-button case, the textVisible of
        // the hidden buttons is left untouched.
        val cardButtons = binding.clOtherAuth
            .children
            .filterIsInstance<LoginCardButton>()

        if (cardButtons.count { it.isVisible } == 1) {
            cardButtons.first { it.isVisible }.textVisible = true
        } else {
            cardButtons.forEach {
                it.textVisible = false
            }
        }
    }


    private fun requestSignInButtonEnable() = binding.apply {
        // Enabled only when both fields contain non-blank text; a disabled button is drawn at half
        // opacity.
        val buttonEnabled = etLogin.text?.isNotBlank() == true && etPassword.text?.isNotBlank() == true
        btnSignIn.isEnabled = buttonEnabled
        btnSignIn.alpha = if (buttonEnabled) 1f else 0.5f
    }.btnSignIn

    /**
     * PI_PROFILE_CLIENT selects the patient card; any other value selects the employee card. The
     * selected card gets the primary colour for its stroke, text and drawable, and the other card
     * gets grey.
     */
    private fun setProfileType(profileType: Int) {
        binding.apply {
            isMember = profileType == ProfileStorage.ProfileItem.PI_PROFILE_CLIENT
            val selected = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.primary, null))
            val unselected = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.main_grey, null))
            cvPatientType.strokeWidth = 2
            cvPatientType.setStrokeColor(ContextCompat.getColor(this@LoginActivity, if (isMember) R.color.primary else R.color.main_grey))
            cvEmployeeType.strokeWidth = 2
            cvEmployeeType.setStrokeColor(ContextCompat.getColor(this@LoginActivity, if (!isMember) R.color.primary else R.color.main_grey))
            tvPatientType.setTextColor(if (isMember) selected else unselected)
            tvPatientType.setDrawableColor(if (isMember) R.color.primary else R.color.main_grey)
            tvEmployeeType.setTextColor(if (isMember) unselected else selected)
            tvEmployeeType.setDrawableColor(if (!isMember) R.color.primary else R.color.main_grey)

            val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            // On API 28 or higher, when the app or default night mode is dark, the selected card
            // also gets a white spot shadow and the other a transparent one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (prefs.getThemeMode() == SelectedTheme.Dark ||
                    AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    cvPatientType.outlineSpotShadowColor = if (isMember) Color.WHITE else Color.TRANSPARENT
                    cvPatientType.strokeWidth = 2
                    cvEmployeeType.outlineSpotShadowColor = if (!isMember) Color.WHITE else Color.TRANSPARENT
                    cvEmployeeType.strokeWidth = 2
                }
            }
            cvPatientType.invalidate()
            cvEmployeeType.invalidate()
        }
    }

    /**
     * The scanner is opened only from the callback passed to checkPermission.
     */
    private fun doScanBarcodeProfile() {
        permissionCheckRationaly.checkPermission(
            Manifest.permission.CAMERA
        ) {
            openScanBarcodeProfile()
        }
    }

    private fun openScanBarcodeProfile() {
        // Clears any pending profile so the barcode flow starts without one. This screen closes
        // only when profiles already exist; with none, it stays underneath the scanner.
        schedApp.profileStorage.editProfile = null
        startActivity(Intent(this, ReadBarcodeActivity::class.java))
        if (schedApp.profileStorage.profileList.size > 0)
            finish()
    }

    /**
     * Dialog ids 1 and 2 are the ones onPositiveButtonDialogClick maps to standard ESIA and RZHD
     * ESIA respectively.
     */
    private fun doLoginThroughEsia() {
        EsiaDialogFragment.tryCreateDialogEsia(
            this,
            1
        )
    }

    private fun doLoginThroughRzhdEsia() {
        EsiaDialogFragment.tryCreateDialogRzhd(
            this,
            2
        )
    }

    override fun onPositiveButtonDialogClick(dialogId: Int, extra: Bundle?) {
        // Id 1 opens the default ESIA login, id 2 the RZHD variant; other ids are ignored.
        when (dialogId) {
            1 -> {
                startActivity(
                    LoginEsiaActivity.getIntent(this)
                )
            }
            2 -> {
                startActivity(
                    LoginEsiaActivity.getIntent(this, LoginEsiaActivity.EsiaType.RZHD)
                )
            }
            else -> {
                /*
                do nothing
                 */
            }
        }
    }

    /**
     * Copies the form into the profile. The role comes from isMember, the name starts out equal to
     * the login, the site address goes through initSiteAddress, and the refresh token is reset to
     * an empty string.
     */
    private fun saveProfileParams(profileItem: ProfileStorage.ProfileItem) {
        binding.apply {
            profileItem.profileType = if (isMember) ProfileStorage.ProfileItem.PI_PROFILE_CLIENT else ProfileStorage.ProfileItem.PI_PROFILE_EMPLOYEE
            profileItem.profileName = etLogin.text.toString()
            profileItem.initSiteAddress(applicationContext, etClinicUrl.text.toString())
            profileItem.userLogin = etLogin.text.toString()
            profileItem.userPassword = etPassword.text.toString()
            profileItem.userRefreshToken = ""
        }
    }

    private fun validateFields(binding: ActivityLoginBinding): Boolean {
        // The URL field is checked for emptiness and URL format only while its input layout is
        // visible. Login and password are each checked for emptiness, so every field gets its own
        // error marking before the result is computed.
        if (binding.tilClinicUrl.visibility == View.VISIBLE) {
            binding.etClinicUrl.checkValid(
                listOf(MainEditText.TypeError.EmptyField, MainEditText.TypeError.WrongURL)
            )
        }


        binding.etLogin.checkValid(
            MainEditText.TypeError.EmptyField
        )

        binding.etPassword.checkValid(
            MainEditText.TypeError.EmptyField
        )

        return !((binding.tilClinicUrl.visibility == View.VISIBLE && binding.etClinicUrl.haveError()) || (binding.etLogin.haveError() && binding.etPassword.haveError()))
    }

    fun saveProfile() {
        binding.apply {
            // Trimmed values are written back into the fields first, so validation and the stored
            // profile both see the trimmed text.
            etLogin.setText(etLogin.text.toString().trim())
            etClinicUrl.setText(etClinicUrl.text.toString().trim())
            etPassword.setText(etPassword.text?.trim())

            if (!validateFields(this))
                return

            if (!checkInternetConnection())
                return

            // With no saved profiles, any stored PIN is cleared before the first account is added.
            if (schedApp.profileStorage.profileList.isEmpty()) {
                LockManager.getInstance(applicationContext).clearPin()
            }
            var profileItem = schedApp.profileStorage.editProfile
            // An edited profile whose login was changed is handled as a new profile. Example:
            // editing "a" and typing "b" searches the saved profiles for "b" instead of updating
            // "a".
            if (profileItem == null || profileItem.userLogin != etLogin.text.toString()) {// добавляем новый профиль
                // Matches a saved profile with the same login and the same role, patient or
                // employee.
                profileItem = schedApp.profileStorage.profileList.firstOrNull {
                    it.userLogin == etLogin.text.toString() && !it.isEmployee == isMember
                }
                // A match is rejected as a duplicate login unless the last auth failed on a wrong
                // password. In that case the match, if any, becomes the pending profile and is
                // re-authenticated; a profile is created only when there is no match.
                if (profileItem != null && !OAuthUtils.lastAuthIsWrongPassword) {
                    etLogin.setError(MainEditText.TypeError.LoginExist)
                    return
                } else {
                    if (OAuthUtils.lastAuthIsWrongPassword) {
                        schedApp.profileStorage.editProfile = profileItem
                    } else {
                        profileItem = schedApp.profileStorage.createProfileItem()
                    }
                }
                if (profileItem == null) {
                    profileItem = schedApp.profileStorage.createProfileItem()
                }
                saveProfileParams(profileItem!!)
                OAuthUtils.authUser(this@LoginActivity, profileItem, true, false, true)
            } else { // редактируем старый
                // Same login as the pending profile: that profile is updated in place and
                // authenticated again.
                saveProfileParams(profileItem)
                OAuthUtils.authUser(this@LoginActivity, profileItem, true, false, true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared wrong-password flag so it cannot affect duplicate detection in a later
        // instance of this screen.
        OAuthUtils.lastAuthIsWrongPassword = false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen, and the event is still passed on to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Запросить публичную информацию сервера и при успехе настроить интерфейс
     */
    private fun setupPublicInformation(
        siteAddress: String = GetSiteAddressUseCase.resolve(this, lastSelectedProfile).orEmpty()
    ) {
        lifecycleScope.launch {
            val result = loadPublicInformation(siteAddress)
            if (result.isSuccess) {
                setupUI()
            }
        }
    }

    companion object {
        /**
         * Holds the cache for a single site address only; it is replaced whenever another address
         * is requested. Volatile makes the replacement visible across threads.
         */
        @Volatile
        private var publicCacheData: PublicCacheHolder? = null

        /**
         * Загрузить информация коммона
         */
        suspend fun loadPublicInformation(siteAddress: String, invalidate: Boolean = false): FResult<OAuthRequest> {
            return if (siteAddress.isBlank()) {
                FResult.Failure(DataFailure.Invalid)
            } else {
                var cacheDataHolder = publicCacheData
                if (cacheDataHolder == null || cacheDataHolder.siteAddress != siteAddress) {
                    cacheDataHolder = PublicCacheHolder(siteAddress).also {
                        publicCacheData = it
                    }
                }
                val cacheData = cacheDataHolder.data
                val result = cacheData.getOrInvalidateValue(invalidate || cacheData.tryGetValue()?.isSuccess == false)
                if (result.isSuccess) {
                    LocalCommonFrameworkManager.getInstance().controller.oAuth = (result as FResult.Success<OAuthRequest>).data
                }
                result
            }
        }

        /**
         * Turns the listener-based loginPublic into a suspend call that resumes with Success or
         * with a RequestError. The error text is the first server error when one exists, and the
         * error helper's default text otherwise.
         */
        private suspend fun loadPublicInformationInternal(siteAddress: String): FResult<OAuthRequest> =
            suspendCancellableCoroutine { continuation ->
                LocalCommonFrameworkManager.getInstance().loginPublic(
                    siteAddress,
                    object : CommonFrameworkManager.LoginPublicListener {
                        override fun onSuccess(request: OAuthRequest) {
                            continuation.resume(FResult.Success(request))
                        }

                        override fun onError(request: OAuthRequest, errorText: String) {
                            val errorMessage = request.errorsList?.let { Helpers.getFirstErrorMessage(it) }
                                ?: ErrorHelper.getErrorHelper().defaultException

                            continuation.resume(
                                FResult.Failure(IOFailure.RequestError(errorMessage))
                            )
                        }
                    },
                )
            }

        /**
         * Ties one lazily computed, cached load result to the address it was created for.
         */
        private class PublicCacheHolder(
            val siteAddress: String
        ) {
            val data = suspendLazyCachedValue {
                loadPublicInformationInternal(siteAddress)
            }
        }
    }
}

private const val DIALOG_ID_ESIA = 1

private const val DIALOG_ID_RZHD_ESIA = 2
