/*
 * Turns a three-argument ViewBinding inflate function into a two-argument one that always passes
 * false for attaching.
 */
package ru.elmenia.utils

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

inline fun <VB : ViewBinding> simplifyInflate(
    crossinline inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
): (inflater: LayoutInflater, parent: ViewGroup) -> VB = { layoutInflater, parent -> inflate.invoke(layoutInflater, parent, false) }
