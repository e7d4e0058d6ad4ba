/*
 * Menu screen whose entries open other screens. Some entries first run a server request through
 * doAction, store that request on the shared controller, and then open a screen. Entry visibility
 * is set in two places. initView runs once on creation and sets the questionnaire, receipts,
 * privileges and sick certificates entries. checkPermissions runs on every resume and sets
 * prescriptions, bonus, reports, price list, notifications and settings. It also refreshes
 * userIsEmployee, which the reports click reads to choose an employee or a client report request.
 */
package ru.elmenia.medcabinet.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.loader.app.LoaderManager
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import org.koin.android.ext.android.inject
import ru.elmenia.common.utils.extension.isClient
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeInvisible
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.domain.app.usecase.GetApiVersionUseCase
import ru.elmenia.domain.auth.entity.AuthPermissions
import ru.elmenia.domain.auth.usecase.GetAuthPermissionStateUseCase
import ru.elmenia.extended.ExtendedListViewProvider
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityMenuBinding
import ru.elmenia.medcabinet.patient.sickcertificates.SickCertificatesHostActivity
import ru.elmenia.medcabinet.share.BaseMainActivityNew
import ru.elmenia.medcabinet.user.menu.AppInformationActivity
import ru.elmenia.medcabinet.user.menu.ListUsersActivity
import ru.elmenia.medcabinet.user.menu.PriceListDepartamentActivity
import ru.elmenia.medcabinet.user.menu.SettingsActivity
import ru.elmenia.medcabinet.user.menu.ambprescription.list.AmbPrescriptionListHostActivity
import ru.elmenia.medcabinet.user.menu.privileges.PrivilegesActivity
import ru.elmenia.medcabinet.user.menu.questionaries.ClientQuestionairesActivity
import ru.elmenia.medcabinet.user.menu.recipes.RecipesActivity
import ru.elmenia.medcabinet.user.messages.list.MessagesHostActivity
import ru.elmenia.medcabinet.user.report.ReportListActivity
import ru.elmenia.protocol.ClientBonusListRequest
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.protocol.ClientReportsRequest
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.protocol.UserInfoRequest
import ru.elmenia.protocol.UserReportsRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.viewbindingdelegate.viewBinding

class MenuActivity : BaseMainActivityNew() {


  /**
   * Stays false until the first onResume runs checkPermissions, and is reset to false when reading
   * the active profile throws.
   */
  private var userIsEmployee = false


  override val layoutId = R.layout.activity_menu

  override val navigationMenuItemId = R.id.navigation_menu


  private val viewBinding by viewBinding(ActivityMenuBinding::bind)

