/*
 * Pairs a price list entry with a selection flag that can be changed in place.
 */
package ru.elmenia.medcabinet.doctor.adapters

import ru.elmenia.protocol.PriceListRequest

data class PriceDoctorListItem(
    val data: PriceListRequest.PriceListItem,
    var selected: Boolean = false
)
