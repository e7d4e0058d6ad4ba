package ru.elmenia.medcabinet.user.home

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapLatest

// На каждое событие заново запрашиваем количество уведомлений, отменяя предыдущий запрос
@OptIn(ExperimentalCoroutinesApi::class)
internal fun Flow<Unit>.notificationCountFlow(
        activity: HomeActivity
): Flow<String?> =
    flatMapLatest {
// Collectors see only values from the flow started by the newest event.
activity.notificationCountBlock.asFlow()
    }
