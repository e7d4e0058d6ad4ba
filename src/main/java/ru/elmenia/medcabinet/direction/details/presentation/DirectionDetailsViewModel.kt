package ru.elmenia.medcabinet.direction.details.presentation

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.direction.entity.DirectionInfo

/**
 * A null or failed result gives false; it also needs refStatus 0 and allowSchedule.
 */
internal val FResult<DirectionInfo>?.canRecord
    get() = this?.getOrNull()?.let { content -> content.refStatus == 0 && content.allowSchedule }
        ?: false
