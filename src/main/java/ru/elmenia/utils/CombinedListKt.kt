/*
 * Concatenates lists as CombinedList views instead of copying them. Several lists are folded from
 * an empty start, and headers and footers are joined through one private combine.
 */
@file:JvmName("CombinedListKt")

package ru.elmenia.utils

fun <T> combineList(vararg lists: List<T>): List<T> {
  return lists.combine()
}

fun <T> Collection<List<T>>.combine(): List<T> {
  // Starting from an empty list, the fold nests one CombinedList view for each non-empty list
  // after the first.
  return fold(emptyList()) { list, otherList -> list.combine(otherList) }
}

fun <T> Array<out List<T>>.combine(): List<T> {
  return fold(emptyList()) { list, otherList -> list.combine(otherList) }
}

fun <T> List<T>.withHeader(element: T): List<T> {
  return withHeader(listOf(element))
}

fun <T> List<T>.withHeader(elements: List<T>): List<T> {
  return elements.combine(this)
}

infix fun <T> List<T>.withFooter(element: T): List<T> {
  return withFooter(listOf(element))
}

infix fun <T> List<T>.withFooter(elements: List<T>): List<T> {
  return combine(elements)
}

/**
 * When one input is empty, the other is returned unchanged and no wrapper is added; for example,
 * [1,2] with [] yields [1,2] itself.
 */
private fun <T> List<T>.combine(otherList: List<T>): List<T> {
  val result: List<T>
  when {
    isNotEmpty() && otherList.isNotEmpty() -> result = CombinedList(this, otherList)
    isEmpty() -> result = otherList
    otherList.isNotEmpty() -> result = emptyList()
    else -> result = this
  }
  return result
}
