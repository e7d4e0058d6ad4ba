/*
 * Dagger factory for RemoteRecipeDataSourceImpl. get() asks the provider for a RecipesApi and
 * passes it to newInstance(), which builds a new data source on each call. create() wraps a
 * provider, and newInstance() takes a ready API.
 */
package ru.elmenia.data.source;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elmenia.data.api.RecipesApi;

public final class RemoteRecipeDataSourceImpl_Factory implements Factory<RemoteRecipeDataSourceImpl> {
  private final Provider<RecipesApi> apiProvider;

  public RemoteRecipeDataSourceImpl_Factory(Provider<RecipesApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteRecipeDataSourceImpl get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteRecipeDataSourceImpl_Factory create(Provider<RecipesApi> apiProvider) {
    return new RemoteRecipeDataSourceImpl_Factory(apiProvider);
  }

  public static RemoteRecipeDataSourceImpl newInstance(RecipesApi api) {
    return new RemoteRecipeDataSourceImpl(api);
  }
}
