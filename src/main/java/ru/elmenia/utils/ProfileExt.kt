/*
 * Makes a stored profile the active one by writing its login, profile type and site address to the
 * default shared preferences under fixed keys.
 */
package ru.elmenia.utils

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import ru.elmenia.medcabinet.share.ProfileStorage

fun ProfileStorage.ProfileItem.makeActive(context: Context) {
    PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit {
        putString("PREFERENCE_KEY_LAST_USERNAME", this@makeActive.userLogin)
        putInt("PREFERENCE_KEY_LAST_USERLOGIN_TYPE", this@makeActive.profileType)
        putString("PREFERENCE_KEY_LAST_USERLOGIN_URL", this@makeActive.siteAddress)
    }
}
