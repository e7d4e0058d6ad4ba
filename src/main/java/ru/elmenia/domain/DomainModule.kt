/*
 * Builds one Koin module that holds the registrations of every domain area. Each area is an
 * extension function on DomainModuleContext. Wrapping the Koin module in that context lets all of
 * those functions add their definitions to the same module. The area functions run in the order
 * they are listed.
 */
package ru.elmenia.domain

import org.koin.dsl.module
import ru.elmenia.domain.ambprescription.ambPrescriptionDomainModule
import ru.elmenia.domain.app.appDomainModule
import ru.elmenia.domain.auth.authDomainModule
import ru.elmenia.domain.client.clientDomainModule
import ru.elmenia.domain.direction.directionsDomainModule
import ru.elmenia.domain.doctor.doctorDomainModule
import ru.elmenia.domain.employee.employeeDomainModule
import ru.elmenia.domain.faq.faqDomainModule
import ru.elmenia.domain.feedback.feedbackDomainModule
import ru.elmenia.domain.filial.filialDomainModule
import ru.elmenia.domain.geo.geoDomainModule
import ru.elmenia.domain.media.mediaDomainModule
import ru.elmenia.domain.message.messageDomainModule
import ru.elmenia.domain.monitoring.monitoringDomainModule
import ru.elmenia.domain.notification.notificationDomainModule
import ru.elmenia.domain.patient.patientDomainModule
import ru.elmenia.domain.payment.paymentDomainModule
import ru.elmenia.domain.profile.profileDomainModule
import ru.elmenia.domain.schedule.scheduleDomainModule
import ru.elmenia.domain.server.serverResourcesDomainModule
import ru.elmenia.domain.treat.treatDomainModule

/**
 * Each call returns a new Module, so the caller decides when to load it into Koin.
 */
fun domainModule() = module {
    // `with` makes the context the receiver, so each area's DomainModuleContext extension can be
    // called without a qualifier.
    with(DomainModuleContext(this)) {
        appDomainModule()
        authDomainModule()
        notificationDomainModule()
        profileDomainModule()
        clientDomainModule()
        serverResourcesDomainModule()
        doctorDomainModule()
        scheduleDomainModule()
        paymentDomainModule()
        filialDomainModule()
        mediaDomainModule()
        feedbackDomainModule()
        patientDomainModule()
        treatDomainModule()
        directionsDomainModule()
        ambPrescriptionDomainModule()
        monitoringDomainModule()
        employeeDomainModule()
        messageDomainModule()
        geoDomainModule()
        faqDomainModule()
    }
}
