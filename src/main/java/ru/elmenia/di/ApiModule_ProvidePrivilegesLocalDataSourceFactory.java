/*
 * Supplies LocalPrivilegesDataSource. get() takes a LocalPrivilegesDataSourceImpl from
 * implProvider and returns what ApiModule.providePrivilegesLocalDataSource makes of it, after a
 * null check.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.source.LocalPrivilegesDataSource;
import ru.elmenia.data.source.LocalPrivilegesDataSourceImpl;

public final class ApiModule_ProvidePrivilegesLocalDataSourceFactory implements Factory<LocalPrivilegesDataSource> {
  private final ApiModule module;

  private final Provider<LocalPrivilegesDataSourceImpl> implProvider;

  /**
   * Both references are only stored. implProvider is not queried until get(), so building the
   * factory creates no data source.
   */
  public ApiModule_ProvidePrivilegesLocalDataSourceFactory(ApiModule module, Provider<LocalPrivilegesDataSourceImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LocalPrivilegesDataSource get() {
    return providePrivilegesLocalDataSource(module, implProvider.get());
  }

  public static ApiModule_ProvidePrivilegesLocalDataSourceFactory create(ApiModule module, Provider<LocalPrivilegesDataSourceImpl> implProvider) {
    return new ApiModule_ProvidePrivilegesLocalDataSourceFactory(module, implProvider);
  }

  public static LocalPrivilegesDataSource providePrivilegesLocalDataSource(ApiModule instance, LocalPrivilegesDataSourceImpl impl) {
    // Throws NullPointerException through checkNotNullFromProvides when the module method returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providePrivilegesLocalDataSource(impl));
  }
}
