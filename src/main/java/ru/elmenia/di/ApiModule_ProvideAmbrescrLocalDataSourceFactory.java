/*
 * Supplies LocalAmbprescrDataSource to the Dagger graph through
 * ApiModule.provideAmbrescrLocalDataSource. That method receives the LocalAmbprescrDataSourceImpl
 * that implProvider yields on each get().
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.source.LocalAmbprescrDataSource;
import ru.elmenia.data.source.LocalAmbprescrDataSourceImpl;

public final class ApiModule_ProvideAmbrescrLocalDataSourceFactory implements Factory<LocalAmbprescrDataSource> {
  private final ApiModule module;

  private final Provider<LocalAmbprescrDataSourceImpl> implProvider;

  public ApiModule_ProvideAmbrescrLocalDataSourceFactory(ApiModule module, Provider<LocalAmbprescrDataSourceImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LocalAmbprescrDataSource get() {
    // Each call makes a new request to implProvider. The factory keeps no instance of its own, so
    // any sharing comes from that provider's scope.
    return provideAmbrescrLocalDataSource(module, implProvider.get());
  }

  public static ApiModule_ProvideAmbrescrLocalDataSourceFactory create(ApiModule module, Provider<LocalAmbprescrDataSourceImpl> implProvider) {
    return new ApiModule_ProvideAmbrescrLocalDataSourceFactory(module, implProvider);
  }

  public static LocalAmbprescrDataSource provideAmbrescrLocalDataSource(ApiModule instance, LocalAmbprescrDataSourceImpl impl) {
    // A null from the module method makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAmbrescrLocalDataSource(impl));
  }
}
