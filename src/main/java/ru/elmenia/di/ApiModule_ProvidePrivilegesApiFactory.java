/*
 * Supplies PrivilegesApi by passing the PrivilegesApiImpl from implProvider to
 * ApiModule.providePrivilegesApi on each get(). create and the static providePrivilegesApi let the
 * component build the factory or skip the instance.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.api.PrivilegesApi;
import ru.elmenia.data.api.PrivilegesApiImpl;

public final class ApiModule_ProvidePrivilegesApiFactory implements Factory<PrivilegesApi> {
  private final ApiModule module;

  private final Provider<PrivilegesApiImpl> implProvider;

  public ApiModule_ProvidePrivilegesApiFactory(ApiModule module, Provider<PrivilegesApiImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public PrivilegesApi get() {
    return providePrivilegesApi(module, implProvider.get());
  }

  public static ApiModule_ProvidePrivilegesApiFactory create(ApiModule module, Provider<PrivilegesApiImpl> implProvider) {
    return new ApiModule_ProvidePrivilegesApiFactory(module, implProvider);
  }

  public static PrivilegesApi providePrivilegesApi(ApiModule instance, PrivilegesApiImpl impl) {
    // checkNotNullFromProvides rejects a null result with NullPointerException instead of letting
    // it into the graph.
    return Preconditions.checkNotNullFromProvides(instance.providePrivilegesApi(impl));
  }
}
