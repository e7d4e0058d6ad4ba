/*
 * Runs the closed-session restart check only when a stored profile exists; without a profile the
 * screen opens with no check.
 */
package ru.elmenia.medcabinet.main_parents

import android.os.Bundle

import ru.elmenia.data.source.ProfileDataSource

open class MaybeUserActivity : RefreshTokenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ProfileDataSource(this).loadProfile().isNotEmpty())
            CustomActivity.checkExistProfile(this)
    }
}
