/*
 * Dagger factory for GetAllResources: create returns one shared factory built lazily through a
 * holder class, while get and newInstance construct a fresh GetAllResources on each call.
 */
package ru.elmenia.interaction;

import dagger.internal.Factory;

public final class GetAllResources_Factory implements Factory<GetAllResources> {
  @Override
  public GetAllResources get() {
    return newInstance();
  }

  public static GetAllResources_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetAllResources newInstance() {
    return new GetAllResources();
  }

  private static final class InstanceHolder {
    private static final GetAllResources_Factory INSTANCE = new GetAllResources_Factory();
  }
}
