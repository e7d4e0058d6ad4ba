/*
 * Turns a one-shot suspend loader into a paging flow: each PagingSource the Pager creates calls
 * the loader and returns its whole list as one page with no neighbouring keys, or an error if the
 * loader fails.
 */
package ru.elmenia.core.paging

import androidx.paging.Pager
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

/**
 * Создание PagerSource из suspend функции
 */
fun <T: Any> SimplePagerSource(source: suspend () -> Result<List<T>>): Flow<PagingData<T>>{
    val pager = Pager(
        config = defaultRowPagerConfig,
        pagingSourceFactory = {
            object : BasePagingSource<Int, T>() {
                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
                    // params are ignored, so every refresh calls source again; null keys stop any
                    // append or prepend.
                    return source.invoke().fold(
                        onSuccess = {
                            LoadResult.Page(
                                data = it,
                                nextKey = null,
                                prevKey = null
                            )
                        },
                        onFailure = { LoadResult.Error(it) }
                    )
                }
            }

        }
    )
    // Collectors get an empty list before the first load finishes.
    return pager.flow.onStart { emit(PagingData.empty()) }
}
