/*
 * Builds a list adapter delegate that shows a SimpleHeaderItem's text in a single text view.
 * Color, sp text size and dp margins are applied once when each view holder is created, so binding
 * only replaces the text.
 */
@file:JvmName("SimpleHeaderItemKt")

package ru.elmenia.common.adapter.item

import android.graphics.Rect
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.elmenia.common.setText
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemSimpleHeaderBinding
import ru.elmenia.utils.dpToPx
import ru.elmenia.utils.getColorFromRes

/**
 * Margins are read as left, top, right, bottom in dp, and every header from one delegate shares
 * these defaults.
 */
fun simpleHeaderAdapterDelegate(
  defaultColorRes: Int = R.color.primary,
  defaultTextSize: Float = 16f,
  defaultMarginsDp: Rect = Rect(16, 8, 16, 8)
): AdapterDelegate<List<ListItem>> {
  return adapterDelegateViewBinding<SimpleHeaderItem, ListItem, ItemSimpleHeaderBinding>(
    { layoutInflater, parent ->
      ItemSimpleHeaderBinding.inflate(layoutInflater, parent, false)
    }
  ) {
    binding.root.setTextColor(context.getColorFromRes(defaultColorRes))
    binding.root.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize)

    // The cast requires the parent to supply margin-capable layout params.
    binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      setMargins(
        context.dpToPx(defaultMarginsDp.left),
        context.dpToPx(defaultMarginsDp.top),
        context.dpToPx(defaultMarginsDp.right),
        context.dpToPx(defaultMarginsDp.bottom)
      )
    }

    bind {
      binding.root.setText(item.text)
    }
  }
}
