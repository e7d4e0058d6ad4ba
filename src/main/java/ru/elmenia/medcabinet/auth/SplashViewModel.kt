/*
 * Routes an incoming push notification to the screen it refers to, after matching it to a stored
 * profile. onReceiveNotification checks the notification's site and login against profile storage.
 * It then raises either the remove-site dialog event or eventExecuteAuthUser with a callback. That
 * callback feeds actionConsumeNotification, whose pipeline calls resolveNotificationNavigation and
 * publishes the result as eventPushNavigationResult. Resolution picks a branch by notification
 * kind and permissions and loads records where needed, returning a PendingPushNavigation that
 * starts activities later with the observer's Context.
 */
package ru.elmenia.medcabinet.auth

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.util.Range
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.ambprescription.usecase.GetAllAmbPrescriptionsUseCase
import ru.elmenia.domain.app.usecase.SetupDefaultRequestsErrorMessageUseCase
import ru.elmenia.domain.auth.entity.AuthPermissions
import ru.elmenia.domain.auth.usecase.GetAuthPermissionStateUseCase
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.notification.usecase.UnsubscribeAllNotificationsUseCase
import ru.elmenia.domain.schedule.entity.ScheduleRecords
import ru.elmenia.domain.schedule.usecase.GetScheduleListUseCase
import ru.elmenia.domain.schedule.usecase.GetScheduleRecordsUseCase
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.domain.treat.usecase.GetTreatPlacesUseCase
import ru.elmenia.interaction.BottomNavigationPermission
import ru.elmenia.interaction.UserPermission
import ru.elmenia.medcabinet.doctor.DoctInformationAboutRecordActivity
import ru.elmenia.medcabinet.schedule.ScheduleListActivity
import ru.elmenia.medcabinet.schedule.ScheduleRecInfoActivity
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.tonometer.TonometerHostActivity
import ru.elmenia.medcabinet.treat.details.TreatPlaceDetailsHostActivity
import ru.elmenia.medcabinet.treat.list.TreatPlaceListHostActivity
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentActivity
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentIntentScreen
import ru.elmenia.medcabinet.user.menu.ambprescription.list.AmbPrescriptionListHostActivity
import ru.elmenia.medcabinet.user.messages.list.MessagesHostActivity
import ru.elmenia.medcabinet.user.profile.ProfileMenuHostActivity
import ru.elmenia.protocol.ScheduleListRequest
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.plusMonths
import ru.elmenia.utils.plusYears
import ru.elmenia.utils.takeIfNotBlank

/**
 * schedApp supplies both the profile storage used to match notifications and the auth controller
 * read by the last navigation branch.
 */
