package ru.elmenia.medcabinet.main_parents

/**
 * Parent of the screens that work inside a signed-in session. The session can close while the
 * screen is in the background (profile removed, sign-out from another screen), so it is checked
 * again on every return, not only when the screen is created.
 */
open class CustomSessionActivity : CustomActivity() {

    override fun onResume() {
        super.onResume()
        if (!isSessionOk()) {
            checkExistProfile(this)
        }
    }
}
