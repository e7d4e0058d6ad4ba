package ru.elmenia.domain.common.entity

/**
 * One loaded page, with the requested row range, which may be null.
 */
interface RowsPageData<T> {
    /**
     * Пришедшие данные
     */
    val items: List<T>
    /**
     * Диапазон строк, на которые указывало приложение
     */
    val rows: IntRange?
}
