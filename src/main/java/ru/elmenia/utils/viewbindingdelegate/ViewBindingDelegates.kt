/*
 * Builds the activity and fragment binding delegates, either inflating a new layout or binding one
 * already on screen. The reflective overloads find the binding class's static
 * inflate(LayoutInflater) or bind(View) from the reified type. The short names only forward to the
 * explicit ones. findRootView supplies the view that an activity's bind variants use.
 */
package ru.elmenia.utils.viewbindingdelegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Корневое view разметки, установленной в активити через setContentView.
 */
@JvmName("findActivityRootView")
fun findRootView(activity: Activity): View {
    val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
    checkNotNull(contentView) { "Activity has no content view" }
    // After setContentView(binding.root) the content frame holds exactly one child, which is
    // returned; with zero children, or several, the root is missing or ambiguous, so both cases
    // throw.
    return when (contentView.childCount) {
        1 -> contentView.getChildAt(0)
        0 -> throw IllegalStateException("Content view has no children; call setContentView first")
        else -> throw IllegalStateException("Content view has more than one child")
    }
}

fun Activity.findRootView(): View = findRootView(this)

/** Binding, созданный из разметки через inflate; установить его root в setContentView. */
fun <A : ComponentActivity, VB : ViewBinding> A.activityViewBindingInflate(
    inflate: (LayoutInflater) -> VB
): ActivityViewBindingProperty<A, VB> =
    ActivityViewBindingProperty { activity -> inflate(activity.layoutInflater) }

/** То же, метод inflate(LayoutInflater) класса binding находится по типу. */
inline fun <A : ComponentActivity, reified VB : ViewBinding> A.activityViewBindingInflate(): ActivityViewBindingProperty<A, VB> {
    // The method is looked up when the delegate is created, so a binding class without it fails at
    // property initialization rather than at first access; invoke gets null as receiver because
    // the method is static.
    val inflate = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
    return activityViewBindingInflate { inflater -> VB::class.java.cast(inflate.invoke(null, inflater))!! }
}

/** Binding уже установленной разметки активити. */
fun <A : ComponentActivity, VB : ViewBinding> A.activityViewBindingBind(
    bind: (View) -> VB
): ActivityViewBindingProperty<A, VB> =
    ActivityViewBindingProperty { activity -> bind(activity.findRootView()) }

/** То же, метод bind(View) класса binding находится по типу. */
inline fun <A : ComponentActivity, reified VB : ViewBinding> A.activityViewBindingBind(): ActivityViewBindingProperty<A, VB> {
    val bind = VB::class.java.getMethod("bind", View::class.java)
    return activityViewBindingBind { view -> VB::class.java.cast(bind.invoke(null, view))!! }
}

fun <A : ComponentActivity, VB : ViewBinding> A.activityViewBinding(
    inflate: (LayoutInflater) -> VB
): ActivityViewBindingProperty<A, VB> = activityViewBindingInflate(inflate)

@JvmName("viewBindingInflate")
fun <A : ComponentActivity, VB : ViewBinding> A.viewBinding(
    inflate: (LayoutInflater) -> VB
): ActivityViewBindingProperty<A, VB> = activityViewBindingInflate(inflate)

/**
 * Both viewBinding overloads take a one-argument function and would have the same JVM signature,
 * so each needs its own JvmName.
 */
@JvmName("viewBindingBind")
fun <A : ComponentActivity, VB : ViewBinding> A.viewBinding(
    bind: (View) -> VB
): ActivityViewBindingProperty<A, VB> = activityViewBindingBind(bind)

/** Binding view фрагмента, созданного в onCreateView. */
fun <F : Fragment, VB : ViewBinding> F.fragmentViewBindingBind(
    bind: (View) -> VB
): FragmentViewBindingProperty<F, VB> =
    FragmentViewBindingProperty { fragment -> bind(fragment.requireView()) }
