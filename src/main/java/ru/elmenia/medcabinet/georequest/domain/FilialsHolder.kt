/*
 * Singleton holding two filial lists, the user's own and the nearest ones, each with a request.
 */
package ru.elmenia.medcabinet.georequest.domain

import ru.elmenia.protocol.FilialListRequest

object FilialsHolder {
    var myFilialsRequest: FilialListRequest? = null
    val myFilials = mutableListOf<FilialListRequest.FilialItem>()
    var nearestFilials = mutableListOf<FilialListRequest.FilialItem>()
    var nearestRequest: FilialListRequest? = null
}
