/*
 * A price-list entry whose id is also handed to the Item base.
 */
package ru.elmenia.medcabinet.user.adapters

data class PriceItem(
    val id: String,
    val name: String,
    val code: String,
    val price: String
) : Item(id)
