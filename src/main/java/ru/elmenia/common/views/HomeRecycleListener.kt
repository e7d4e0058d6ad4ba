/*
 * Callbacks for home list clicks: the whole list, or one item.
 */
package ru.elmenia.common.views

import ru.elmenia.common.models.HomeItem

interface HomeRecycleListener {
    fun onClickAll()
    fun onClickItem(item: HomeItem)
}
