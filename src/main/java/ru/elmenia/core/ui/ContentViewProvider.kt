package ru.elmenia.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Supplies a fragment's content view and lets it be released when that view is destroyed.
 */
interface ContentViewProvider {

    /** Вызывать в [android.app.Fragment.onCreateView]. */
    fun getOrCreateContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View

    /** Вызывать в [android.app.Fragment.onDestroyView] (или когда завершается работа с view). */
    fun onClearContentView()
}
