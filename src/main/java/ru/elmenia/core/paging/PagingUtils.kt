package ru.elmenia.core.paging

import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * Позволяет кэшировать [PagingData] локально: [cachedIn] применяется в скоупе
 * собственного [channelFlow], а не в скоупе коллектора.
 */
fun <T : Any> Flow<PagingData<T>>.cachedLocally(): Flow<PagingData<T>> {
    // The cache lives in this channelFlow's scope and is cancelled when collection stops.
    return channelFlow {
        this@cachedLocally.cachedIn(this).collect {
            send(it)
        }
    }
}
