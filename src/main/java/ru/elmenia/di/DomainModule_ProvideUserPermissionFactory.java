/*
 * Supplies UserPermission on each get() by running the UserPermissionImpl from implProvider
 * through DomainModule.provideUserPermission, which returns it as is.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.interaction.UserPermission;
import ru.elmenia.interaction.UserPermissionImpl;

public final class DomainModule_ProvideUserPermissionFactory implements Factory<UserPermission> {
  private final DomainModule module;

  private final Provider<UserPermissionImpl> implProvider;

  public DomainModule_ProvideUserPermissionFactory(DomainModule module, Provider<UserPermissionImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public UserPermission get() {
    // implProvider is queried on every call, so any sharing of the implementation comes from that
    // provider's scope.
    return provideUserPermission(module, implProvider.get());
  }

  public static DomainModule_ProvideUserPermissionFactory create(DomainModule module, Provider<UserPermissionImpl> implProvider) {
    return new DomainModule_ProvideUserPermissionFactory(module, implProvider);
  }

  public static UserPermission provideUserPermission(DomainModule instance, UserPermissionImpl impl) {
    // checkNotNullFromProvides throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideUserPermission(impl));
  }
}
