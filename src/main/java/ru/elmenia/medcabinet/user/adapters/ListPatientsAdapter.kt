/*
 * Lists client profiles as cards. The profile whose pCode equals the current auth client's pCode
 * is marked with a checked box and a card stroke. Tapping an unmarked card or its checkbox passes
 * that profile to onClickSetting.
 */
package ru.elmenia.medcabinet.user.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import ru.elmenia.common.utils.extension.android.toDp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.ClientInfoRequest.ClientRepresentItem

class ListPatientsAdapter(
    private var dataSet: List<ClientRepresentItem>,
    private val onClickSetting: (ClientRepresentItem) -> Unit
) : RecyclerView.Adapter<ListPatientsAdapter.ViewHolder>() {
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name = view.findViewById<TextView>(R.id.textName)
        private val container = view.findViewById<MaterialCardView>(R.id.cardContainer)
        private val setting = view.findViewById<ImageView>(R.id.ivCheckProfile)
        fun setData(profile: ClientRepresentItem?) {
            profile?.apply {
                // A null name shows as empty text rather than leaving the recycled row's old name.
                name.text = pName ?: ""
                // Nulls on either side become empty strings, so a missing auth client matches a
                // profile with no pCode.
                val isSetting =
                    (itemView.context.applicationContext as SchedApplication).controller.clientAuth?.pCode.orEmpty() == pCode.orEmpty()
                setting.setImageResource(if (isSetting) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox)
                val dimen = itemView.resources.getDimension(R.dimen.default_stroke).toInt()
                // Unselected cards get stroke 0, so a recycled view never keeps an earlier
                // selection's stroke.
                container.strokeWidth = if (isSetting) dimen.toDp else 0
                container.setOnClickListener {
                    // isSetting is captured at bind time, so taps on the selected profile do
                    // nothing until the row is bound again.
                    if (!isSetting) onClickSetting(profile)
                }
                setting.setOnClickListener {
                    if (!isSetting) onClickSetting(profile)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_patient, viewGroup, false)
    )

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
        viewHolder.setData(dataSet.getOrNull(position))


    override fun getItemCount() = dataSet.size

}
