/*
 * Builds the app's Koin dependency graph and then registers its feature screens. `setup` starts
 * Koin with the application object, the dependencies bridged from `AppComponent`, the layer
 * modules, the navigation module and the screen modules. It then pulls a `ScreenRegistration` from
 * the started container, wraps it in an `AppFeaturesContext`, and calls each feature's
 * registration extension on it. The navigation module keeps one `ScreenManager` singleton and
 * exposes it through three interfaces, so screens registered by features are seen by the fragment
 * and intent providers. Koin must be started before `loadFeatures` runs, because the context is
 * built from the container.
 */
package ru.elmenia.di

import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

import ru.elmenia.common.ResourceStringResolver
import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.feature.AppFeaturesContextDefault
import ru.elmenia.core.navigation.LocalCiceroneHolder
import ru.elmenia.core.navigation.LocalCiceroneHolderDefault
import ru.elmenia.core.navigation.ScreenManager
import ru.elmenia.core.navigation.ScreenRegistration
import ru.elmenia.core.navigation.ScreenResultBus
import ru.elmenia.core.navigation.ScreenResultBusDefault
import ru.elmenia.core.navigation.fragment.ScreenFragmentProvider
import ru.elmenia.core.navigation.intent.IntentProvider
import ru.elmenia.data.dataModule
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.domainModule
import ru.elmenia.interaction.BottomNavigationPermission
import ru.elmenia.interaction.UserPermission
import ru.elmenia.medcabinet.auth.authModule
import ru.elmenia.medcabinet.direction.featureDirection
import ru.elmenia.medcabinet.patient.bonus.featureClientBonusList
import ru.elmenia.medcabinet.patient.report.featureClientReportsList
import ru.elmenia.medcabinet.patient.sickcertificates.featureSickCertificates
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.share.doctordetails.doctorDetailsScreenModule
import ru.elmenia.medcabinet.share.filialdetails.filialDetailsScreenModule
import ru.elmenia.medcabinet.tonometer.featureTonometer
import ru.elmenia.medcabinet.treat.featureTreatPlace
import ru.elmenia.medcabinet.user.appointment.featureAppointment
import ru.elmenia.medcabinet.user.menu.account.featureAccount
import ru.elmenia.medcabinet.user.menu.ambprescription.featureAmbPrescription
import ru.elmenia.medcabinet.user.menu.faq.featureFaq
import ru.elmenia.medcabinet.user.messages.featureMessage
import ru.elmenia.medcabinet.user.payment.featurePayment
import ru.elmenia.medcabinet.user.payment.offer.offerDetailScreenModule
import ru.elmenia.medcabinet.user.profile.featureProfile
import ru.elmenia.medframework.medFrameworkModule
import ru.elmenia.platform.platformModule
import ru.elmenia.services.servicesModule

/** Koin qualifier for the navigation instance [ScreenManager]. */
private val LOCAL_SCREEN_MANAGER = named("NavigationModule.LOCAL_SCREEN_MANAGER")

fun setup(application: SchedApplication, appComponent: AppComponent) {
    startKoin {
        androidContext(application)

        // Application
        modules(
            module {
                // The application is a singleton under its own type. The `ResourceStringResolver`
                // factory hands back that same object on every request rather than building a new
                // one.
                single { application }
                factory<ResourceStringResolver> { application }
            }
        )

        // DI modules
        modules(
            appComponentModule(appComponent),
            platformModule(),
            servicesModule(application),
            medFrameworkModule(application),
            dataModule(application),
            navigationModule(),
            domainModule(),
        )

        // Screen modules are added in their own `modules` call after the infrastructure modules.
        // Koin resolves definitions only when they are requested, so the order of these calls does
        // not need to match the order of dependencies.
        modules(screenModules())
    }

    // `getKoinScope` reads the container started just above. `ScreenRegistration` resolves through
    // its factory to the qualified `ScreenManager` singleton, so features register into the same
    // manager the providers read from.
    val context: AppFeaturesContext = AppFeaturesContextDefault(
        screenRegistration = application.getKoinScope().get<ScreenRegistration>()
    )

    // Runs only after Koin has started, so feature code may resolve dependencies from the
    // container.
    loadFeatures(context = context)
}

/**
 * DI module exposing dependencies provided by the [appComponent].
 */
private fun appComponentModule(appComponent: AppComponent): Module = module {
    // Each lambda reads the `appComponent` property again on every request. Koin caches nothing
    // here, and callers get whatever the component returns at that moment.
    factory<SchedControllerAppRepository> {
        appComponent.schedControllerRepository
    }
    factory<BottomNavigationPermission> {
        appComponent.bottomNavigationPermissions
    }
    factory<UserPermission> {
        appComponent.userPermission
    }
}

/**
 * Koin module for navigation dependencies.
 */
private fun navigationModule(): Module = module {
    single<LocalCiceroneHolder> {
        LocalCiceroneHolderDefault()
    }
    single<ScreenResultBus> {
        ScreenResultBusDefault()
    }
    // Defined only under `LOCAL_SCREEN_MANAGER`. An unqualified `get<ScreenManager>()` would not
    // find it; the three factories below are the way in.
    single<ScreenManager>(qualifier = LOCAL_SCREEN_MANAGER) {
        ScreenManager()
    }
    // Each of the three factories returns the one `ScreenManager` instance, typed as a different
    // interface it implements. Registration and lookup therefore share state.
    factory<ScreenRegistration> {
        get<ScreenManager>(qualifier = LOCAL_SCREEN_MANAGER)
    }
    factory<ScreenFragmentProvider> {
        get<ScreenManager>(qualifier = LOCAL_SCREEN_MANAGER)
    }
    factory<IntentProvider> {
        get<ScreenManager>(qualifier = LOCAL_SCREEN_MANAGER)
    }
}

/**
 * Module for registering screen-level dependencies and components.
 */
private fun screenModules(): Module = module {
    // `includes` merges each screen module's definitions into this module.
    includes(authModule())
    includes(offerDetailScreenModule())
    includes(doctorDetailsScreenModule())
    includes(filialDetailsScreenModule())
}

/**
 * Loads and initializes features in the application context.
 *
 * @param context The application features context to use for feature initialization
 */
private fun loadFeatures(
    context: AppFeaturesContext,
) {
    // Each extension registers its feature through `context`. The calls run in the order listed,
    // and each feature registers once per `setup` call.
    context.featurePayment()
    context.featureAppointment()
    context.featureProfile()
    context.featureSickCertificates()
    context.featureClientBonusList()
    context.featureClientReportsList()
    context.featureAmbPrescription()
    context.featureTonometer()
    context.featureTreatPlace()
    context.featureDirection()
    context.featureAccount()
    context.featureMessage()
    context.featureFaq()

}
