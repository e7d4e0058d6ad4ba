package ru.elmenia.common.viewmodel

import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// The value is created lazily on first access and then shared by all later reads.
internal class VmPropertyDelegate<Property>(
    private val initializer: (ViewModel) -> Property
) : ReadOnlyProperty<ViewModel, Property> {
    private val vmProperty: AtomicReference<Lazy<Property>> = AtomicReference()

    override fun getValue(thisRef: ViewModel, property: KProperty<*>): Property {
        return vmProperty.get()?.value ?: let {
            // If another thread installed its Lazy first, this CAS fails and both read that same
            // Lazy, so initializer runs once.
            vmProperty.compareAndSet(null, lazy { initializer(thisRef) })
            vmProperty.get().value
        }
    }
}
