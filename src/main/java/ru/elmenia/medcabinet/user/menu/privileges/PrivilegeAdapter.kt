/*
 * Shows each privilege record from a fixed list as a card inflated from the recipe card layout,
 * reusing the grey-titles card holder from the recipes screen. The list is taken at construction
 * and never changes, so new data needs a new adapter. onBindViewHolder hands the item at a
 * position to the inherited bind, and the holder supplies the label and value pairs for the card
 * through getTitles.
 */
package ru.elmenia.medcabinet.user.menu.privileges

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.elmenia.common.utils.extension.format
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.menu.recipes.GreyTitlesCardViewHolder
import ru.elmenia.protocol.ClientPrescriptionListRequest

class PrivilegeAdapter(private val data: List<ClientPrescriptionListRequest.LGotInfo>) : RecyclerView.Adapter<PrivilegeAdapter.PrivilegesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivilegesViewHolder =
        PrivilegesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_recipe, parent, false))

    override fun onBindViewHolder(holder: PrivilegesViewHolder, position: Int) {
        // The position is always within the list, because getItemCount reports data.size.
        holder.bind(data[position])
    }

    override fun getItemCount() = data.size

    class PrivilegesViewHolder(itemView: View) : GreyTitlesCardViewHolder<ClientPrescriptionListRequest.LGotInfo>(itemView) {
        // Titles are resolved from the item view's resources, not the passed-in ones
        override fun getTitles(resources: Resources, info: ClientPrescriptionListRequest.LGotInfo) = itemView.resources.run {
            // Six pairs in display order: name, code, type, group, then the two dates. Each date
            // value is null when the source date is null, and is otherwise formatted with the item
            // view's context.
            listOf(
                getString(R.string.privileges_name) to info.lgotName,
                getString(R.string.privileges_lgot_code) to info.lgotCode,
                getString(R.string.privileges_lgot_type) to info.lgotTypeName,
                getString(R.string.privileges_lgot_group_name) to info.lgotGroupName,
                getString(R.string.privileges_bDate) to info.bDate?.format(itemView.context),
                getString(R.string.privileges_fDate) to info.fDate?.format(itemView.context))
        }
    }
}
