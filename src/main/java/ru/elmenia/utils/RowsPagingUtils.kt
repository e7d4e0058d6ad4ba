/*
 * Declares a runtime-retained marker annotation for the row paging helpers.
 */
package ru.elmenia.utils

@Retention(AnnotationRetention.RUNTIME)
annotation class RowsPagingUtils
