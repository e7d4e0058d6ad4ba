package ru.elmenia.medcabinet.share

import android.content.Context
import android.content.SharedPreferences

/**
 * Small app-wide values kept between starts: the push token and when a confirmation code was
 * last sent.
 */
class SharedPref(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getFCMToken(): String = preferences.getString(KEY_FCM_TOKEN, "").orEmpty()

    fun setFCMToken(token: String?) {
        preferences.edit().putString(KEY_FCM_TOKEN, token.orEmpty()).apply()
    }

    /**
     * Seconds left before a code may be sent again; 0 once the wait is over or no code was sent.
     */
    val timeSendCode: Int
        get() {
            val sentAt = preferences.getLong(KEY_TIME_SEND_CODE, 0L)
            if (sentAt <= 0L) return 0
            val left = sentAt + RESEND_CODE_DELAY_MS - System.currentTimeMillis()
            return if (left > 0) ((left + 999) / 1000).toInt() else 0
        }

    /**
     * Marks a code as sent now, which starts the wait before the next one.
     */
    fun setTimeSendCode() {
        preferences.edit().putLong(KEY_TIME_SEND_CODE, System.currentTimeMillis()).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "SharedPref"
        const val KEY_FCM_TOKEN = "SharedPref.FCM_TOKEN"
        const val KEY_TIME_SEND_CODE = "SharedPref.TIME_SEND_CODE"
        const val RESEND_CODE_DELAY_MS = 60_000L
    }
}
