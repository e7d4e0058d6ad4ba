/*
 * Supplies RemoteAmbprescrDataSource to the Dagger graph. get() pulls a
 * RemoteAmbprescrDataSourceImpl from implProvider and passes it to
 * ApiModule.provideAmbprescrDataSource, whose result is returned after a null check.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.source.RemoteAmbprescrDataSource;
import ru.elmenia.data.source.RemoteAmbprescrDataSourceImpl;

public final class ApiModule_ProvideAmbprescrDataSourceFactory implements Factory<RemoteAmbprescrDataSource> {
  private final ApiModule module;

  private final Provider<RemoteAmbprescrDataSourceImpl> implProvider;

  public ApiModule_ProvideAmbprescrDataSourceFactory(ApiModule module, Provider<RemoteAmbprescrDataSourceImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public RemoteAmbprescrDataSource get() {
    // implProvider is asked again on every call and this factory keeps no instance of its own.
    // Whether callers share one implementation therefore depends on how that provider is scoped.
    return provideAmbprescrDataSource(module, implProvider.get());
  }

  public static ApiModule_ProvideAmbprescrDataSourceFactory create(ApiModule module, Provider<RemoteAmbprescrDataSourceImpl> implProvider) {
    return new ApiModule_ProvideAmbprescrDataSourceFactory(module, implProvider);
  }

  public static RemoteAmbprescrDataSource provideAmbprescrDataSource(ApiModule instance, RemoteAmbprescrDataSourceImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideAmbprescrDataSource(impl));
  }
}
