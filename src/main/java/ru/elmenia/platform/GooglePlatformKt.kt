/*
 * Returns the single GooglePlatform object as the app's Platform implementation.
 */
package ru.elmenia.platform

fun getPlatform(): Platform = GooglePlatform
