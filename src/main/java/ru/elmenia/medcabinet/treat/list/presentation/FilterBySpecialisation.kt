/*
 * Keeps a treat place only when its depNumber is in the given set, so an empty set rejects every
 * item.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceVO

internal suspend inline fun filterBySpecialisation(vo: TreatPlaceVO, specialisationsIds: Set<Long>): Boolean =
    specialisationsIds.contains(vo.depNumber)
