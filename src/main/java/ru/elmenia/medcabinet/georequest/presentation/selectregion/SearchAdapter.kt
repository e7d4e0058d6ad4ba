/*
 * Shows regions or localities as one clickable text row each and passes the tapped item to the
 * matching callback. Each Data row carries a region or a locality. If both are set, the region
 * wins. The primary flag picks the text colour.
 */
package ru.elmenia.medcabinet.georequest.presentation.selectregion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.GeoRequestSearchItemBinding
import ru.elmenia.protocol.WebGetAddrLocalityListRequest.LocalityData
import ru.elmenia.protocol.WebGetAddrRegionsListRequest.RegionData

/**
 * The list is fixed at construction and there is no update method, so new rows need a new adapter.
 */
class SearchAdapter(
    private val paymentList: List<Data>,
    private val onRegionClick: (RegionData) -> Unit = {},
    private val onLocalityClick: (LocalityData) -> Unit = {}
) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = GeoRequestSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(paymentList[position])
    }

    override fun getItemCount() = paymentList.size

    inner class ViewHolder(private val binding: GeoRequestSearchItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(value: Data) = with(binding) {
            // The colour is set on every bind because a recycled holder keeps the previous row's
            // colour.
            text.setTextColor(root.context.getColor(if(value.primary) R.color.primary else R.color.light_main_text))
            // An item with neither region nor locality keeps the text and listener left on the
            // recycled holder.
            if(value.region != null) {
                layout_2.setOnClickListener { onRegionClick(value.region) }
                text.text = value.region.name
            } else if(value.locality != null) {
                layout_2.setOnClickListener { onLocalityClick(value.locality) }
                // For example, type "г" and name "Москва" give "г. Москва".
                text.text = value.locality.type + ". " + value.locality.name
            }
        }
    }

    data class Data(
        val region: RegionData? = null,
        val locality: LocalityData? = null,
        val primary: Boolean = false
    )
}
