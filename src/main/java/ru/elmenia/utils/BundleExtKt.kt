@file:JvmName("BundleExtKt")

package ru.elmenia.utils

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Возвращает Long значение.
 * Если значение равно -1, что значит что нет значения, то возвращает null
 */
fun Bundle.getLongOrNull(key: String) = getLong(key, -1)
  .run { if (this == -1L) null else this }

/**
 * Возвращает значение [Parcelable] проверяя версию SDK.
 * Выше SDK 33 применяет [android.os.Bundle.getParcelable(key, classType)],
 * в остальных случаях применяет [android.os.Bundle.getParcelable(key)].
 */
inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
  // On API 33 itself the untyped getter runs. There, a value of another type gives null from the
  // safe cast.
  Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> getParcelable(key, T::class.java)
  else -> getParcelable(key) as? T
}

/**
 * Возвращает значение [Array] of [Parcelable] проверяя версию SDK.
 * Выше SDK 33 применяет [android.os.Bundle.getParcelableArray(key, classType)],
 * в остальных случаях применяет [android.os.Bundle.getParcelableArray(key)].
 */
inline fun <reified T : Parcelable> Bundle.parcelableArray(key: String): Array<out T>? = when {
  // Untyped getter path for API 33 and below, returning null when the key is absent.
  Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> getParcelableArray(key, T::class.java)
  else -> getParcelableArray(key) as? Array<T>
}

/**
 * Возвращает значение List<T> where T has parcelable implementation.
 * Above SDK 33 applies [android.os.Bundle.getParcelableArrayList(key, classType)],
 * otherwise applies [android.os.Bundle.getParcelableArrayList<T>(key)].
 */
inline fun <reified T : Parcelable> Bundle.parcelableList(key: String): List<T>? = when {
  // On API 33 and below the element type is not checked. A wrong element shows up only when it is
  // read.
  Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> getParcelableArrayList(key, T::class.java)
  else -> getParcelableArrayList<T>(key)
}

/**
 * Returns [Serializable] value checking the SDK version.
 * Above SDK 33 applies [android.os.Bundle.getSerializable(key, classType)],
 * otherwise applies [android.os.Bundle.getSerializable(key)].
 */
inline fun <reified T : Serializable> Bundle.serializable(key: String): T? = when {
  // Same split as parcelable(): API 33 and below uses the untyped getter and a safe cast to T.
  Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> getSerializable(key, T::class.java)
  else -> getSerializable(key) as? T
}
