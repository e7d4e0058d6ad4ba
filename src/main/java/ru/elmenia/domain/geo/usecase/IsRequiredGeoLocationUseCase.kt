/*
 * Decides whether geo-location is required. The use case reads the controller's current OAuth auth
 * info and passes it to the extension function, which holds the rule; when oAuth or authInfo is
 * null, the use case returns false.
 */
package ru.elmenia.domain.geo.usecase

import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.protocol.OAuthRequest.AuthInfo
import ru.elmenia.protocol.OAuthRequest.GeoipType

class IsRequiredGeoLocationUseCase(
    private val schedControllerAppRepository: SchedControllerAppRepository,
) {

    operator fun invoke(geoipType: GeoipType? = null): Boolean {
        return schedControllerAppRepository.controller.oAuth?.authInfo?.isRequiredGeoLocation(geoipType) ?: false
    }

}

fun AuthInfo.isRequiredGeoLocation(geoipType: GeoipType? = null): Boolean {
    val geoip = geoip
    // Requires use to be on and a type other than DISABLED, and a non-null geoipType must also
    // match; for example, use=true with type DISABLED gives false for any argument.
    return geoip.use && geoip.type != GeoipType.DISABLED && (geoipType == null || geoip.type == geoipType)
}
