/*
 * Supplies BottomNavigationPermission. get() takes a BottomNavigationPermissionImpl from
 * implProvider and returns it through DomainModule.provideBottomNavigationPermissions, which hands
 * it back unchanged, after a null check.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.interaction.BottomNavigationPermission;
import ru.elmenia.interaction.BottomNavigationPermissionImpl;

public final class DomainModule_ProvideBottomNavigationPermissionsFactory implements Factory<BottomNavigationPermission> {
  private final DomainModule module;

  private final Provider<BottomNavigationPermissionImpl> implProvider;

  public DomainModule_ProvideBottomNavigationPermissionsFactory(DomainModule module, Provider<BottomNavigationPermissionImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public BottomNavigationPermission get() {
    // Each call resolves implProvider anew. Whether callers share one permission object depends on
    // that provider, not on this factory.
    return provideBottomNavigationPermissions(module, implProvider.get());
  }

  public static DomainModule_ProvideBottomNavigationPermissionsFactory create(DomainModule module, Provider<BottomNavigationPermissionImpl> implProvider) {
    return new DomainModule_ProvideBottomNavigationPermissionsFactory(module, implProvider);
  }

  public static BottomNavigationPermission provideBottomNavigationPermissions(DomainModule instance, BottomNavigationPermissionImpl impl) {
    // checkNotNullFromProvides throws NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideBottomNavigationPermissions(impl));
  }
}
