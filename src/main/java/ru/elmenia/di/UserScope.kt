/*
 * Declares a Dagger scope annotation that is kept at runtime.
 */
package ru.elmenia.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class UserScope
