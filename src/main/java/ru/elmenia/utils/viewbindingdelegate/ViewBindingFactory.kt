package ru.elmenia.utils.viewbindingdelegate

import androidx.viewbinding.ViewBinding

/**
 * Создаёт [ViewBinding] для владельца [C] (активити, фрагмента или контейнера).
 */
fun interface ViewBindingFactory<C, VB : ViewBinding> {
    fun createViewBinding(it: C): VB
}
