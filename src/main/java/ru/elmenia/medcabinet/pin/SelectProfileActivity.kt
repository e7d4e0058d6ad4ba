/*
 * Lists the stored profiles with the active one first and lets the user switch profile or
 * represented patient before signing in again with the last selected profile. On create it takes
 * the active profile as lastSelectedItem and, through initCurrentPatient, loads the patient the
 * session currently works as into defaultPatientInfo. Picking a represented patient replaces that
 * record, and opening another profile clears and reloads it. auth() signs in with lastSelectedItem
 * and, on success, reapplies defaultPatientInfo to the controller before it finishes or, for
 * Default, opens the main screen. The PinBehavior in the launching intent decides what Back does
 * and what follows sign-in.
 */
package ru.elmenia.medcabinet.pin

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager
import ru.elmenia.common.OAuthUtils
import ru.elmenia.common.models.UserSettingsModel
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.data.repository.SelectProfileAfterPinRepository
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.SelectProfileActivityBinding
import ru.elmenia.medcabinet.main_parents.RefreshTokenActivity
import ru.elmenia.medcabinet.pin.entity.PinBehavior
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.adapters.ListUsersAdapter
import ru.elmenia.medcabinet.user.dialog.UserSettingsDialogFragment
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.protocol.CustomAuthRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.viewbindingdelegate.activityViewBinding

