/*
 * Displays a price list that mixes three kinds of rows: section titles, priced services and one
 * HTML web card. getItemViewType classifies each item by its runtime class. onCreateViewHolder
 * inflates the layout and holder for that view type, and onBindViewHolder passes the item to the
 * holder's setData, which casts it back to the class it expects. Classification and holder choice
 * must therefore stay in step, because each cast depends on it.
 */
package ru.elmenia.medcabinet.user.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.utils.extension.android.makeVisibleOrInvisible
import ru.elmenia.medcabinet.R
import ru.elmenia.utils.tryApplyDarkThemeConfig

/**
 * Адаптер для списка выборки прайслистов
 */
class PriceListAdapter : ListAdapter<Item, PriceListAdapter.VH>(DiffCallback()) {

    /**
     * Common base so onBindViewHolder can call setData on any holder without knowing its kind; the
     * default does nothing.
     */
    abstract class VH(view: View) : RecyclerView.ViewHolder(view) {
        open fun setData(item: Item) {}
    }

    /**
     * Ordinals double as RecyclerView view type values, and both getItemViewType and
     * onCreateViewHolder compare against them.
     */
    enum class PriceListType {
        Web, Item, Title
    }

    /**
     * Any item that is neither a TitleItem nor a PriceWebItem gets the Item type, and
     * DataViewHolder later requires it to be a PriceItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            currentList[position] is TitleItem -> PriceListType.Title.ordinal
            currentList[position] is PriceWebItem -> PriceListType.Web.ordinal
            else -> PriceListType.Item.ordinal
        }
    }

    /**
     * Для заголовкой
     */
    inner class TitleViewHolder(view: View) : VH(view) {
        private val name: TextView = view.findViewById(R.id.dateText)

        override fun setData(item: Item) {
            item as TitleItem

            name.text = item.name
        }
    }

    /**
     * Для данных
     */
    inner class DataViewHolder(view: View) : VH(view) {
        private val name: TextView = view.findViewById(R.id.name)
        private val code: TextView = view.findViewById(R.id.code)
        private val price: TextView = view.findViewById(R.id.price)

        override fun setData(item: Item) {
            item as PriceItem

            name.text = item.name
            // The formatted code text is always assigned; apply only toggles visibility, so a
            // blank code hides the field even though its text is set.
            code.text = itemView.context.getString(R.string.service_detail_code_service_kodoper, item.code)
                .apply {
                    code.makeVisibleOrInvisible(item.code.isNotBlank())
                }
            price.text = item.price
        }
    }

    /**
     * Для вывода данных из [PriceWebItem]
     */
    inner class PriceWebHolder(view: View) : VH(view) {
        private val tvPlaceHolder: TextView = view.findViewById(R.id.placeholderPrice)
        private val container: View = view.findViewById(R.id.containerEmptyText)
        private val webViewPrice: WebView = view.findViewById(R.id.webViewPrice)
        override fun setData(item: Item) {
            item as PriceWebItem
            // The url field holds HTML markup rather than an address, since it goes straight to
            // loadData; the container shows only when that markup is non-empty.
            container.isVisible = !item.url.isNullOrEmpty()
            item.url?.let { html ->
                webViewPrice.tryApplyDarkThemeConfig(itemView.context)
                webViewPrice.loadData(html,"text/html; charset=utf-8", "UTF-8")
            }
            // The placeholder depends only on showEmptyTitle, not on the url, so it and the web
            // content can both be visible.
            tvPlaceHolder.isVisible = item.showEmptyTitle
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
        val view: View
        val viewHolder: VH
        // Every view type other than the Title and Web ordinals, including the Item ordinal, gets
        // the data row layout.
        when(viewType) {
            PriceListType.Title.ordinal -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.list_item_date, viewGroup, false)

                viewHolder = TitleViewHolder(view)
            }
            PriceListType.Web.ordinal -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_price_web_card, viewGroup, false)

                viewHolder = PriceWebHolder(view)
            }
            else -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_price_list, viewGroup, false)

                viewHolder = DataViewHolder(view)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        // getOrNull means a position outside currentList binds nothing instead of throwing.
        currentList.getOrNull(position)?.let {
            viewHolder.setData(it)
        }
    }

    /**
     * Counts the same currentList that getItemViewType and onBindViewHolder index into.
     */
    override fun getItemCount() = currentList.size
}
