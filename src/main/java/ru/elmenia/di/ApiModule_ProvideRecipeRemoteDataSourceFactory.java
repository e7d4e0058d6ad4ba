/*
 * Supplies RemoteRecipeDataSource by handing the RemoteRecipeDataSourceImpl from implProvider to
 * ApiModule.provideRecipeRemoteDataSource and returning its null-checked result. create and the
 * static provide method let the component wire it up without an instance.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.source.RemoteRecipeDataSource;
import ru.elmenia.data.source.RemoteRecipeDataSourceImpl;

public final class ApiModule_ProvideRecipeRemoteDataSourceFactory implements Factory<RemoteRecipeDataSource> {
  private final ApiModule module;

  private final Provider<RemoteRecipeDataSourceImpl> implProvider;

  public ApiModule_ProvideRecipeRemoteDataSourceFactory(ApiModule module, Provider<RemoteRecipeDataSourceImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public RemoteRecipeDataSource get() {
    // implProvider is asked on every call; this factory keeps no instance.
    return provideRecipeRemoteDataSource(module, implProvider.get());
  }

  public static ApiModule_ProvideRecipeRemoteDataSourceFactory create(ApiModule module, Provider<RemoteRecipeDataSourceImpl> implProvider) {
    return new ApiModule_ProvideRecipeRemoteDataSourceFactory(module, implProvider);
  }

  public static RemoteRecipeDataSource provideRecipeRemoteDataSource(ApiModule instance, RemoteRecipeDataSourceImpl impl) {
    // checkNotNullFromProvides throws NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(instance.provideRecipeRemoteDataSource(impl));
  }
}
