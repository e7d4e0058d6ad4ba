/*
 * Returns the first element that is an instance of klass, throwing if there is none.
 */
package ru.elmenia.common.utils.extension.doctor

inline fun <R : Any> Iterable<*>.firstInstance(klass: Class<R>): R {
    return first(klass::isInstance) as R
}
