/*
 * Shows home search results as a paged list with three row layouts: headers, doctor rows and other
 * rows. getItemViewType picks each item's layout and onCreateViewHolder inflates the matching
 * binding. The inner holders colour the first match of searchText through setSpannableContent and
 * pass row taps to onClickItem.
 */
package ru.elmenia.medcabinet.user.adapters

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListItemDateBinding
import ru.elmenia.medcabinet.databinding.ListItemHomeSearchBinding
import ru.elmenia.medcabinet.databinding.ListItemHomeSearchDoctorBinding
import ru.elmenia.medcabinet.user.adapters.holder.HomeBindHolder
import ru.elmenia.medcabinet.user.adapters.holder.HomeHeaderItemHolder

class HomeSearchAdapter(private val onLoadMore: (Int) -> Unit, private val onClickItem: (HomeItem) -> Unit) :
    PaginationAdapterDefault<HomeItem, HomeBindHolder>(DiffUtlsHomeItemsCallback()) {
    /**
     * This value is read only when a row binds, so changing it recolours rows only as they are
     * bound again.
     */
    var searchText = ""
    override fun loadMore(page: Int) {
        // A list under 20 items asks for no further page, so a short first result ends paging.
        if (currentList.size >= 20)
            onLoadMore(page)
    }

    private fun TextView.setSpannableContent(content: String) {
        val tempContent = SpannableStringBuilder(content)
        // The search is case-insensitive and finds only the first match. For example, content "Dr.
        // Ivanova" with searchText "iva" gives pos 4, and the span covers "Iva" at 4..7. An empty
        // searchText matches at 0 with zero length, so no text is coloured.
        val pos = content.indexOf(searchText, 0, true)
        if (pos >= 0) {
            tempContent.setSpan(
                ForegroundColorSpan(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.hightlight,
                        null
                    )
                ),
                pos,
                pos + searchText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        setText(tempContent, TextView.BufferType.SPANNABLE)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBindHolder {
        // Each view type compared here must match a value returned by getItemViewType, or the row
        // falls through to the plain search layout.
        if (viewType == TYPES.HEADER.value) {
            return HomeHeaderItemHolder(
                ListItemDateBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else if (viewType == TYPES.DOCTOR.value) {
            return SearchDoctorHolder(
                ListItemHomeSearchDoctorBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
        return SearchItemHolder(
            ListItemHomeSearchBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * This holder is inner so that bind can reach the adapter's onClickItem and searchText.
     */
    inner class SearchItemHolder(private val binding: ListItemHomeSearchBinding) :
        HomeBindHolder(binding.root) {
        override fun bind(item: HomeItem) {
            binding.materialCardView.setOnClickListener {
                onClickItem(item)
            }
            binding.title.setContent(item.title)
            binding.description.setContent(item.description)
        }

        private fun TextView.setContent(content: String) {
            setSpannableContent(content)
        }
    }

    inner class SearchDoctorHolder(private val binding: ListItemHomeSearchDoctorBinding) :
        HomeBindHolder(binding.root) {
        /**
         * Doctor rows also highlight the group name, so a query can match a filial name.
         */
        override fun bind(item: HomeItem) {
            binding.materialCardView.setOnClickListener {
                onClickItem(item)
            }
            binding.apply {
                title.setContent(item.title)
                description.setContent(item.description)
                doctorFilials.setContent(item.groupName)
            }
        }

        private fun TextView.setContent(content: String) {
            setSpannableContent(content)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The header check runs first, so a header whose typeData is DOCTORS still gets the header
        // layout.
        return if (getItem(position).isHeader)
            TYPES.HEADER.value
        else if (getItem(position).typeData == TypeData.DOCTORS)
            TYPES.DOCTOR.value
        else TYPES.ITEM.value
    }

    override fun onBindViewHolder(holder: HomeBindHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    private enum class TYPES(val value: Int) {
        /**
         * These values are used only inside this adapter and must stay distinct.
         */
        HEADER(2), ITEM(0), DOCTOR(3)
    }
}
