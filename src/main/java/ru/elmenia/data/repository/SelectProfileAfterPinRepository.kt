/*
 * Stores one flag in the app's default shared preferences. An unset key reads as true.
 */
package ru.elmenia.data.repository

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

internal class SelectProfileAfterPinRepository(context: Context) {

	companion object {
		private const val KEY_SELECT_PROFILE_AFTER_PIN = "keySelectProfileAfterPin"
	}
	private val defaultSharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

	var isSelectProfile: Boolean
		get() = defaultSharedPreferences.getBoolean(KEY_SELECT_PROFILE_AFTER_PIN, true)
		set(value) {
			val editor: SharedPreferences.Editor = defaultSharedPreferences.edit()
			editor.putBoolean(KEY_SELECT_PROFILE_AFTER_PIN, value)
			// apply saves to disk in the background, but the getter right after already sees the
			// new value.
			editor.apply()
		}
}
