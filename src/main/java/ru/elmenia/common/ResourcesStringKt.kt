@file:JvmName("ResourcesStringKt")

package ru.elmenia.common

import android.content.Context
import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import ru.elmenia.common.ResourcesString.JoinResource
import ru.elmenia.common.ResourcesString.PlaneResource
import ru.elmenia.common.ResourcesString.StringResource
import ru.elmenia.common.ResourcesString.TextResource

/**
 * Returns a StringResource targeting this resource ID with optional format
 * arguments.
 *
 * @see [TextResource]
 */
fun @receiver:StringRes Int.asStringRes(vararg values: Any?): ResourcesString =
    StringResource(this, values.toList().takeIf(List<Any?>::isNotEmpty))

/**
 * Returns a TextResource that will transform this string resource into a not escaped text.
 */
fun @receiver:StringRes Int.asTextRes(): ResourcesString = TextResource(this)

/**
 * Returns a [PluralsResource] for the given quantity and associated with this resource id with
 * optional format arguments.
 */
fun @receiver:PluralsRes Int.asPluralsRes(
    quantity: Int,
    vararg values: Any?,
): ResourcesString = ResourcesString.PluralsResource(
    pluralsResId = this,
    quantity = quantity,
    values = values.toList().takeIf(List<Any?>::isNotEmpty),
)

/**
 * Return a PlaneResource which will print exactly the string without transforming it.
 */
fun String.asPlaneRes(): ResourcesString = PlaneResource(this)

/**
 * Chains nest, so a + b + c becomes JoinResource([JoinResource([a, b]), c]) with an empty
 * separator.
 */
operator fun ResourcesString.plus(other: ResourcesString): ResourcesString =
    JoinResource(listOf(this, other), separator = "")

operator fun ResourcesString.plus(other: String): ResourcesString =
    this + other.asPlaneRes()

/**
 * An empty list gives an empty PlaneResource. A single element is returned without a wrapper, so
 * the separator is unused.
 */
fun List<ResourcesString>.joinToStringRes(
    separator: CharSequence,
): ResourcesString =
    when {
        isEmpty() -> PlaneResource("")
        size == 1 -> first()
        else -> JoinResource(resources = this, separator = separator)
    }

/**
 * A null resourcesString sets the text to null. The behaviors run only after the text is assigned.
 */
fun TextView.setText(
    resourcesString: ResourcesString?,
    vararg visibilityBehavior: TextVisibilityBehavior,
) {
    val target = resourcesString?.getString(context)
    text = target
    // Stops at the first behavior that handled the visibility
    for (behavior in visibilityBehavior) {
        // The order matters, because a later behavior is consulted only when every earlier one
        // returned false.
        if (behavior.applyVisibility(this)) break
    }
}

fun TextView.setTextWithVisibility(resourcesString: ResourcesString?) {
    // VisibleIfNotBlank is reached only when GoneIfBlank returns false.
    setText(
        resourcesString = resourcesString,
        visibilityBehavior = arrayOf(
            TextVisibilityBehavior.GoneIfBlank,
            TextVisibilityBehavior.VisibleIfNotBlank,
        ),
    )
}

/**
 * ResourcesString arguments resolve recursively with the given Context. Every other value,
 * including null, passes through unchanged.
 */
internal fun List<Any?>.toTypedArray(context: Context): Array<Any?> =
    map { arg ->
        val resourcesString = arg as? ResourcesString
        resourcesString?.getString(context) ?: arg
    }.toTypedArray()

/**
 * The string resource [resId] with format arguments, as [Int.asStringRes].
 */
@JvmName("stringRes")
fun asStringRes(@StringRes resId: Int, vararg values: Any?): ResourcesString = resId.asStringRes(*values)
