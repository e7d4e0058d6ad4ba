/*
 * Supplies PrivilegeRepository by sending the PrivilegeRepositoryImpl from implProvider through
 * ApiModule.providePrivilegesRepository on each get().
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.repository.PrivilegeRepository;
import ru.elmenia.data.repository.PrivilegeRepositoryImpl;

public final class ApiModule_ProvidePrivilegesRepositoryFactory implements Factory<PrivilegeRepository> {
  private final ApiModule module;

  private final Provider<PrivilegeRepositoryImpl> implProvider;

  public ApiModule_ProvidePrivilegesRepositoryFactory(ApiModule module, Provider<PrivilegeRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public PrivilegeRepository get() {
    // Every call asks implProvider again. This factory caches nothing, so sharing of the
    // repository depends on that provider.
    return providePrivilegesRepository(module, implProvider.get());
  }

  /**
   * Static entry used to build the factory from the module and the implementation provider.
   */
  public static ApiModule_ProvidePrivilegesRepositoryFactory create(ApiModule module, Provider<PrivilegeRepositoryImpl> implProvider) {
    return new ApiModule_ProvidePrivilegesRepositoryFactory(module, implProvider);
  }

  public static PrivilegeRepository providePrivilegesRepository(ApiModule instance, PrivilegeRepositoryImpl impl) {
    // A null from ApiModule makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePrivilegesRepository(impl));
  }
}
