/*
 * Lifecycle hooks a presentation component may override; each defaults to doing nothing, so
 * implementers override only what they need.
 */
package ru.elmenia.core.presentation.common

import android.os.Bundle

interface PresentationComponentLifecycleCallback : PresentationComponent {
    fun onCreate(savedInstanceState: Bundle?) {}

    fun onAfterCreate(savedInstanceState: Bundle?) {}
    fun onResume() {}
    fun onPause() {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onDestroy() {}
}
