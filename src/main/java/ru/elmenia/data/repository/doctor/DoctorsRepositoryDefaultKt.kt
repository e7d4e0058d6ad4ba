/*
 * Converts a list of protocol doctor items into one DoctorInfo.
 */
package ru.elmenia.data.repository.doctor

import ru.elmenia.domain.doctor.entity.DoctorInfo
import ru.elmenia.domain.doctor.entity.toInfo as toDoctorInfo
import ru.elmenia.protocol.DoctorListRequest

internal fun List<DoctorListRequest.DoctorItem>.toInfo(): DoctorInfo? {
    // Empty input gives null; with three items, the first is converted and the second and third
    // are passed along.
    return takeIf { it.isNotEmpty() }?.first()
        ?.toDoctorInfo(subList(1, size))
}
