/*
 * Inflates the horizontal calendar layout into the given ViewGroup and returns its binding. With
 * attachToParent true, as HorizontalCalendarView passes it, the inflated views become children of
 * that group.
 */
package ru.elmenia.medcabinet.tonometer.main.view

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.elmenia.medcabinet.databinding.ViewHorizontalCalendarBinding
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

internal class HorizontalCalendarViewBindingFactory(private val attachToParent: Boolean) :
    ViewBindingFactory<ViewGroup, ViewHorizontalCalendarBinding> {

    override fun createViewBinding(it: ViewGroup): ViewHorizontalCalendarBinding =
        ViewHorizontalCalendarBinding.inflate(
            LayoutInflater.from(it.context),
            it,
            attachToParent
        )
}