  /**
   * Supplies the per-client permission flow that drives the sick certificates card in initView.
   */
  private val getAppPermissionState: GetAuthPermissionStateUseCase by inject()



  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initView(viewBinding)
  }


  private fun initView(binding: ActivityMenuBinding) {

    // The screen uses the toolbar from its own layout, so the default action bar is hidden and the
    // custom toolbar gets the menu title.
    supportActionBar?.hide()

    binding.toolbarLayout.toolbarTitle
            .setText(this@MenuActivity.resources.getString(R.string.title_menu))

    binding.toolbarLayout.toolbarBack.makeInvisible()

    val userPermission = schedApp.appComponent.userPermission

    binding.apply {

      // These three entries take their visibility only once, at creation; unlike the entries in
      // checkPermissions, they are not updated on resume.
      viewQuestionnaire.isVisible = userPermission.isQuestionary
      viewQuestionnaire.setOnClickListener {
        startActivity(ClientQuestionairesActivity.createIntent(this@MenuActivity))
      }

      viewReceipts.isVisible = userPermission.isPerksAndPrescription
      viewReceipts.setOnClickListener {
        startActivity(RecipesActivity.createIntent(this@MenuActivity))
      }

      viewPrivileges.isVisible = userPermission.isPerksAndPrescription
      viewPrivileges.setOnClickListener {
        startActivity(PrivilegesActivity.createIntent(this@MenuActivity))
      }

      // Bonus, reports, price list, notifications and the users list stop silently when
      // checkInternetConnection returns false. Settings, information, sick certificates,
      // prescriptions and questionnaires open without that check.
      viewBonus.setOnClickListener {
        if (!checkInternetConnection()) return@setOnClickListener
        showBonusList()
      }

      cardPrescriptions.setOnClickListener {
        startActivity(AmbPrescriptionListHostActivity.createIntent(this@MenuActivity))
      }

      viewReports.setOnClickListener {
        if (!checkInternetConnection()) return@setOnClickListener
        // Reads the flag as last set by checkPermissions. An employee gets a report request keyed
        // by the user id, and anyone else gets one keyed by client and user ids.
        if (userIsEmployee) {
          showEmployeeReportList()
        } else {
          showReports()
        }
      }

      viewPriceList.setOnClickListener {
        if (!checkInternetConnection()) return@setOnClickListener
        startActivity(PriceListDepartamentActivity.createIntent(this@MenuActivity))
      }

      viewNotifications.setOnClickListener {
        if (!checkInternetConnection()) return@setOnClickListener
        startActivity(MessagesHostActivity.createIntent(this@MenuActivity))
      }

      viewListUsers.setOnClickListener {
        if (!checkInternetConnection()) return@setOnClickListener
        openProfileList()
      }

      viewSettings.setOnClickListener {
        openSettings()
      }

      viewInformation.setOnClickListener {
        openInformation()
      }

      cvSickCerts.setOnClickListener {
        openSickCertificatesList()
      }

    }

    // Sick certificates card follows the client bullet list permission
    observerContext {
      // The card shows only while the client bullet list permission is true and the active profile
      // is a client. The profile check is re-read on each emission of the permission flow.
      observe(
        getAppPermissionState.forClient(AuthPermissions.ClientBulletList)
          .map { it && schedApp.controller.activeProfile.isClient() }
          .onStart {
          // Starts the stream with false so the card is hidden until the permission flow produces
          // its first value.
          emit(false)
        }
      ) { isAllowed ->
        binding.cvSickCerts.makeVisibleOrGone(isAllowed)
      }
    }

  }

  override fun onResume() {
    super.onResume()
    // Re-evaluated on each return to the foreground, so the entries match the current profile and
    // permissions rather than those seen at creation.
    checkPermissions()
  }

  private fun showEmployeeReportList() {
    val request = UserReportsRequest(
      schedApp.controller,
      schedApp.imageController
    )
    // The employee variant sets only the user auth id; the client report request below also sets
    // the client id as pCode.
    request.extpCode = schedApp.controller.userAuthId
    doAction(request, ReportListActivity::class.java) {
      // doAction runs this callback before starting ReportListActivity, so the request is already
      // stored on the controller when that screen opens.
      schedApp.controller.reportListRequest = request
    }
  }

  private fun showBonusList() {
    val request = ClientBonusListRequest(
      schedApp.controller,
      schedApp.imageController
    )
    // The bonus request carries both the client id and the user id.
    request.pcode = schedApp.controller.clientAuthId
    request.extpCode = schedApp.controller.userAuthId
    doAction(request, ClientBonusListActivity::class.java) {
      schedApp.controller.clientBonusListRequest = request
    }
  }

  private fun showReports() {
    val request = ClientReportsRequest(
      schedApp.controller,
      schedApp.imageController
    )
    request.pCode = schedApp.controller.clientAuthId
    request.extpCode = schedApp.controller.userAuthId
    doAction(request, ReportListActivity::class.java) {
      schedApp.controller.reportListRequest = request
    }
  }

  private fun editUser() {

    val request = ClientInfoRequest(
      schedApp.controller,
      schedApp.imageController
    )
    request.pCode = schedApp.controller.clientAuthId

    doAction(request, AccountEditActivity::class.java) {
      schedApp.controller.clientInfo = request
    }
  }

  private fun openProfileList() {
    // Opens the users list directly, with no request beforehand.
    startActivity(ListUsersActivity.createIntent(this))
  }

  private fun editEmployeeUser() {

    val request = UserInfoRequest(schedApp.controller, schedApp.imageController)
    request.pCode = schedApp.controller.userAuth.clientMainInfo.pCode

    doAction(request, AccountEditActivity::class.java) {
      schedApp.controller.userInfo = request
    }
  }

  private fun openSettings() {
    startActivity(Intent(this@MenuActivity, SettingsActivity::class.java))
  }

  private fun openInformation() {
    startActivity(AppInformationActivity.createIntent(this@MenuActivity))
  }

  private fun openSickCertificatesList() {
    startActivity(SickCertificatesHostActivity.createIntent(this@MenuActivity))
  }

  /**
   * Wraps a protocol request in a RequestAsyncTask that shows a loading message. On success it
   * first runs onSuccess and then, if classForOpen is non-null, starts that activity explicitly.
   * The failure path is left to RequestAsyncTask.
   */
  private fun<T : CustomProtocolRequest> doAction(request: T,
                                                  classForOpen: Class<*>?,
                                                  onSuccess: () -> Unit) {
    val requestTask = object : RequestAsyncTask<T>(
      applicationContext,
      LoaderManager.getInstance(
        this
      ),
      supportFragmentManager,
      schedApp,
      getString(R.string.progress_loading)
    ) {
      override fun onSuccessExecute() {
        onSuccess.invoke()
        classForOpen?.let { startActivity(Intent(this@MenuActivity, it)) }
      }

      // The task gets applicationContext in its constructor but answers with this activity when
      // asked for an activity context.
      override fun getActivityContext(): Context = this@MenuActivity
    }
    requestTask.execute(request)
  }


  private fun checkPermissions() {

    // Any exception while reading the active profile is treated as a non-employee.
    try {
      userIsEmployee = schedApp.controller.activeProfile.isEmployee
    } catch (e : Exception) {
      userIsEmployee = false
    }

    val appPermissions = schedApp.appComponent.appPermissions

    // The prescriptions card needs both the app-level permission and a client profile.
    viewBinding
      .cardPrescriptions
      .isVisible = appPermissions.isAmbPrescriptions() && schedApp.controller.activeProfile.isClient()

    val oAuth = schedApp.controller.oAuth

    // Each oAuth permission check falls back to false when oAuth or its authInfo is null, which
    // hides the entry. The employee branch leaves the price list entry as it was.
    if (userIsEmployee) {
      viewBinding.viewBonus.makeGone()
      viewBinding.viewReports.makeVisibleOrGone(
        oAuth?.authInfo?.existsPermission("employeeReports") ?: false
      )
    } else {
      // For non-employees only, the client auth's extended list is refreshed with the app as its
      // provider; nothing happens when clientAuth is null.
      schedApp.controller.clientAuth
        ?.initListViewController(
          schedApp as ExtendedListViewProvider
        )
        ?.refreshExtendedList()

      viewBinding.viewPriceList.makeVisibleOrGone(
        oAuth?.authInfo?.existsPermission("pricelist") ?: false
      )
      viewBinding.viewBonus.makeVisibleOrGone(
        oAuth?.authInfo?.existsPermission("bonus") ?: false
      )
      viewBinding.viewReports.makeVisibleOrGone(
        oAuth?.authInfo?.existsPermission("userReports") ?: false
      )
    }

    val userPermission = schedApp.appComponent.userPermission

    // Notifications follow the user permission flag and are re-read on every resume.
    viewBinding.viewNotifications.isVisible = userPermission.isEnableNotifications
    // Settings are hidden when a stored profile lists the active client as a represented person under another name
    viewBinding.viewSettings.makeVisibleOrGone(
      schedApp.profileStorage.profileList.mapNotNull {
        // For example, a stored profile with fullName "A" lists a represented person whose pCode
        // equals clientAuthId and whose pName is "B". That match makes the list non-empty, so
        // settings are hidden. With pName "A" there is no match, and settings stay visible. An
        // empty profile list also keeps them visible.
        it.clientRepresentList.find { represent ->
          (represent.pCode == schedApp.controller.clientAuthId) && (represent.pName != it.fullName)
        }
      }.isNullOrEmpty()
    )
  }


  internal val getApiVersion: GetApiVersionUseCase by inject()

}
