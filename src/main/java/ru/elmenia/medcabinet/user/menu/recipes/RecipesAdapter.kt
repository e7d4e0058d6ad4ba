/*
 * Renders prescriptions in a RecyclerView as a mix of date headers and prescription cards. Each
 * RecipesItem maps to a view type. That type picks the layout and holder to create, and binding
 * casts the item back to its concrete class. Recipe cards pass their prescription and the click
 * callback to GreyTitlesCardViewHolder, and supply its label/value pairs through getTitles.
 */
package ru.elmenia.medcabinet.user.menu.recipes

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.utils.extension.format
import ru.elmenia.medcabinet.R
import ru.elmenia.protocol.ClientPrescriptionListRequest

/**
 * Every recipe holder that is created gets this callback. Header rows get no listener.
 */
class RecipesAdapter(private val onRecipeClickListener: (ClientPrescriptionListRequest.PrescriptionInfo) -> Unit) :
    ListAdapter<RecipesAdapter.RecipesItem, RecyclerView.ViewHolder>(RecipeDiffUtils()) {
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_RECIPE = 1
    }

    /**
     * Only Header and Recipe are handled. Any other implementation makes getItemViewType and
     * onCreateViewHolder throw.
     */
    interface RecipesItem
    /**
     * The date string is shown exactly as given, with no formatting here.
     */
    data class Header(val date: String) : RecipesItem
    data class Recipe(val recipe: ClientPrescriptionListRequest.PrescriptionInfo) : RecipesItem

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Header -> TYPE_HEADER
            is Recipe -> TYPE_RECIPE
            else -> throw RuntimeException("unKnow type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType always comes from getItemViewType, so the else branch is reached only if the
        // two mappings stop matching.
        return when (viewType) {
            TYPE_HEADER -> {
                val view = layoutInflater.inflate(R.layout.list_item_date, parent, false)
                HeaderItemHolder(view)
            }
            TYPE_RECIPE -> {
                val view = layoutInflater.inflate(R.layout.item_card_recipe, parent, false)
                RecipeItemHolder(view, onRecipeClickListener)
            }
            else -> throw RuntimeException("unKnow type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts assume the item at this position has the class the holder was made for. The
        // shared view type makes this hold, so a Header always reaches a HeaderItemHolder.
        when (holder) {
            is HeaderItemHolder -> holder.bind((getItem(position) as Header).date)
            is RecipeItemHolder -> holder.bind(getItem(position) as Recipe)
        }
    }

    class HeaderItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(title: String) {
            // The TextView is looked up again on every bind instead of being kept in a field.
            itemView.findViewById<TextView>(R.id.dateText).text = title
        }
    }

    class RecipeItemHolder(
        itemView: View,
        onRecipeClickListener: (ClientPrescriptionListRequest.PrescriptionInfo) -> Unit
    ) : GreyTitlesCardViewHolder<ClientPrescriptionListRequest.PrescriptionInfo>(
        itemView,
        onRecipeClickListener
    ) {
        /**
         * Unwraps the list item and hands the raw prescription to the base class bind.
         */
        fun bind(recipe: Recipe) {
            bind(recipe.recipe)
        }

        /**
         * Returns five label/value pairs in a fixed order: issue date, merged series and number,
         * active substances, filial, and life time.
         */
        override fun getTitles(
            resources: Resources,
            info: ClientPrescriptionListRequest.PrescriptionInfo
        ): List<Pair<String, String?>> {
            // Series and number are merged into one "title / title" row, skipping empty values
            return listOf(
                resources.getString(R.string.recipes_series) to info.recSer,
                resources.getString(R.string.recipes_number) to info.recNum,
            ).filter { it.second.isNullOrEmpty().not() }
                .let {
                    // For recSer "AB" and recNum "123", the second pair pairs both labels joined
                    // by " / " with "AB / 123". With only recNum set, it is the number label with
                    // "123". With neither set, label and value are both empty. Several drugs'
                    // substances are joined with ", ", and a null drugInfos or fName leaves that
                    // value null.
                    listOf(
                        resources.getString(R.string.recipes_date_of_issue)
                            .to(info.rDate.format(itemView.context, "dd.MM.yyyy")),
                        it.joinToString(" / ") { it.first }
                            .to(it.joinToString(" / ") { it.second.orEmpty() }),
                        resources.getString(R.string.recipes_name_of_the_active_substance)
                            .to(info.drugInfos?.joinToString { it.actmatNa }),
                        resources.getString(R.string.recipes_filial)
                            .to(info.fName?.toString()),
                        resources.getString(R.string.recipes_life_time)
                            .to(info.lifeTime)
                    )
                }
        }
    }
}
