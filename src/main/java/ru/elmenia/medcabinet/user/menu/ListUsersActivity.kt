/*
 * Shows the saved profiles and lets the user add, select or delete them. Each onResume reloads
 * profiles from the application's profileStorage, puts active ones first and builds a fresh
 * adapter whose callbacks open the user or patient settings dialogs or start adding a patient. The
 * add button builds an action list from configuration flags and shows ListUserDialogFragment,
 * whose choice comes back through onActionClick. Settings-dialog choices return through
 * onUserSettingsClick, which opens a profile, switches patient through a ClientInfoRequest task,
 * or confirms deletion. The companion's logout clears stored profiles, PIN and fingerprint
 * setting, then restarts the app.
 */
package ru.elmenia.medcabinet.user.menu

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import ru.elmenia.common.LockManager
import ru.elmenia.common.OAuthUtils
import ru.elmenia.common.asStringRes
import ru.elmenia.common.models.ListDialogArgumentsModel
import ru.elmenia.common.models.UserActionModel
import ru.elmenia.common.models.UserSettingsModel
import ru.elmenia.common.utils.PermissionCheckRationaly
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.data.repository.SelectProfileAfterPinRepository
import ru.elmenia.data.source.ProfileDataSource
import ru.elmenia.data.source.SettingsDataSource
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.LoginActivity
import ru.elmenia.medcabinet.auth.ReadBarcodeActivity
import ru.elmenia.medcabinet.auth.RegistrationNewActivity
import ru.elmenia.medcabinet.databinding.ActivityListUserBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.pin.SelectProfileActivity
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.adapters.ListUsersAdapter
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.ListUserDialogFragment
import ru.elmenia.medcabinet.user.dialog.UserSettingsDialogFragment
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.postSafe
import kotlin.system.exitProcess

class ListUsersActivity : CustomActivity(), ListUserDialogFragment.OnActionClickListener, UserSettingsDialogFragment.OnUserSettingsClickListener {
    private val permissionCheckRationaly = PermissionCheckRationaly(this)
    /**
     * Set by openProfile just before authentication starts.
     */
    private var lastSelectedItem: ProfileStorage.ProfileItem? = null
    private lateinit var binding: ActivityListUserBinding
    private lateinit var argumentsModel: ListDialogArgumentsModel

    override val showSubtitleToolbarMember: Boolean = false

    /**
     * Assigned in onResume; refreshProfileListView uses it, so it must only run after onResume has
     * assigned it.
     */
    lateinit var adapter: ListUsersAdapter
    lateinit var items: ArrayList<String>

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. Only RESULT_OK from the add-patient screen shows the success dialog and
     * posts a relayout of the list; any other result is ignored.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showInformationDialog()
                binding.listUsers.postSafe { requestLayout() }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()

