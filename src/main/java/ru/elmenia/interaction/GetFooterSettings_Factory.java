/*
 * Dagger factory for GetFooterSettings: create returns one shared factory built lazily through a
 * holder class, while get and newInstance construct a fresh GetFooterSettings on each call.
 */
package ru.elmenia.interaction;

import dagger.internal.Factory;

public final class GetFooterSettings_Factory implements Factory<GetFooterSettings> {
  @Override
  public GetFooterSettings get() {
    return newInstance();
  }

  public static GetFooterSettings_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetFooterSettings newInstance() {
    return new GetFooterSettings();
  }

  private static final class InstanceHolder {
    private static final GetFooterSettings_Factory INSTANCE = new GetFooterSettings_Factory();
  }
}
