@file:JvmName("CollectionExtKt")

package ru.elmenia.utils

/**
 * Returns a list with separators inserted before each element.
 * The separators are produced by a function that takes the previous and the next element;
 * for the first element the previous element is `null`.
 * Returning `null` from the [generator] function means no separator should be inserted between the previous and next element.
 *
 * @param generator A function that produces a separator between the given previous and next elements.
 * It can return null if no separator is needed.
 */
fun <T : R, R> Collection<T>.insertSeparators(generator: (T?, T?) -> R?): List<R> {
  val dst = ArrayList<R>()

  var prev: T? = null

  // The generator runs once per element, with prev null for the first. Nothing follows the last
  // element, and an empty collection gives an empty list.
  this.forEach { value ->
    val separator = generator(prev, value)

    if (separator != null) {
      dst.add(separator)
    }

    dst.add(value)
    prev = value
  }


  return dst
}
