package ru.elmenia.medcabinet.user.adapters

/**
 * Элемент для вывода данных прайс листа в веб виде
 */
data class PriceWebItem(
    val url: String?,
    val showEmptyTitle: Boolean
): Item("-1")
