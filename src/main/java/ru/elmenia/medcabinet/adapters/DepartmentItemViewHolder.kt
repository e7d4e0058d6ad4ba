/*
 * Shows a department row as a header with the department's name.
 */
package ru.elmenia.medcabinet.adapters

import android.view.ViewGroup
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListItemDateBinding

internal class DepartmentItemViewHolder(
    val viewBinding: ListItemDateBinding,
) : DepartmentAdapter.ItemViewHolder<DepartmentListItem.Department>(viewBinding.root) {
    init {
        // Margins are set once when the holder is created, so every reuse of this holder keeps
        // them; the cast relies on the layout params the inflater generated from the parent.
        val layoutParams = itemView.rootView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.default_half_margin)
        layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.default_margin)
        itemView.rootView.layoutParams = layoutParams
    }

    override fun bind(payloads: List<Any>) {
        viewBinding.dateText.setText(item.name)
    }
}
