/*
 * A list item for blank spacing along one axis, defaulting to 8 dp vertical.
 */
package ru.elmenia.common.adapter.item

data class SpaceItem(val tag: String, val space: Space = Space.Vertical(8f)) : ListItem {
  override val id = "space_${tag}"
  /**
   * Covers tag and space, so a new size changes it.
   */
  override val contentHash = hashCode()

  sealed class Space {
    abstract val sizeDp: Float

    data class Horizontal(override val sizeDp: Float) : Space()

    data class Vertical(override val sizeDp: Float) : Space()
  }
}
