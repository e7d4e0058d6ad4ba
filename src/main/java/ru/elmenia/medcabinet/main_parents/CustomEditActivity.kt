package ru.elmenia.medcabinet.main_parents

import android.os.Bundle
import android.view.WindowManager

/**
 * Parent of the session screens with input fields. The window is resized for the keyboard, so the
 * field being edited and the buttons under it stay visible.
 */
open class CustomEditActivity : CustomSessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
