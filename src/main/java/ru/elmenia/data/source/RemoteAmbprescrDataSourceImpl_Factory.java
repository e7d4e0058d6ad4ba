/*
 * Dagger factory for RemoteAmbprescrDataSourceImpl. get() asks the provider for an AmbprescrApi
 * and passes it to newInstance(), which builds a new data source on each call. create() wraps a
 * provider, and newInstance() takes a ready API.
 */
package ru.elmenia.data.source;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elmenia.data.api.AmbprescrApi;

public final class RemoteAmbprescrDataSourceImpl_Factory implements Factory<RemoteAmbprescrDataSourceImpl> {
  private final Provider<AmbprescrApi> apiProvider;

  public RemoteAmbprescrDataSourceImpl_Factory(Provider<AmbprescrApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteAmbprescrDataSourceImpl get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteAmbprescrDataSourceImpl_Factory create(Provider<AmbprescrApi> apiProvider) {
    return new RemoteAmbprescrDataSourceImpl_Factory(apiProvider);
  }

  public static RemoteAmbprescrDataSourceImpl newInstance(AmbprescrApi api) {
    return new RemoteAmbprescrDataSourceImpl(api);
  }
}
