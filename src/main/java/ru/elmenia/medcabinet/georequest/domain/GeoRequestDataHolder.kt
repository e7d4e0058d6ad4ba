/*
 * Singleton holding a region list in memory, empty until assigned.
 */
package ru.elmenia.medcabinet.georequest.domain

import ru.elmenia.protocol.WebGetAddrRegionsListRequest

object GeoRequestDataHolder {
    var regions = emptyList<WebGetAddrRegionsListRequest.RegionData>()
}
