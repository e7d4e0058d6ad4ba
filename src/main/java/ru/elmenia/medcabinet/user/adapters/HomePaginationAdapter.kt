/*
 * Adds search to a paged list of home items. setSearchText filters the inherited full item list by
 * a case-insensitive substring match, reports whether anything matched, and submits the result
 * through the parent's diffing list.
 */
package ru.elmenia.medcabinet.user.adapters

import androidx.appcompat.app.AppCompatActivity
import java.util.Locale
import ru.elmenia.common.models.HomeItem

abstract class HomePaginationAdapter<TIH : HomeAdapter.ItemHolder> :
    PaginationAdapter<HomeItem, TIH>(DiffUtlsHomeItemsCallback()) {

    var activity: AppCompatActivity? = null

    fun setSearchText(str: String?, onChangeList: (Boolean) -> Unit) {
        // Nothing to do while no search is active and the query is still blank
        if (!isSearchList && isSearchList == !str.isNullOrBlank())
            return
        // Clearing the query after a search restores the full list and resets the flag, so later
        // blank queries return early.
        isSearchList = !str.isNullOrBlank()
        val newList = if (!str.isNullOrBlank()) {
            // An item matches on title, description or group name; for example "card" finds the
            // title "Cardiology".
            allListItems.filter {
                it.title.lowercase(Locale.getDefault())
                    .contains(str.lowercase(Locale.getDefault())) || it.description.lowercase(
                    Locale.getDefault()
                )
                    .contains(str.lowercase(Locale.getDefault())) || it.groupName.lowercase(
                    Locale.getDefault()
                )
                    .contains(str.lowercase(Locale.getDefault()))
            }.toMutableList()
        } else allListItems

        onChangeList(newList.isNotEmpty())
        submitList(newList)
    }
}
