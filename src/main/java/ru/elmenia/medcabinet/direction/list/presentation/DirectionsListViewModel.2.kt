package ru.elmenia.medcabinet.direction.list.presentation

import ru.elmenia.common.adapter.item.SimpleHeaderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.domain.direction.entity.DirectionInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.direction.list.entity.DirectionVO

/**
 * refStatus 1 or 2 counts as completed; any other value, including 0, counts as active.
 */
internal val DirectionVO.isCompleted get() = data.value.refStatus.let { it == 1 || it == 2 }

private fun DirectionVO.toHeader() = SimpleHeaderItem("header-$id", if (isCompleted) R.string.directions_status_completed.asStringRes() else R.string.directions_status_active.asStringRes())
