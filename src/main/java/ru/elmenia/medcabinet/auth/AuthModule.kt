/*
 * Declares the Koin dependency graph for the sign-in flow, where the splash, phone-entry and
 * SMS-code screens each get their view model inside their own activity scope. Bindings tagged with
 * LOCAL_AUTH_SCOPE form a chain. The controller repository from LocalCommonFrameworkManager feeds
 * the permissions repository and the captcha check, and the login view models then resolve these
 * by that same qualifier.
 */
package ru.elmenia.medcabinet.auth

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.ambprescription.usecase.GetAllAmbPrescriptionsUseCase
import ru.elmenia.domain.app.usecase.SetupDefaultRequestsErrorMessageUseCase
import ru.elmenia.domain.auth.repository.AuthPermissionsRepository
import ru.elmenia.domain.auth.usecase.GetAuthPermissionStateUseCase
import ru.elmenia.domain.notification.usecase.UnsubscribeAllNotificationsUseCase
import ru.elmenia.domain.schedule.usecase.GetScheduleListUseCase
import ru.elmenia.domain.schedule.usecase.GetScheduleRecordsUseCase
import ru.elmenia.domain.treat.usecase.GetTreatPlacesUseCase
import ru.elmenia.data.repository.auth.AuthPermissionsRepositoryDefault
import ru.elmenia.interaction.BottomNavigationPermission
import ru.elmenia.interaction.LoginClientInit
import ru.elmenia.interaction.UserPermission
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.usecase.IsRequiredCaptchaChallengeUseCase
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.share.SmsTimer
import ru.elmenia.medframework.LocalCommonFrameworkManager

/**
 * This qualifier keeps these auth bindings apart from any unqualified bindings of the same type,
 * so every lookup for them must pass it, as the get calls below do.
 */
val LOCAL_AUTH_SCOPE: StringQualifier = qualifier("AuthModule.LOCAL_AUTH_SCOPE")

/**
 * Модуль зависимостей для работы авторизации пользователей
 */

fun authModule() = module {
    scope<SplashActivity> {
        viewModel {
            SplashViewModel(
                schedApp = get(),
                bottomNavPermission = get(),
                userPermission = get(),
                setupDefaultRequestsErrorMessage = get(),
                unsubscribeAllNotifications = get(),

                getScheduleRecords = get(),
                getScheduleList = get(),
                getTreatPlaces = get(),
                getAuthPermissionState = get(),
                getAllAmbPrescriptions = get(),
            )
        }
    }

    // Created once on first request and then shared; it holds whichever repository
    // LocalCommonFrameworkManager returns at that first moment.
    single<SchedControllerAppRepository>(LOCAL_AUTH_SCOPE) {
        LocalCommonFrameworkManager.getControllerRepository()
    }

    single<AuthPermissionsRepository>(LOCAL_AUTH_SCOPE) {
        AuthPermissionsRepositoryDefault(
            schedControllerAppRepository = get(LOCAL_AUTH_SCOPE),
        )
    }

    // A factory, so the string resource is read again on every resolution; both login view models
    // unwrap it to its plain value.
    factory {
        CfgSiteAddress(value = androidContext().getString(R.string.config_site_address))
    }

    // A factory, so each view model that asks receives a new use case instance wrapping the shared
    // qualified repository.
    factory<IsRequiredCaptchaChallengeUseCase>(LOCAL_AUTH_SCOPE) {
        IsRequiredCaptchaChallengeUseCase(
            schedControllerAppRepository = get(LOCAL_AUTH_SCOPE),
        )
    }

    // Экраны ввода номера и ввода SMS-кода

    scope<LoginSmsActivity> {
        // Each view model builds its own SmsTimer from the application, so timers are never shared
        // between the two SMS screens.
        viewModel {
            val application = get<SchedApplication>()
            LoginSmsViewModel(
                siteAddress = get<CfgSiteAddress>().value,
                isRequiredCaptchaChallenge = get(LOCAL_AUTH_SCOPE),
                authPermissions = get(LOCAL_AUTH_SCOPE),
                smsTimer = SmsTimer(application),
            )
        }
    }

    scope<LoginSmsCompleteActivity> {
        // Koin passes the parameters by position, so callers must supply them in this order: the
        // registration token first, then the login init data.
        viewModel { (rToken: String, paramsForInit: LoginClientInit.DataForLoginClientInit) ->
            val application = get<SchedApplication>()
            // profileStorage is passed as a lambda, so the application's storage is read each time
            // the view model calls it, not when the view model is built.
            LoginSmsCompleteViewModel(
                siteAddress = get<CfgSiteAddress>().value,
                isRequiredCaptchaChallengeUseCase = get(LOCAL_AUTH_SCOPE),
                localSchedControllerRepository = get(LOCAL_AUTH_SCOPE),
                smsTimer = SmsTimer(application),
                profileStorage = { application.profileStorage },
                rToken = rToken,
                paramsForInit = paramsForInit,
            )
        }
    }

}
