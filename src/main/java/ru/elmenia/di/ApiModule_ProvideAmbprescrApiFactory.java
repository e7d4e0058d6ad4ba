/*
 * Supplies AmbprescrApi to the Dagger graph. On each get() it takes an AmbprescrApiImpl from
 * implProvider and passes it through ApiModule.provideAmbprescrApi. The static create and
 * provideAmbprescrApi let the component wire it up without an instance.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.api.AmbprescrApi;
import ru.elmenia.data.api.AmbprescrApiImpl;

public final class ApiModule_ProvideAmbprescrApiFactory implements Factory<AmbprescrApi> {
  private final ApiModule module;

  private final Provider<AmbprescrApiImpl> implProvider;

  public ApiModule_ProvideAmbprescrApiFactory(ApiModule module, Provider<AmbprescrApiImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public AmbprescrApi get() {
    return provideAmbprescrApi(module, implProvider.get());
  }

  public static ApiModule_ProvideAmbprescrApiFactory create(ApiModule module, Provider<AmbprescrApiImpl> implProvider) {
    return new ApiModule_ProvideAmbprescrApiFactory(module, implProvider);
  }

  public static AmbprescrApi provideAmbprescrApi(ApiModule instance, AmbprescrApiImpl impl) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // no null reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAmbprescrApi(impl));
  }
}
