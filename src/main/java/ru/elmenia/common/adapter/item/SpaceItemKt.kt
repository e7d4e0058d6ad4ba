/*
 * Builds an adapter delegate that renders a SpaceItem as an empty view sized along one axis,
 * converting the item's dp size to pixels on each bind.
 */
@file:JvmName("SpaceItemKt")

package ru.elmenia.common.adapter.item

import androidx.core.view.updateLayoutParams
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.elmenia.medcabinet.databinding.ItemSpaceBinding
import ru.elmenia.utils.dpToPx

fun spaceAdapterDelegate(): AdapterDelegate<List<ListItem>> {
  return adapterDelegateViewBinding<SpaceItem, ListItem, ItemSpaceBinding>(
    { layoutInflater, parent ->
      ItemSpaceBinding.inflate(layoutInflater, parent, false)
    }
  ) {
    // Read once at holder creation, before any bind resizes the view, so a recycled holder can
    // return the unused axis to its layout-file value.
    val inflatedWidth = binding.root.layoutParams.width
    val inflatedHeight = binding.root.layoutParams.height
    bind {
      val sizePx = context.dpToPx(item.space.sizeDp)
      with(binding.root) {
        // Each variant sets its own dimension and restores the other to its inflated value.
        when (item.space) {
          is SpaceItem.Space.Horizontal -> {
            // Skipping matching params avoids reassigning layout params and the relayout that
            // would follow.
            if (layoutParams.width != sizePx || layoutParams.height != inflatedHeight) {
              updateLayoutParams {
                width = sizePx
                height = inflatedHeight
              }
            }
          }

          is SpaceItem.Space.Vertical -> {
            // A holder last bound as Horizontal(24f) has width set to 24 dp in pixels, so
            // rebinding it as Vertical enters this update unless that equals inflatedWidth.
            if (layoutParams.height != sizePx || layoutParams.width != inflatedWidth) {
              updateLayoutParams {
                height = sizePx
                width = inflatedWidth
              }
            }
          }
        }
      }
    }
  }
}
