/*
 * Registers one Koin singleton for each domain repository interface and for the app-permission
 * services, each backed by its matching Default implementation. Every binding's lambda builds its
 * object from other definitions resolved through get() and, for some, from the Android context.
 * Apart from the permissions resolver, every singleton is built lazily the first time something
 * asks for its interface. After that, the same instance is shared by every caller.
 */
package ru.elmenia.data.repository

import org.koin.android.ext.koin.androidContext
import ru.elmenia.data.DataModuleContext
import ru.elmenia.data.permission.AppPermissionManagerDefault
import ru.elmenia.data.permission.AppPermissionsResolver
import ru.elmenia.data.permission.AppPermissionsResolverDefault
import ru.elmenia.data.repository.app.AppInfoRepositoryDefault
import ru.elmenia.data.repository.auth.AuthPermissionsRepositoryDefault
import ru.elmenia.data.repository.client.ClientRepositoryDefault
import ru.elmenia.data.repository.direction.DirectionRepositoryDefault
import ru.elmenia.data.repository.doctor.DoctorsRepositoryDefault
import ru.elmenia.data.repository.employee.EmployeeRepositoryDefault
import ru.elmenia.data.repository.faq.FaqRepositoryDefault
import ru.elmenia.data.repository.filial.FilialsRepositoryDefault
import ru.elmenia.data.repository.message.MessageRepositoryDefault
import ru.elmenia.data.repository.monitoring.MonitoringRepositoryDefault
import ru.elmenia.data.repository.notification.NotificationRepositoryDefault
import ru.elmenia.data.repository.patient.PatientRepositoryDefault
import ru.elmenia.data.repository.payment.PaymentRepositoryDefault
import ru.elmenia.data.repository.profile.ProfileRepositoryDefault
import ru.elmenia.data.repository.schedule.ScheduleRepositoryDefault
import ru.elmenia.data.repository.server.ServerResourcesRepositoryDefault
import ru.elmenia.data.repository.treat.TreatPlaceFilesRepositoryDefault
import ru.elmenia.data.repository.treat.TreatPlaceRepositoryDefault
import ru.elmenia.data.repository.ambprescription.AmbPrescriptionRemindersRepositoryDefault
import ru.elmenia.data.repository.ambprescription.AmbPrescriptionRepositoryDefault
import ru.elmenia.domain.ambprescription.repository.AmbPrescriptionRemindersRepository
import ru.elmenia.domain.ambprescription.repository.AmbPrescriptionRepository
import ru.elmenia.domain.app.premission.AppPermissionManager
import ru.elmenia.domain.app.repository.AppInfoRepository
import ru.elmenia.domain.auth.repository.AuthPermissionsRepository
import ru.elmenia.domain.client.repository.ClientRepository
import ru.elmenia.domain.direction.repository.DirectionRepository
import ru.elmenia.domain.doctor.repository.DoctorsRepository
import ru.elmenia.domain.employee.repository.EmployeeRepository
import ru.elmenia.domain.faq.repository.FaqRepository
import ru.elmenia.domain.filial.repository.FilialsRepository
import ru.elmenia.domain.message.repository.MessageRepository
import ru.elmenia.domain.monitoring.repository.MonitoringRepository
import ru.elmenia.domain.notification.repository.NotificationRepository
import ru.elmenia.domain.patient.repository.PatientRepository
import ru.elmenia.domain.payment.repository.PaymentRepository
import ru.elmenia.domain.profile.repository.ProfileRepository
import ru.elmenia.domain.schedule.repository.ScheduleRepository
import ru.elmenia.domain.server.repository.ServerResourcesRepository
import ru.elmenia.domain.treat.repository.TreatPlaceFilesRepository
import ru.elmenia.domain.treat.repository.TreatPlaceRepository
import ru.elmenia.utils.include

/**
 * Runs on DataModuleContext and puts every binding inside the block handed to include, so these
 * definitions take effect wherever that context's modules are loaded.
 */
internal fun DataModuleContext.repositoriesModule() {
    include {
        // The permissions resolver is created eagerly when Koin starts.
        single<AppPermissionsResolver>(createdAtStart = true) { AppPermissionsResolverDefault(androidContext()) }
        // Koin infers each get() from the constructor parameter type at that position. If no
        // definition for that type is loaded, resolution fails when this singleton is first
        // requested, not when the module is declared.
        single<AppPermissionManager> { AppPermissionManagerDefault(get()) }

        // Bindings are typed to the interface, so consumers must inject ProfileRepository. Asking
        // Koin for ProfileRepositoryDefault directly finds no definition.
        single<ProfileRepository> { ProfileRepositoryDefault(get(), get()) }
        single<AppInfoRepository> { AppInfoRepositoryDefault(get(), get()) }
        single<AuthPermissionsRepository> { AuthPermissionsRepositoryDefault(get()) }
        single<DoctorsRepository> { DoctorsRepositoryDefault(get(), get()) }
        single<FilialsRepository> { FilialsRepositoryDefault(get(), get()) }
        single<ServerResourcesRepository> { ServerResourcesRepositoryDefault(get(), get()) }
        single<NotificationRepository> { NotificationRepositoryDefault(get()) }
        single<ScheduleRepository> { ScheduleRepositoryDefault(get(), get()) }
        single<PaymentRepository> { PaymentRepositoryDefault(get(), get()) }
        // Three dependencies are resolved here, one more than most repositories in this module.
        // Adding a parameter to the constructor means adding a matching get() here.
        single<PatientRepository> { PatientRepositoryDefault(get(), get(), get()) }
        single<TreatPlaceRepository> { TreatPlaceRepositoryDefault(get(), get()) }
        single<DirectionRepository> { DirectionRepositoryDefault(get(), get()) }
        single<AmbPrescriptionRepository> { AmbPrescriptionRepositoryDefault(get(), get()) }
        single<AmbPrescriptionRemindersRepository> {
            // androidContext() works only if Koin was started with an Android context supplied.
            // Otherwise Koin throws when this singleton is first created.
            AmbPrescriptionRemindersRepositoryDefault(androidContext(), get())
        }
        single<MonitoringRepository> { MonitoringRepositoryDefault(get(), get()) }
        // Like the patient repository, this one takes three resolved dependencies. Each must have
        // a binding in some loaded module.
        single<EmployeeRepository> { EmployeeRepositoryDefault(get(), get(), get()) }
        single<ClientRepository> { ClientRepositoryDefault(get(), get()) }
        // Takes the application context from Koin, not an Activity context. Because the singleton
        // outlives screens, holding that context does not tie it to any one screen's lifecycle.
        single<TreatPlaceFilesRepository> { TreatPlaceFilesRepositoryDefault(androidContext(), get()) }
        single<MessageRepository> { MessageRepositoryDefault(get()) }
        // Each interface is bound only once in this block. Binding the same type again in another
        // loaded module would clash with it or override it, depending on Koin's override settings.
        single<FaqRepository> { FaqRepositoryDefault(get()) }
    }
}
