package ru.elmenia.utils.viewbindingdelegate

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Делегат binding фрагмента: binding создаётся при первом обращении после создания view и
 * сбрасывается, когда view фрагмента уничтожается.
 */
class FragmentViewBindingProperty<F : Fragment, VB : ViewBinding>(
    private val viewBindingFactory: ViewBindingFactory<F, VB>
) : ReadOnlyProperty<F, VB> {

    private var viewBinding: VB? = null

    override fun getValue(thisRef: F, property: KProperty<*>): VB {
        viewBinding?.let { return it }
        val binding = viewBindingFactory.createViewBinding(thisRef)
        val viewLifecycleOwner = thisRef.viewLifecycleOwnerLiveData.value
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // onDestroyView фрагмента вызывается после этого события, поэтому binding
                    // сбрасывается в следующем проходе главного потока
                    mainHandler.post { viewBinding = null }
                }
            })
            viewBinding = binding
        }
        return binding
    }

    private companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
