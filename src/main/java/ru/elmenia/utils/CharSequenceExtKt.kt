/*
 * Returns the receiver itself, or null when it is blank or empty.
 */
@file:JvmName("CharSequenceExtKt")

package ru.elmenia.utils

fun <T : CharSequence> T.takeIfNotBlank(): T? = takeIf { it.isNotBlank() }

fun <T : CharSequence> T.takeIfNotEmpty(): T? = takeIf { it.isNotEmpty() }
