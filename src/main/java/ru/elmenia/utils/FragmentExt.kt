/*
 * Finds the nearest ancestor fragment that is a T, falling back to the hosting context, or null if
 * neither matches.
 */
package ru.elmenia.utils

import androidx.fragment.app.Fragment

inline fun <reified T : Any> Fragment.findListener(): T? {
    var parent = parentFragment

    while (parent != null) {
        if (parent is T) {
            return parent
        } else {
            parent = parent.parentFragment
        }
    }

    return context as? T
}
