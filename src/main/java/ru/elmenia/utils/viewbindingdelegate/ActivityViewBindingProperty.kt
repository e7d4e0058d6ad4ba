package ru.elmenia.utils.viewbindingdelegate

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Делегат binding активити: binding создаётся фабрикой при первом обращении и живёт, пока живёт
 * активити.
 */
class ActivityViewBindingProperty<A : ComponentActivity, VB : ViewBinding>(
    private val viewBindingFactory: ViewBindingFactory<A, VB>
) : ReadOnlyProperty<A, VB> {

    private var viewBinding: VB? = null

    override fun getValue(thisRef: A, property: KProperty<*>): VB =
        viewBinding ?: viewBindingFactory.createViewBinding(thisRef).also { viewBinding = it }
}
