/*
 * Backs Fragment properties with entries in the fragment's arguments Bundle. A read looks the key
 * up once, falls back to the default and caches the outcome; a write stores into the Bundle,
 * creating it if absent, and refreshes the cache. Keys join the fragment's simple class name with
 * an explicit argument name or the property name.
 */
package ru.elmenia.utils

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentArgumentsDelegate<T> private constructor(
    private val requireNonNull: Boolean,
    private val defaultValue: T?,
    private val valueConverter: ValueConverter<T>,
    private val argumentName: String?
) : ReadWriteProperty<Fragment, T> {

    private object NoneValue

    /**
     * Holds NoneValue until the first read or write, so a cached null is told apart from a value
     * never read.
     */
    private var value: Any? = NoneValue

    @Suppress("UNCHECKED_CAST")
    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): T {
        var result = value

        if (result == NoneValue) {
            val arguments = thisRef.arguments
            val argsKey = getArgsKey(thisRef, property)
            result = when {
                arguments != null && arguments.containsKey(argsKey) -> {
                    // The null check runs only when the converter returns null; the default then
                    // stands in, and a non-null property fails if that default is null too.
                    valueConverter.fromBundle(arguments, argsKey) ?: defaultValue
                        .also {
                            check(!requireNonNull || it != null) { "Argument [${property.name}] can't be null" }
                        }
                }

                // A missing key on a non-null property is accepted only when a default was
                // supplied.
                requireNonNull -> {
                    check(defaultValue != null) { "Argument [${property.name}] does not exists" }
                    defaultValue
                }

                else -> defaultValue
            }

            value = result
        }

        return result as T
    }

    override fun setValue(
        thisRef: Fragment,
        property: KProperty<*>,
        value: T
    ) {
        check(!requireNonNull || value != null) { "Argument [${property.name}] can't be null" }

        // A fragment without arguments gets a fresh Bundle attached before the value is written.
        val arguments = thisRef.arguments ?: Bundle().also {
            thisRef.arguments = it
        }

        valueConverter.toBundle(arguments, getArgsKey(thisRef, property), value)
        this.value = value
    }

    /**
     * Example: property userId in class ProfileFragment, with no argumentName, gives the key
     * ProfileFragment.args.userId.
     */
    private fun getArgsKey(
        thisRef: Fragment,
        property: KProperty<*>
    ) = "${thisRef.javaClass.simpleName}.args.${argumentName ?: property.name}"

    interface ValueConverter<T> {
        fun fromBundle(arguments: Bundle, key: String): T?

        fun toBundle(arguments: Bundle, key: String, value: T)
    }

    open class DefaultValueConverter<T> : ValueConverter<T> {
        /**
         * Reads the entry untyped and casts it without a check; writes go through bundleOf, which
         * picks the put method by the value's runtime type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun fromBundle(arguments: Bundle, key: String): T? = arguments[key] as T?

        override fun toBundle(arguments: Bundle, key: String, value: T) = arguments.putAll(bundleOf(key to value))
    }

    companion object {
        fun <T> createNullableArg(
            defaultValue: T? = null,
            valueConverter: ValueConverter<T> = DefaultValueConverter(),
            argumentName: String? = null
        ): ReadWriteProperty<Fragment, T> = FragmentArgumentsDelegate(
            requireNonNull = false,
            defaultValue = defaultValue,
            valueConverter = valueConverter,
            argumentName = argumentName
        )

        fun <T : Any> createNonNullableArg(
            defaultValue: T? = null,
            valueConverter: ValueConverter<T> = DefaultValueConverter(),
            argumentName: String? = null
        ): ReadWriteProperty<Fragment, T> = FragmentArgumentsDelegate(
            requireNonNull = true,
            defaultValue = defaultValue,
            valueConverter = valueConverter,
            argumentName = argumentName
        )
    }
}
