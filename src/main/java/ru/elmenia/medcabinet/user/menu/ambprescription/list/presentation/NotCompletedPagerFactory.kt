/*
 * Wraps the remote cached data source in a RowsPagingSource.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import ru.elmenia.core.paging.RemoteCachedRowsPagingDataSource
import ru.elmenia.core.paging.RowsPagingSource
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO

internal class NotCompletedPagerFactory(
    private val dataSource: RemoteCachedRowsPagingDataSource<AmbPrescriptionVO>
) {

    /**
     * Builds a new source on each call, because the Paging library needs a fresh PagingSource
     * after each invalidation.
     */
    operator fun invoke(): RowsPagingSource<AmbPrescriptionVO> {
        return RowsPagingSource(dataSource)
    }

}
