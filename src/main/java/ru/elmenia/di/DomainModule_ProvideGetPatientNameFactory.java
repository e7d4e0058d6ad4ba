/*
 * Supplies GetPatientName on each get() by passing the GetPatientNameImpl from implProvider to
 * DomainModule.provideGetPatientName, which returns the same object.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.interaction.GetPatientName;
import ru.elmenia.interaction.GetPatientNameImpl;

public final class DomainModule_ProvideGetPatientNameFactory implements Factory<GetPatientName> {
  private final DomainModule module;

  private final Provider<GetPatientNameImpl> implProvider;

  public DomainModule_ProvideGetPatientNameFactory(DomainModule module, Provider<GetPatientNameImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public GetPatientName get() {
    // No instance is kept here; every call asks implProvider again.
    return provideGetPatientName(module, implProvider.get());
  }

  /**
   * Static entry for building the factory from the module and the implementation provider.
   */
  public static DomainModule_ProvideGetPatientNameFactory create(DomainModule module, Provider<GetPatientNameImpl> implProvider) {
    return new DomainModule_ProvideGetPatientNameFactory(module, implProvider);
  }

  public static GetPatientName provideGetPatientName(DomainModule instance, GetPatientNameImpl impl) {
    // A null result makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetPatientName(impl));
  }
}
