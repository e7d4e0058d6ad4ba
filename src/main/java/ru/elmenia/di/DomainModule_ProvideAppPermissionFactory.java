/*
 * Supplies AppPermission by taking an AppPermissionsImpl from implProvider on each get(). It
 * passes that object to DomainModule.provideAppPermission, which returns it unchanged.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.interaction.AppPermission;
import ru.elmenia.interaction.AppPermissionsImpl;

public final class DomainModule_ProvideAppPermissionFactory implements Factory<AppPermission> {
  private final DomainModule module;

  private final Provider<AppPermissionsImpl> implProvider;

  public DomainModule_ProvideAppPermissionFactory(DomainModule module, Provider<AppPermissionsImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public AppPermission get() {
    // implProvider is asked on every call; nothing is cached here.
    return provideAppPermission(module, implProvider.get());
  }

  public static DomainModule_ProvideAppPermissionFactory create(DomainModule module, Provider<AppPermissionsImpl> implProvider) {
    return new DomainModule_ProvideAppPermissionFactory(module, implProvider);
  }

  public static AppPermission provideAppPermission(DomainModule instance, AppPermissionsImpl impl) {
    // Static so the component can call the module directly. checkNotNullFromProvides throws
    // NullPointerException if the result is null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppPermission(impl));
  }
}
