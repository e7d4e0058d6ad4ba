/*
 * Supplies a paged list of directions for a chosen period, with status headers, and turns item
 * clicks into navigation events. buildContentSource merges period changes with refresh requests,
 * and transformLatest cancels the running paging stream on each emission before starting a new
 * RowsMemoryCachedPagerSource that fetches pages through the use case. Loaded rows go through
 * DirectionsDataProcessor, which drops repeated ids and puts active directions before completed
 * ones. withHeaders then adds a header wherever the completion status changes, and cachedIn lets
 * every collector share one stream.
 */
package ru.elmenia.medcabinet.direction.list.presentation

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.SimpleHeaderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.toResult
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.paging.MemoryRowsPagingDataSource
import ru.elmenia.core.paging.RemoteCachedRowsPagingDataSource
import ru.elmenia.core.paging.RowsMemoryCachedPagerSource
import ru.elmenia.core.paging.processData
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.direction.entity.DirectionInfo
import ru.elmenia.domain.direction.usecase.GetDirectionsUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.direction.list.entity.DirectionVO
import ru.elmenia.medcabinet.direction.list.entity.toDirectionVO
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.withInitial

class DirectionsListViewModel(private val getDirections: GetDirectionsUseCase) : BaseSessionViewModel() {

    private val actionChangePeriod = ActionFlow<PeriodRange?>()
    private val actionInvalidateDirections = ActionFlow<Unit>()

    /**
     * Starts at null, which buildContentSource turns into PeriodRange(null, null), a range with no
     * bounds.
     */
    val period: StateFlow<PeriodRange?> =
        actionChangePeriod.stateInLazily(null)
    val content: Flow<PagingData<ListItem>> =
        buildContentSource().flowWhileActive().cachedIn(viewModelScope)

    val eventOpenFullAvatar: VmEvent<String> by vmNavigationEvent()
    val eventOpenDirectionDetails: VmEvent<DirectionInfo> by vmNavigationEvent()

    fun changePeriod(period: PeriodRange?) {
        actionChangePeriod.tryEmit(period)
    }

    fun refreshList() {
        actionInvalidateDirections.tryEmit(Unit)
    }

    fun onDirectionAvatarClick(item: DirectionVO) {
        // A direction without a mediaId ignores the avatar click, so no event is sent.
        item.data.value.mediaId?.also { mediaId ->
            call(eventOpenFullAvatar, mediaId)
        }
    }

    fun onDirectionClick(item: DirectionVO) {
        call(eventOpenDirectionDetails, item.data.value)
    }

    private fun buildContentSource(): Flow<PagingData<ListItem>> {
        return period
            .map { it ?: PeriodRange(null, null) }
            .combine(actionInvalidateDirections.withInitial(Unit)) { p, _ -> p }
            .transformLatest { period ->
                emitAll(getDirectionsPagingSource(period).map { it.withHeaders() }.flowOn(Dispatchers.Default))
            }
    }

    private fun getDirectionsPagingSource(period: PeriodRange): Flow<PagingData<DirectionVO>> =
        RowsMemoryCachedPagerSource(
            dataProcessor = DirectionsDataProcessor(),
            remoteSource = object : RemoteCachedRowsPagingDataSource.RemoteSource<DirectionVO> {
                override suspend fun invoke(
                    range: IntRange,
                    params: PagingSource.LoadParams<Int>
                ): Result<List<DirectionVO>> {
                    // Stopped in the finally block, so the operator ends even if the request
                    // throws or the coroutine is cancelled by a newer period.
                    val operator = activeLoadingOperator.jobOperator()
                    operator.start()
                    try {
                        val directions = getDirections(period, range)
                        @Suppress("UNCHECKED_CAST")
                        var mapped = directions as FResult<List<DirectionVO>>
                        if (directions.isSuccess) {
                            val data = (directions as FResult.Success<List<DirectionInfo>>).data
                            // Conversion errors become a Failure, so toResult reports them the
                            // same way as request errors instead of throwing into the pager.
                            mapped = try {
                                FResult.Success(data.map { it.toDirectionVO() })
                            } catch (e: Throwable) {
                                FResult.Failure(FResult.FailureValue.FailureException(e))
                            }
                        }
                        return mapped.toResult()
                    } finally {
                        operator.stop()
                    }
                }
            }
        )

    private fun PagingData<DirectionVO>.withHeaders(): PagingData<ListItem> =
        insertSeparators { before, after ->
            after?.takeIf { before == null || before.isCompleted != after.isCompleted }
                ?.let {
                    SimpleHeaderItem(
                        id = "header-${it.id}",
                        text = if (it.isCompleted) {
                            R.string.directions_status_completed.asStringRes()
                        } else {
                            R.string.directions_status_active.asStringRes()
                        }
                    )
                }
        }

    // Drops rows that were already loaded and keeps active directions before completed ones.
    private class DirectionsDataProcessor : MemoryRowsPagingDataSource.DataUpdateProcessor<DirectionVO> {

        /**
         * Ids accepted since the last SET, kept across page loads of the same source.
         */
        private val existsTreats = mutableSetOf<Long>()
        private val sortComparator = compareBy<DirectionVO> { it.isCompleted }

        override suspend fun processData(
            updateMode: MemoryRowsPagingDataSource.DataUpdateProcessor.UpdateMode,
            oldData: List<DirectionVO>,
            newData: List<DirectionVO>
        ): List<DirectionVO> {

            // A SET replaces everything, so previously seen ids must be accepted again.
            if (updateMode == MemoryRowsPagingDataSource.DataUpdateProcessor.UpdateMode.SET)
                existsTreats.clear()

            // compareBy on a Boolean puts false first, so active rows come before completed ones,
            // and the stable sort keeps their server order within each group.
            return updateMode.processData(
                oldData,
                newData.filterTo(ArrayList()) {
                    // add returns false for an id already in the set, so only the first occurrence
                    // survives, even for duplicates within one page.
                    existsTreats.add(it.id)
                }
            ).sortedWith(sortComparator)
        }
    }
}

/**
 * refStatus values 1 and 2 count as completed and every other value as active; this decides both
 * the sort order and where headers appear.
 */
internal val DirectionVO.isCompleted get() = data.value.refStatus.let { it == 1 || it == 2 }

private fun DirectionVO.toHeader() = SimpleHeaderItem("header-$id", if (isCompleted) R.string.directions_status_completed.asStringRes() else R.string.directions_status_active.asStringRes())