        val selectProfileAfterPinRepository = SelectProfileAfterPinRepository(this)
        // The checkbox is set before its listener is attached, so restoring the saved value does
        // not write it back; after that every toggle is persisted at once.
        binding.startSelectPatient.isChecked = selectProfileAfterPinRepository.isSelectProfile
        binding.startSelectPatient.setOnCheckedChangeListener { _, isChecked ->
            selectProfileAfterPinRepository.isSelectProfile = isChecked
        }
    }

    override fun onResume() {
        super.onResume()
        val application = applicationContext as SchedApplication
        // A load failure is only logged; the list is then built from whatever profileList already
        // holds.
        try {
            application.profileStorage.loadProfile(applicationContext)
        } catch (e: Exception) {
            Log.i("INIT", "Loading profiles failed: $e")
        }

        var profileList = application.profileStorage.profileList.toMutableList()
        // Booleans compare false before true, so negating isActiveProfile puts active profiles
        // first, and sortedWith keeps the remaining order: [A inactive, B active, C inactive]
        // becomes [B, A, C]. Lists of zero or one entry skip sorting.
        if (profileList.size > 1) {
            profileList = profileList.sortedWith { o1, o2 ->
                compareValues(!o1.isActiveProfile(this), !o2.isActiveProfile(this))
            }.toMutableList()
        }

        // Rebuilt on every resume so the list reflects changes made on other screens. A user tap
        // opens user settings, a patient tap opens patient settings with that patient's pName and
        // pCode, and the last callback opens AddNewPatientActivity.
        adapter = ListUsersAdapter(profileList, applicationContext, { user ->
            UserSettingsDialogFragment.showUserSettingsDialog(supportFragmentManager, user)
        }, { user, patient: ClientInfoRequest.ClientRepresentItem ->
            UserSettingsDialogFragment.showPatientSettingsDialog(
                supportFragmentManager,
                user,
                patient.pName,
                patient.pCode
            )
        }, {
            // добавление нового пациента
            val intent = Intent(this, AddNewPatientActivity::class.java)
            // Launched through the registered launcher so the result reaches the callback above.
            activityResultLauncher.launch(intent)
        })
        binding.listUsers.adapter = adapter
    }

    private fun initToolbar() {
        binding.addNewProfile.makeVisible()
        binding.toolbarLayout.toolbarTitle.text =
            resources.getString(R.string.profile_list)
        binding.toolbarLayout.toolbarBack.setOnClickListener {
            finish()
        }

        binding.addNewProfile.setOnClickListener {
            handleActions()
        }
    }

    private fun showInformationDialog() {
        val dialog = AlertDialogFragment.createInformationDialog(
            R.string.list_users_dialog_success.asStringRes()
        )
        dialog.show(supportFragmentManager, "information_dialog")
    }

    private fun handleActions() {
        // No dialog is shown while checkInternetConnection reports false.
        if (!checkInternetConnection()) return
        // The manual-entry action is always added, while QR and registration depend on boolean
        // resources, giving one to three actions in the order QR, manual, registration.
        val list = ArrayList<UserActionModel>().apply {
            if (resources.getBoolean(R.bool.config_qr_available))
                add(
                    UserActionModel(
                        getString(R.string.list_users_qr_code),
                        R.drawable.ic_qr_code,
                        R.color.primary
                    )
                )
            add(
                UserActionModel(
                    getString(R.string.profile_add_manual),
                    R.drawable.ic_logout,
                    R.color.primary
                )
            )
            if (resources.getBoolean(R.bool.config_registration_available))
                add(
                    UserActionModel(
                        getString(R.string.registrationTitle),
                        R.drawable.ic_profile_registration,
                        R.color.primary
                    )
                )
        }
        argumentsModel =
            ListDialogArgumentsModel(dialogTitle = getString(R.string.profile_add_title), actions = list)
        ListUserDialogFragment.showDialog(argumentsModel, this)
    }

    /**
     * Clears editProfile before opening LoginActivity, the same reset doDeleteProfile performs.
     */
    private fun doManualAddProfile() {
        val application = applicationContext as SchedApplication
        application.profileStorage.editProfile = null
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun doBarcode() {
        // The scanner starts only from the permission callback.
        permissionCheckRationaly.checkPermission(Manifest.permission.CAMERA) {
            val starter = Intent(this, ReadBarcodeActivity::class.java)
            startActivity(starter)
        }
    }

    private fun doRegistration() {
        val intent = Intent(this, RegistrationNewActivity::class.java)
        startActivity(intent)
    }

    private fun doDeleteProfileConfirm(profile: ProfileStorage.ProfileItem) {
        val application = applicationContext as SchedApplication
        // The last remaining profile cannot be deleted: a dialog with just a title and no buttons
        // is shown instead of the confirmation.
        if (application.profileStorage.profileList.size == 1) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.notification_delete_last_profile)
            builder.show()
        } else {
            val builder = AlertDialog.Builder(
                this,
                R.style.MedCabinetNewThemeWithoutActionBarAlertDialog
            )

            builder.setTitle(R.string.dialog_confirmation)
            builder.setMessage(R.string.notification_profile_delete)

            builder.setPositiveButton(R.string.dialog_yes) { _, _ ->
                doDeleteProfile(profile)
            }

            builder.setNegativeButton(R.string.dialog_no) { dialog, _ ->
                dialog.dismiss()
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    private fun doDeleteProfile(profile: ProfileStorage.ProfileItem) {
        val application = applicationContext as SchedApplication
        application.profileStorage.editProfile = null
        // remove returns false when the profile is no longer in the list, and then nothing is
        // saved or refreshed. If saving fails, the error is shown but the in-memory removal stays
        // and the list still refreshes.
        if (application.profileStorage.profileList.remove(profile)) {
            try {
                application.profileStorage.saveProfile(applicationContext)
            } catch (e: Exception) {
                application.showException(applicationContext, e.message)
            }
            refreshProfileListView()
        }
    }

    private fun refreshProfileListView() {
        // Hands the adapter the storage's own list rather than the sorted copy built in onResume,
        // so active-first ordering is not reapplied here.
        adapter.setDataSet((applicationContext as SchedApplication).profileStorage.profileList)
        adapter.notifyDataSetChanged()
    }

    /**
     * Actions are matched by their localized label, so these strings must be the same resources
     * used to build the list in handleActions.
     */
    override fun onActionClick(action: String, items: List<UserActionModel>) {
        if (!checkInternetConnection()) return

        // With a single action that is manual entry, manual add runs whatever action string
        // arrives.
        if (items.size == 1 && items[0].actionName == getString(R.string.profile_add_manual)) {
            doManualAddProfile()
        } else {
            when (action) {
                getString(R.string.profile_add_manual) -> doManualAddProfile()
                getString(R.string.registrationTitle) -> doRegistration()
                getString(R.string.list_users_qr_code) -> doBarcode()
            }
        }
    }

    override fun onUserSettingsClick(userSettingsAction: String, user: UserSettingsModel) {
        if (!checkInternetConnection()) return

        if (userSettingsAction == resources.getString(R.string.profile_select)) {
            val newCode = user.newCode
            // A null or blank newCode means the profile itself was chosen and is authenticated;
            // otherwise the chosen patient's code and name, defaulting to empty, are used to
            // switch patient.
            if (newCode.isNullOrBlank()) {
                openProfile(user.user)
            } else {
                selectPatient(user.newName.orEmpty(), newCode)
            }
        } else if (userSettingsAction == resources.getString(R.string.profile_delete))
            doDeleteProfileConfirm(user.user)
    }

    private fun selectPatient(newName: String, newCode: String) {
        val application = applicationContext as SchedApplication
        //noinspection SpellCheckingInspection
        val clientMainInfo = application.controller.clientAuth?.clientMainInfo
        // Read before the request runs and captured for the success callback; it is null when
        // there is no current client authentication.
        val pPhone: String? = clientMainInfo?.pPhone

        val request = ClientInfoRequest(
            application.controller as SchedController,
            application.imageController
        )

        request.pCode = newCode

        // getActivityContext returns the activity rather than the application context passed to
        // the constructor.
        val requestTask = object : RequestAsyncTask<ClientInfoRequest>(
            applicationContext,
            supportLoaderManager,
            supportFragmentManager,
            application,
            getString(R.string.progress_loading),
        ) {
            override fun onSuccessExecute() {
                onSuccessSelectPatient(request, pPhone, application, newCode, newName)
            }

            override fun getActivityContext(): Context = this@ListUsersActivity
        }
        requestTask.execute(request)
    }

    internal fun onSuccessSelectPatient(
        request: ClientInfoRequest,
        pPhone: String?,
        application: SchedApplication,
        newCode: String,
        newName: String,
    ) {
        // After the patient is applied, the user component is dropped and the main screen for the
        // profile is started with NEW_TASK and CLEAR_TOP, and this screen finishes.
        SelectProfileActivity.selectPatient(request, pPhone, application, newCode, newName)

        getSchedApp().dropUserComponent()
        val intent = Intent(this, getSchedApp().getAuthMainActivityByProfile())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun openProfile(item: ProfileStorage.ProfileItem) {
        lastSelectedItem = item
        // The three false flags are passed unchanged to OAuthUtils.authUser.
        OAuthUtils.authUser(this, item, false, false, false)
    }

    companion object {
        @JvmStatic
        fun logout(context: Context) {
            ProfileDataSource(context).clearProfiles()
            LockManager.getInstance(context).clearPin()
            SettingsDataSource(context).finger = false
            // The no-argument Handler uses the calling thread's looper, so logout must be called
            // on a thread that has one, such as the main thread.
            val handler = Handler()
            handler.postDelayed({
                //Получаем основной интент активити
                val mStartActivity =
                    context.packageManager.getLaunchIntentForPackage(context.packageName)
                if (mStartActivity != null) {
                    //Указываем для интента флаг для полной очистки раннее запущенной пилы
                    mStartActivity.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // The launch activity is started before the process is killed, with CLEAR_TASK and
                // NEW_TASK so the old back stack is dropped.
                context.startActivity(mStartActivity)
                android.os.Process.killProcess(android.os.Process.myPid())
                exitProcess(0)
            }, 1500)
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, ListUsersActivity::class.java)
        }
    }
}
