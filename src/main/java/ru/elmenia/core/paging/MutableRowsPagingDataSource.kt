/*
 * Extends the rows paging source with suspending operations that replace or append rows.
 */
package ru.elmenia.core.paging

abstract class MutableRowsPagingDataSource<T> : RowsPagingDataSource<T>() {

    abstract suspend fun set(newData: List<T>)

    abstract suspend fun add(newData: List<T>)

}
