package ru.elmenia.utils.viewbindingdelegate

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Делегат binding составного view: binding создаётся фабрикой при первом обращении и живёт вместе
 * с view.
 */
class ViewGroupViewBindingProperty<V : ViewGroup, VB : ViewBinding>(
    private val viewBindingFactory: ViewBindingFactory<V, VB>
) : ReadOnlyProperty<V, VB> {

    private var viewBinding: VB? = null

    override fun getValue(thisRef: V, property: KProperty<*>): VB =
        viewBinding ?: viewBindingFactory.createViewBinding(thisRef).also { viewBinding = it }
}
