/*
 * Dagger factory for RemotePrivilegesDataSourceImpl. get() asks the provider for a PrivilegesApi
 * and passes it to newInstance(), which builds a new data source on each call. create() wraps a
 * provider, and newInstance() takes a ready API.
 */
package ru.elmenia.data.source;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elmenia.data.api.PrivilegesApi;

public final class RemotePrivilegesDataSourceImpl_Factory implements Factory<RemotePrivilegesDataSourceImpl> {
  private final Provider<PrivilegesApi> apiProvider;

  public RemotePrivilegesDataSourceImpl_Factory(Provider<PrivilegesApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemotePrivilegesDataSourceImpl get() {
    return newInstance(apiProvider.get());
  }

  public static RemotePrivilegesDataSourceImpl_Factory create(Provider<PrivilegesApi> apiProvider) {
    return new RemotePrivilegesDataSourceImpl_Factory(apiProvider);
  }

  public static RemotePrivilegesDataSourceImpl newInstance(PrivilegesApi api) {
    return new RemotePrivilegesDataSourceImpl(api);
  }
}
