/*
 * Dagger factory for LocalAmbprescrDataSourceImpl, which needs no dependencies. create() returns
 * one shared factory kept in a holder class, while get() and newInstance() build a new object on
 * each call.
 */
package ru.elmenia.data.source;

import dagger.internal.Factory;

public final class LocalAmbprescrDataSourceImpl_Factory implements Factory<LocalAmbprescrDataSourceImpl> {
  @Override
  public LocalAmbprescrDataSourceImpl get() {
    return newInstance();
  }

  public static LocalAmbprescrDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalAmbprescrDataSourceImpl newInstance() {
    return new LocalAmbprescrDataSourceImpl();
  }

  private static final class InstanceHolder {
    private static final LocalAmbprescrDataSourceImpl_Factory INSTANCE = new LocalAmbprescrDataSourceImpl_Factory();
  }
}
