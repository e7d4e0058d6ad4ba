/*
 * Dagger factory for LocalPrivilegesDataSourceImpl, which needs no dependencies. create() returns
 * one shared factory kept in a holder class, while get() and newInstance() build a new object on
 * every call.
 */
package ru.elmenia.data.source;

import dagger.internal.Factory;

public final class LocalPrivilegesDataSourceImpl_Factory implements Factory<LocalPrivilegesDataSourceImpl> {
  @Override
  public LocalPrivilegesDataSourceImpl get() {
    return newInstance();
  }

  public static LocalPrivilegesDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalPrivilegesDataSourceImpl newInstance() {
    return new LocalPrivilegesDataSourceImpl();
  }

  private static final class InstanceHolder {
    private static final LocalPrivilegesDataSourceImpl_Factory INSTANCE = new LocalPrivilegesDataSourceImpl_Factory();
  }
}
