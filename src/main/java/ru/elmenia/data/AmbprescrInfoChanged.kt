/*
 * Pairs an info record with a change flag that defaults to false.
 */
package ru.elmenia.data

import ru.elmenia.protocol.ClientAmbprescrListRequest

data class AmbprescrInfoChanged(
    val info: ClientAmbprescrListRequest.AmbprescrInfo,
    val isChanged: Boolean = false
)
