/*
 * Dagger factory for LocalRecipesDataSourceImpl, which needs no dependencies. create() returns one
 * shared factory kept in a holder class, while get() and newInstance() build a new object on each
 * call.
 */
package ru.elmenia.data.source;

import dagger.internal.Factory;

public final class LocalRecipesDataSourceImpl_Factory implements Factory<LocalRecipesDataSourceImpl> {
  @Override
  public LocalRecipesDataSourceImpl get() {
    return newInstance();
  }

  public static LocalRecipesDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalRecipesDataSourceImpl newInstance() {
    return new LocalRecipesDataSourceImpl();
  }

  private static final class InstanceHolder {
    private static final LocalRecipesDataSourceImpl_Factory INSTANCE = new LocalRecipesDataSourceImpl_Factory();
  }
}
