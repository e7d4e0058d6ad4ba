/*
 * Shared in-memory state: when isSessionOnly is true, GeoRequestRepository keeps selections here
 * instead of in preferences.
 */
package ru.elmenia.medcabinet.georequest.domain

import ru.elmenia.protocol.WebGetAddrLocalityListRequest.LocalityData
import ru.elmenia.protocol.WebGetAddrRegionsListRequest.RegionData

object GeoSelectManager {
    var isSessionOnly: Boolean = false
    var sessionRegion: RegionData? = null
    var sessionLocality: LocalityData? = null
}
