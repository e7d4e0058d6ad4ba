/*
 * Stores a feature screen as a Parcelable in a fragment's arguments and reads it back. The key
 * comes from the fragment's runtime class name, so each fragment class has its own slot.
 */
package ru.elmenia.core.navigation.extension

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import ru.elmenia.core.navigation.AppScreen

private const val ARG_SCREEN_DATA = ".ARG_SCREEN_DATA"

/**
 * For example, a fragment class a.B gets the key a.B.ARG_SCREEN_DATA.
 */
@PublishedApi
internal val Fragment.argScreenKey: String
    get() = this::class.java.name + ARG_SCREEN_DATA

fun <F : Fragment, T> F.withScreenData(screen: T): F
        where T : AppScreen.FragmentScreen.FeatureScreen,
              T : Parcelable {
    // Existing arguments are kept, so their other entries survive, and a second call overwrites
    // the screen.
    val args = arguments ?: Bundle()
    args.putParcelable(argScreenKey, screen)
    arguments = args
    return this
}

inline fun <reified T> Fragment.requireScreenData(): T
        where T : AppScreen.FragmentScreen.FeatureScreen,
              T : Parcelable {
    val args = requireArguments()
    val key = argScreenKey

    // This throws if no arguments were set or if the key holds no screen.
    return requireNotNull(
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(key, T::class.java)
        } else {
            args.getParcelable<T>(key)
        }
    )
}

/**
 * The key under which the fragment's screen lies in its arguments.
 */
@JvmName("argScreenKeyOf")
fun Fragment.getArgScreenKey(): String = argScreenKey