class SelectProfileActivity : RefreshTokenActivity(), UserSettingsDialogFragment.OnUserSettingsClickListener {
    private val binding by activityViewBinding(SelectProfileActivityBinding::inflate)
    /**
     * Read once from the intent extras: the typed getParcelable is used above TIRAMISU and the
     * untyped one with a safe cast otherwise. Missing extras, a missing key or a value of another
     * type all fall back to Default.
     */
    private val behavior: PinBehavior by lazy {
        intent?.extras?.let { extras ->
            (
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(EXTRA_BEHAVIOR, PinBehavior::class.java)
                } else {
                    extras.getParcelable<Parcelable>(EXTRA_BEHAVIOR) as? PinBehavior
                }
                )
        } ?: PinBehavior.Default
    }
    /**
     * Back is left to the behavior: Default finishes this activity, and Overlay finishes it and
     * removes its task.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            behavior.onBackPressed(this@SelectProfileActivity)
        }
    }
    private lateinit var adapter: ListUsersAdapter
    /**
     * Profile that auth() signs in with; while it is null, both buttons that call auth() do
     * nothing.
     */
    private var lastSelectedItem: ProfileStorage.ProfileItem? = null
    private data class PatientInfo(val request: ClientInfoRequest, val phone: String?, val newCode: String, val newName: String)
    /**
     * Patient that auth() reapplies after a successful sign-in. Either patient request task sets
     * it, and opening another profile clears it.
     */
    private var defaultPatientInfo: PatientInfo? = null

    companion object {
        private const val EXTRA_BEHAVIOR = "SelectProfileActivity.EXTRA_BEHAVIOR"
        fun newIntent(context: Context, behavior: PinBehavior = PinBehavior.Default): Intent {
            return Intent(
                context,
                SelectProfileActivity::class.java
            ).apply {
                putExtra(EXTRA_BEHAVIOR, behavior)
            }
        }

        /**
         * Copies the phone into the request's main info and stores the request on the controller
         * as both client info and client auth. It then overwrites pCode on userInfo and on its
         * clientMainInfo, and pName on clientMainInfo; a null userInfo or clientMainInfo skips the
         * matching overwrite.
         */
        fun selectPatient(request: ClientInfoRequest, pPhone: String?, schedApplication: SchedApplication, pCodeNew: String, nameNew: String) {
            request.clientMainInfo.apply {
                this.pPhone = pPhone
            }
            schedApplication.controller.apply {
                setClientInfo(request)
                setClientAuth(request)
                userInfo?.run {
                    pCode = pCodeNew
                }
                userInfo?.clientMainInfo?.run {
                    pCode = pCodeNew
                }
                userInfo?.clientMainInfo?.run {
                    pName = nameNew
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        try {
            // With no active profile the !! throws, the catch swallows it, and lastSelectedItem
            // stays null until the user opens a profile.
            lastSelectedItem = getSelectedProfile()!!
        } catch (_: Exception) {}
        initCurrentPatient()
        initViews()
    }

    private fun initViews() {
        binding.run {
            next.setOnClickListener {
                auth()
            }
            doNotShow.setOnClickListener {
                // Clears isSelectProfile in SelectProfileAfterPinRepository, then signs in exactly
                // as the next button does.
                SelectProfileAfterPinRepository(this@SelectProfileActivity).isSelectProfile = false
                auth()
            }
            adapter = ListUsersAdapter(
                getSortedProfiles(),
                this@SelectProfileActivity,
                {
                    // Profile rows open the user settings dialog; patient rows open the patient
                    // settings dialog with that patient's pName and pCode.
                    UserSettingsDialogFragment.showUserSettingsDialog(
                        supportFragmentManager,
                        it
                    )
                },
                { clientInfo, it ->
                    UserSettingsDialogFragment.showPatientSettingsDialog(supportFragmentManager, clientInfo, it.pName, it.pCode)
                },
                {},
                true
            )
            listUsers.adapter = adapter
        }
    }

    private fun getSelectedProfile(): ProfileStorage.ProfileItem? {
        // First stored profile whose isActiveProfile is true for this activity, or null when there
        // is none.
        return getSchedApp().profileStorage.profileList.firstOrNull {
            it.isActiveProfile(this@SelectProfileActivity)
        }
    }

    override fun onUserSettingsClick(userSettingsAction: String, user: UserSettingsModel) {
        // The choice is ignored without a connection or for any action other than profile_select.
        if (!checkInternetConnection()) return
        if (userSettingsAction == resources.getString(R.string.profile_select)) {
            // A null or blank newCode marks a whole profile, which is opened. Otherwise it is a
            // represented patient, with newName defaulting to an empty string. Both paths end in
            // auth().
            if (user.newCode.isNullOrBlank()) {
                openProfile(user.user) { auth() }
            } else {
                selectPatient(user.newName ?: "", user.newCode!!) { auth() }
            }
        }
    }

    /**
     * Builds a client info request for newCode and keeps the current client auth phone. On success
     * the task records defaultPatientInfo, applies it to the controller and then calls onSuccess.
     */
    private fun selectPatient(newName: String, newCode: String, onSuccess: () -> Unit) {
        val pPhone = (getSchedApp().controller).clientAuth?.clientMainInfo?.pPhone
        val request = ClientInfoRequest(
            getSchedApp().controller as SchedController,
            getSchedApp().imageController
        )
        request.pCode = newCode
        selectPatientRequestTask(
            this,
            request,
            pPhone,
            newCode,
            newName,
            onSuccess,
            applicationContext,
            LoaderManager.getInstance(this),
            supportFragmentManager,
            getSchedApp(),
            getString(R.string.progress_loading)
        ).execute(request)
    }

    fun onSuccessSelectPatient(request: ClientInfoRequest, pPhone: String?, it: SchedApplication, newCode: String, newName: String) {
        selectPatient(request, pPhone, it, newCode, newName)
        // The whole list is redrawn after the controller has been updated.
        adapter.notifyDataSetChanged()
    }

    private fun openProfile(user: ProfileStorage.ProfileItem, onSuccess: () -> Unit) {
        // Set before signing in, so the later auth() uses this profile.
        lastSelectedItem = user
        OAuthUtils.authUserNoNavigation(
            this,
            user
        ) {
            // The old patient belonged to the previous profile. initCurrentPatient may set a new
            // one when its request completes, and the list is rebuilt from getSortedProfiles.
            defaultPatientInfo = null
            initCurrentPatient()
            adapter.setDataSet(getSortedProfiles())
            adapter.notifyDataSetChanged()
            onSuccess()
        }
    }

    // Active profile goes first
    private fun getSortedProfiles(): List<ProfileStorage.ProfileItem> {
        // compareValues on Booleans puts false before true, so negating the flag sorts active
        // profiles first. sortedWith is stable, so the rest keep storage order; for example, B, A
        // (active), C becomes A, B, C.
        return getSchedApp().profileStorage.profileList.toMutableList().sortedWith(
            { o1, o2 ->
                compareValues(
                    !o1.isActiveProfile(this@SelectProfileActivity),
                    !o2.isActiveProfile(this@SelectProfileActivity)
                )
            }
        )
    }

    private fun initCurrentPatient() {
        // Looks in the active profile's represented clients for the one whose pCode equals the
        // controller's current clientAuth pCode. With no active profile or no match, nothing is
        // loaded and defaultPatientInfo keeps its value.
        getSelectedProfile()?.clientRepresentList?.firstOrNull {
            (it.pCode == getSchedApp().controller.clientAuth?.pCode)
        }?.let {
            initPatientInfo(it.pName, it.pCode)
        }
    }
    /**
     * Sends the same request as selectPatient, but its task only records defaultPatientInfo. It
     * neither changes the controller nor continues to auth().
     */
    private fun initPatientInfo(newName: String, newCode: String) {
        val pPhone = (getSchedApp().controller).clientAuth?.clientMainInfo?.pPhone
        val request = ClientInfoRequest(
            getSchedApp().controller as SchedController,
            getSchedApp().imageController
        )
        request.pCode = newCode
        initPatientInfoRequestTask(
            this,
            request,
            pPhone,
            newCode,
            newName,
            applicationContext,
            LoaderManager.getInstance(this),
            supportFragmentManager,
            getSchedApp(),
            getString(R.string.progress_loading)
        ).execute(request)
    }

    /**
     * Loads the chosen represented patient; once loaded, it becomes the patient the session
     * works as (also after the re-sign-in in auth()), and onSuccess continues.
     */
    private fun selectPatientRequestTask(
        activity: SelectProfileActivity,
        request: ClientInfoRequest,
        pPhone: String?,
        newCode: String,
        newName: String,
        onSuccess: () -> Unit,
        context: Context,
        loaderManager: LoaderManager,
        fragmentManager: FragmentManager,
        application: SchedApplication,
        actionText: String,
    ) = object : RequestAsyncTask<ClientInfoRequest>(context, loaderManager, fragmentManager, application, actionText) {
        override fun onSuccessExecute() {
            // Stored before the controller is updated, so a later auth() reapplies this same
            // patient.
            defaultPatientInfo = PatientInfo(request, pPhone, newCode, newName)
            activity.onSuccessSelectPatient(request, pPhone, application, newCode, newName)
            onSuccess()
        }

        override fun getActivityContext(): Context = activity
    }

    /**
     * Loads the represented patient the session already works as, so that auth() can restore it
     * after signing in again.
     */
    private fun initPatientInfoRequestTask(
        activity: SelectProfileActivity,
        request: ClientInfoRequest,
        pPhone: String?,
        newCode: String,
        newName: String,
        context: Context,
        loaderManager: LoaderManager,
        fragmentManager: FragmentManager,
        application: SchedApplication,
        actionText: String,
    ) = object : RequestAsyncTask<ClientInfoRequest>(context, loaderManager, fragmentManager, application, actionText) {
        override fun onSuccessExecute() {
            defaultPatientInfo = PatientInfo(request, pPhone, newCode, newName)
        }

        override fun getActivityContext(): Context = activity
    }

    private fun auth() {
        // Does nothing while lastSelectedItem is null. What happens after sign-in is decided in
        // onAuthResult below.
        lastSelectedItem?.let { lastSelectedItem ->
            OAuthUtils.authUserNoNavigation(
                this,
                lastSelectedItem,
                OAuthUtils.AuthFlagParams(null, null, true),
                object : OAuthUtils.AuthNavigationCallback {
                    override fun onSuccess(request: CustomAuthRequest) {
                        onAuthResult(isSuccess = true, request = request)
                    }

                    override fun onErrorComplete() {
                        onAuthResult(isSuccess = false, request = null)
                    }

                    private fun onAuthResult(isSuccess: Boolean, request: CustomAuthRequest?) {
                        // Overlay stays open after an auth error, and on success applies any
                        // pending patient before closing.
                        // Default also ignores errors, and on success applies any pending patient
                        // before opening the main screen.
                        when (behavior) {
                            PinBehavior.Overlay -> {
                                if (isSuccess) {
                                    defaultPatientInfo?.let {
                                        // Applied before finishing, so the controller holds the
                                        // recorded patient when the overlay closes.
                                        onSuccessSelectPatient(it.request, it.phone, this@SelectProfileActivity.getSchedApp(), it.newCode, it.newName)
                                    }
                                    finish()
                                }
                            }

                            PinBehavior.Default -> {
                                if (isSuccess) {
                                    defaultPatientInfo?.let {
                                        onSuccessSelectPatient(it.request, it.phone, this@SelectProfileActivity.getSchedApp(), it.newCode, it.newName)
                                    }
                                    // The application picks the main screen class from the auth
                                    // request.
                                    startActivity(
                                        Intent(
                                            this@SelectProfileActivity,
                                            this@SelectProfileActivity.getSchedApp().getAuthMainActivity(request)
                                        )
                                    )
                                    finish()
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}
