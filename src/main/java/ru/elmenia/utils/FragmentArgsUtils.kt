/*
 * Shortcuts on args that build FragmentArgumentsDelegate properties, nullable or non-null, using
 * the default converter and the property name as key.
 */
package ru.elmenia.utils

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

fun <T> args.value(defaultValue: T? = null): ReadWriteProperty<Fragment, T> =
    FragmentArgumentsDelegate.createNullableArg(defaultValue)

fun <T : Any> args.valueNonNull(defaultValue: T? = null): ReadWriteProperty<Fragment, T> =
    FragmentArgumentsDelegate.createNonNullableArg(defaultValue)
