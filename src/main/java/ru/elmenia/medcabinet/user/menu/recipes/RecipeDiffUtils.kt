/*
 * Tells the list differ how entries relate. A header and a recipe never count as the same item.
 * Any two headers count as the same item, and so do any two recipes. Their contents match only
 * when the header dates or the recipe rIds are equal.
 */
package ru.elmenia.medcabinet.user.menu.recipes

import androidx.recyclerview.widget.DiffUtil

import ru.elmenia.medcabinet.user.menu.recipes.RecipesAdapter.Header
import ru.elmenia.medcabinet.user.menu.recipes.RecipesAdapter.Recipe
import ru.elmenia.medcabinet.user.menu.recipes.RecipesAdapter.RecipesItem

internal class RecipeDiffUtils : DiffUtil.ItemCallback<RecipesItem>() {
    override fun areItemsTheSame(
        oldItem: RecipesItem,
        newItem: RecipesItem
    ): Boolean {
        return when {
            oldItem is Header && newItem is Header -> true
            oldItem is Recipe && newItem is Recipe -> true
            else -> false
        }
    }

    override fun areContentsTheSame(
        oldItem: RecipesItem,
        newItem: RecipesItem
    ): Boolean {
        // Because identity is decided by type alone, a different rId is reported as changed
        // content rather than as a different item.
        return when {
            oldItem is Header && newItem is Header -> oldItem.date == newItem.date
            oldItem is Recipe && newItem is Recipe -> oldItem.recipe.rId == newItem.recipe.rId
            else -> false
        }
    }

}