class SplashViewModel(
    private val schedApp: SchedApplication,
    private val bottomNavPermission: BottomNavigationPermission,
    private val userPermission: UserPermission,
    private val setupDefaultRequestsErrorMessage: SetupDefaultRequestsErrorMessageUseCase,
    private val unsubscribeAllNotifications: UnsubscribeAllNotificationsUseCase,
    private val getScheduleRecords: GetScheduleRecordsUseCase,
    private val getScheduleList: GetScheduleListUseCase,
    private val getTreatPlaces: GetTreatPlacesUseCase,
    private val getAuthPermissionState: GetAuthPermissionStateUseCase,
    private val getAllAmbPrescriptions: GetAllAmbPrescriptionsUseCase,
) : BaseSessionViewModel() {

    /**
     * Carries the site address to unsubscribe from; because the init pipeline uses mapLatest, a
     * new request cancels one still in progress.
     */
    private val actionUnsubscribeAllNotifications = ActionFlow<String>()
    /**
     * Notifications whose user has already been authorised; each is turned into navigation by the
     * init pipeline.
     */
    private val actionConsumeNotification = ActionFlow<NotificationData>()

    /**
     * Pairs the matched profile with a callback; nothing is resolved for the notification until
     * that callback is invoked, which queues it on actionConsumeNotification.
     */
    val eventExecuteAuthUser by vmEvent<Pair<ProfileStorage.ProfileItem, () -> Unit>>()
    val eventShowRemoveSiteAddressDialog by vmEvent<String>()
    val eventUnsubscribeAllNotificationResult by vmEvent<FResult<Unit>>()

    /**
     * Holds either a PendingPushNavigation to run with a Context, or the failure from a record
     * lookup during resolution.
     */
    val eventPushNavigationResult by vmNavigationEvent<FResult<PendingPushNavigation>>()

    init {
        viewModelScope.launch {
            // Runs in its own coroutine, so the pipelines below are set up without waiting for it.
            setupDefaultRequestsErrorMessage()
        }

        actionUnsubscribeAllNotifications
            .mapLatest {
                // Loading indicator stays active while unsubscribing
                val operator = activeLoadingOperator.jobOperator()
                // The operator is started and stopped around the call so the shared loading state
                // covers exactly the unsubscribe request.
                operator.start()
                try {
                    unsubscribeAllNotifications(it)
                } finally {
                    // In finally so the indicator stops even when the call throws or mapLatest
                    // cancels it for a newer request.
                    operator.stop()
                }
            }
            .onEach { call(eventUnsubscribeAllNotificationResult, it) }
            .launchIn(viewModelScope)

        // Uses map rather than mapLatest, so notifications are resolved one after another and a
        // slow lookup delays later ones instead of cancelling them.
        actionConsumeNotification
            .map { resolveNotificationNavigation(it) }
            .onEach { call(eventPushNavigationResult, it) }
            .launchIn(viewModelScope)
    }

    fun unsubscribeAllNotification(removeSiteAddress: String) {
        actionUnsubscribeAllNotifications.tryEmit(removeSiteAddress)
    }

    fun onReceiveNotification(data: NotificationData) {
        // A null or blank site address ends the method without raising any event.
        data.siteAddresses?.takeIfNotBlank()?.let { siteAddresses ->
            val profileStorage = schedApp.profileStorage
            // Profiles are reloaded from the application before each lookup below.
            profileStorage.loadProfile(schedApp)

            //Проверка АДРЕСа клиники
            if (profileStorage.getProfileBySite(siteAddresses) == null) {
                // An unknown site offers the removal dialog and skips authorisation entirely.
                showRemoveSiteAddress(siteAddresses)
                return
            }

            // Selects which of the site's profiles is looked up; the first matching check wins, so
            // doctor schedules use the employee profile, messages use the flag of the profile
            // found by site and login, and every other kind uses the non-employee profile.
            val isEmployee = when {
                data.isForScheduleRecord() -> false
                data.isForTreatPlace() -> false
                data.isForNotificationMessages() -> {
                    val item = profileStorage.findProfile(siteAddresses) { item, siteAddress ->
                        item.equalsSiteAndUser(siteAddress, data.userLogin)
                    }
                    item?.isEmployee == true
                }
                data.isForDoctorSchedule() -> true
                else -> false
            }

            // A known site with no profile for this login and employee flag also leads to the
            // removal dialog.
            schedApp.profileStorage.getProfileBySiteAndUser(siteAddresses, data.userLogin, isEmployee).also { profile ->
                if (profile != null) {
                    call(eventExecuteAuthUser, profile to {
                        actionConsumeNotification.tryEmit(data)
                    })
                    //Проверка ПОЛЬЗОВАТЕЛЬСКИЙ профайл
                } else {
                    showRemoveSiteAddress(siteAddresses)
                }
            }
        }
    }

    private fun showRemoveSiteAddress(siteAddresses: String) {
        // The site field may hold several comma-separated addresses, and only the first is shown;
        // for "a,b" the dialog gets "a".
        val siteAddress = siteAddresses.split(",").first()
        call(eventShowRemoveSiteAddressDialog, siteAddress)
    }

    /**
     * The branches are checked in order, and each permission check runs only when its kind
     * matches. When a kind's permission is missing, the notification falls through to the later
     * branches. For example, a schedule-record notification with the schedule tab hidden opens
     * messages when notifications are enabled, and otherwise opens the auth main screen.
     */
    suspend fun resolveNotificationNavigation(data: NotificationData): FResult<PendingPushNavigation> = when {
        data.isForScheduleRecord() && bottomNavPermission.isVisibleNavSchedule -> scheduleRecNavigation(data.recId)
        data.isForTreatPlace() && bottomNavPermission.isVisibleNavMedcard -> treatPlaceNavigation(data.recId)
        data.isForDoctorSchedule() -> doctorScheduleNavigation(data.recId)
        data.isForAmbPrescription() && hasAuthPermission(AuthPermissions.AmbPrescriptions) -> ambPrescriptionNavigation(data.recId)
        // Both activities are started in order, so the tonometer screen opens over the profile
        // menu; a recId that is not a number passes a null id.
        data.isForTonometer() && hasAuthPermission(AuthPermissions.Tonometer) -> {
            FResult.Success(PendingPushNavigation { context ->
                context.startActivity(ProfileMenuHostActivity.createIntent(context))
                context.startActivity(TonometerHostActivity.createIntent(context, data.recId?.toLongOrNull()))
            })
        }
        // Any notification not handled above opens the messages list over the profile menu,
        // provided notifications are enabled for the user.
        userPermission.isEnableNotifications -> FResult.Success(PendingPushNavigation { context ->
            context.startActivity(Intent(context, ProfileMenuHostActivity::class.java))
            context.startActivity(MessagesHostActivity.createIntent(context))
        })
        else -> {
            // Prefers the client auth and falls back to the user auth; the !! throws if both are
            // null.
            val authRequest = schedApp.controller.clientAuth ?: schedApp.controller.userAuth!!
            val authClass = schedApp.getAuthMainActivity(authRequest)
            FResult.Success(PendingPushNavigation { context ->
                context.startActivity(Intent(context, authClass))
            })
        }
    }

    /**
     * Suspends until the client permission flow emits, and uses its first value only.
     */
    private suspend fun hasAuthPermission(permissions: AuthPermissions) = getAuthPermissionState.forClient(permissions).first()

    /**
     * Parcelable is implemented by hand, so the write order in writeToParcel must match the read
     * order in CREATOR field for field.
     */
    data class NotificationData(
        val siteAddresses: String?,
        val eventType: String?,
        val userLogin: String?,
        val recType: String?,
        val recId: String?,
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(siteAddresses)
            dest.writeString(eventType)
            dest.writeString(userLogin)
            dest.writeString(recType)
            dest.writeString(recId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotificationData> = object : Parcelable.Creator<NotificationData> {
                // Reads the strings in the same order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel) = NotificationData(
                    siteAddresses = parcel.readString(),
                    eventType = parcel.readString(),
                    userLogin = parcel.readString(),
                    recType = parcel.readString(),
                    recId = parcel.readString(),
                )

                override fun newArray(size: Int) = arrayOfNulls<NotificationData?>(size)
            }
        }
    }

    /**
     * Lets navigation be resolved inside the view model without a Context; the observer calls
     * execute with its own Context.
     */
    fun interface PendingPushNavigation {
        fun execute(context: Context)
    }

    /**
     * With no recId it returns the appointment screen without a lookup. When the record is found,
     * its details open over that screen; when it is not found, only the appointment screen opens.
     * A failed lookup is returned as the result.
     */
    private suspend fun scheduleRecNavigation(recId: String?): FResult<PendingPushNavigation> {
        val fallback = PendingPushNavigation { context ->
            context.startActivity(AppointmentActivity.createIntent(context, AppointmentIntentScreen))
        }
        if (recId == null) return FResult.Success(fallback)
        // Only records the use case returns for the range 1..20, from one year before now to one
        // year after, are searched; anything outside gives the fallback.
        val result = getScheduleRecords(
            IntRange(1, 20),
            Date().let { Range.create(it.plusYears(-1), it.plusYears(1)) },
        )
        if (result.isSuccess) {
            val item = (result as FResult.Success<ScheduleRecords>).data.items.firstOrNull { it.schedId == recId }
            return FResult.Success(if (item != null) {
                PendingPushNavigation { context ->
                    fallback.execute(context)
                    context.startActivity(ScheduleRecInfoActivity.getIntent(context, item))
                }
            } else {
                fallback
            })
        }
        // A failed lookup is passed on unchanged, so the observer receives the original failure
        // instead of a fallback.
        @Suppress("UNCHECKED_CAST")
        return result as FResult<PendingPushNavigation>
    }

    private suspend fun treatPlaceNavigation(recId: String?): FResult<PendingPushNavigation> {
        val fallback = PendingPushNavigation { context ->
            context.startActivity(TreatPlaceListHostActivity.createIntent(context))
        }
        if (recId == null) return FResult.Success(fallback)
        // Searches from one year back up to now within range 1..40, matching protocolId as text,
        // so protocolId 15 matches recId "15".
        val result = getTreatPlaces(
            Date().let { PeriodRange(it.plusYears(-1), it) },
            IntRange(1, 40),
        )
        if (result.isSuccess) {
            val item = (result as FResult.Success<List<TreatPlaceInfo>>).data.firstOrNull { it.protocolId.toString() == recId }
            return FResult.Success(if (item != null) {
                PendingPushNavigation { context ->
                    fallback.execute(context)
                    context.startActivity(TreatPlaceDetailsHostActivity.createIntent(context, item))
                }
            } else {
                fallback
            })
        }
        // A failed load is passed on unchanged.
        @Suppress("UNCHECKED_CAST")
        return result as FResult<PendingPushNavigation>
    }

    private suspend fun doctorScheduleNavigation(recId: String?): FResult<PendingPushNavigation> {
        val fallback = PendingPushNavigation { context ->
            context.startActivity(ScheduleListActivity.newIntent(context))
        }
        if (recId == null) return FResult.Success(fallback)
        // Searches one month either side of now; the details screen receives the whole loaded list
        // together with the matching schedId.
        val result = getScheduleList.withRequest(
            Date().let { PeriodRange(it.plusMonths(-1), it.plusMonths(1)) },
        )
        if (result.isSuccess) {
            val data = (result as FResult.Success<ScheduleListRequest>).data
            val item = data.scheduleList.firstOrNull { it.schedId == recId }
            return FResult.Success(if (item != null) {
                PendingPushNavigation { context ->
                    fallback.execute(context)
                    context.startActivity(
                        DoctInformationAboutRecordActivity.getIntent(context, data, item.schedId)
                    )
                }
            } else {
                fallback
            })
        }
        // A failed load is passed on unchanged.
        @Suppress("UNCHECKED_CAST")
        return result as FResult<PendingPushNavigation>
    }

    /**
     * recId is not read here; the result always opens the prescription list.
     */
    private suspend fun ambPrescriptionNavigation(
        recId: String?,
    ): FResult<PendingPushNavigation> {
        val fallback = PendingPushNavigation { context ->
            context.startActivity(AmbPrescriptionListHostActivity.createIntent(context))
        }
        return FResult.Success(PendingPushNavigation { context ->
            fallback.execute(context)
        })
    }
}
