/*
 * Failures without a payload; emptyIfNull and invalidIfNull return Empty or Invalid for null data.
 */
package ru.elmenia.common.entity

sealed class DataFailure : AppFailure {
    data object None : DataFailure()
    data object Empty : DataFailure()
    data object Invalid : DataFailure()
}
