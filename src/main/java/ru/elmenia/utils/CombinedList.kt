package ru.elmenia.utils

/**
 * A list that combines 2 other lists.
 *
 * This doesn't actually copy the elements of [listA] and [listB], making it efficient.
 *
 * This list is read-only.
 */
internal class CombinedList<T>(private val listA: List<T>, private val listB: List<T>) : AbstractList<T>() {
  override val size: Int
    get() = listA.size + listB.size

  /**
   * Indices past listA map into listB. For example, with listA size 3, index 4 reads listB[1]. An
   * out-of-range index throws from the list it maps into.
   */
  override fun get(index: Int): T {
    val adjustedIndex: Int
    val list = when {
      index < listA.size -> {
        adjustedIndex = index
        listA
      }
      else -> {
        adjustedIndex = index - listA.size
        listB
      }
    }
    return list[adjustedIndex]
  }
}
