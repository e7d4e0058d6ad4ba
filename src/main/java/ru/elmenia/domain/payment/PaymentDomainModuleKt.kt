/*
 * Registers the payment use cases as Koin factory definitions through include on a
 * DomainModuleContext, so each lookup builds a new instance. Every use case gets its dependencies
 * from get(), resolved from the surrounding Koin graph.
 */
package ru.elmenia.domain.payment

import org.koin.core.module.dsl.onOptions
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.payment.usecase.GeneratePaymentUriUseCase
import ru.elmenia.domain.payment.usecase.GetAllPaymentsUseCase
import ru.elmenia.domain.payment.usecase.GetNotPayedPaymentsCountUseCase
import ru.elmenia.domain.payment.usecase.GetNotPayedPaymentsUseCase
import ru.elmenia.domain.payment.usecase.GetPaymentsByOrderIdUseCase
import ru.elmenia.utils.include

public fun DomainModuleContext.paymentDomainModule(): Unit = include {
  factory {
      GetAllPaymentsUseCase(this.get())
    }.onOptions(null)
  factory {
      GetNotPayedPaymentsUseCase(this.get())
    }.onOptions(null)
  factory {
      GetNotPayedPaymentsCountUseCase(this.get())
    }.onOptions(null)
  factory {
      GetPaymentsByOrderIdUseCase(this.get())
    }.onOptions(null)
  factory {
      // The second argument names SchedControllerAppRepository explicitly, while the first
      // argument's type is inferred from the constructor parameter.
      GeneratePaymentUriUseCase(this.get(), this.get<SchedControllerAppRepository>())
    }.onOptions(null)
}
