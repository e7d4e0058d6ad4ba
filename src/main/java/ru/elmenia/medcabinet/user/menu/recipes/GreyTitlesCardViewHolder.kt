/*
 * Fills a card with title and value rows. bind sets the optional click callback, asks the subclass
 * for title and value pairs through getTitles, and drops every pair whose value is null or empty.
 * bindInner then inflates one item_recipe row for each remaining pair into layoutContent.
 */
package ru.elmenia.medcabinet.user.menu.recipes

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.elmenia.medcabinet.R

/**
 * Карточка со списком серых заголовков
 */
abstract class GreyTitlesCardViewHolder<T>(
    itemView: View,
    private val onClickListener: ((T) -> Unit)? = null
) : RecyclerView.ViewHolder(itemView) {
    fun bind(info: T) {
        val resources = itemView.resources
        // The callback gets the exact item passed to this bind call.
        onClickListener?.let { item ->
            itemView.setOnClickListener { item.invoke(info) }
        }
        // A pair such as ("Series", "") or ("Series", null) gives no row at all.
        val titles = getTitles(resources, info)
            .filter { it.second.isNullOrEmpty().not() }
        bindInner(titles)
    }

    private fun bindInner(titles: List<Pair<String, String?>>) {
        val context = itemView.context
        val inflater = LayoutInflater.from(context)
        val groupContainer = itemView.findViewById<ViewGroup>(R.id.layoutContent)
        // A recycled holder still holds the rows of its previous item, so without clearing them
        // the rows would pile up on every bind.
        groupContainer.removeAllViews()
        titles.forEach { pair ->
            val childView = inflater.inflate(R.layout.item_recipe, groupContainer, false)
            val title = pair.first
            val value = pair.second
            childView.findViewById<TextView>(R.id.tvTitle).text = title
            childView.findViewById<TextView>(R.id.tvValue).text = value
            groupContainer.addView(childView)
        }
    }

    /**
     * Формируем пары с заголовком и значением
     */
    protected abstract fun getTitles(
        resources: Resources,
        info: T
    ): List<Pair<String, String?>>
}
