package ru.elmenia.medcabinet.user

import kotlinx.coroutines.flow.FlowCollector

class ApiVersionMapCollector<T> (
    private val downstream: FlowCollector<Boolean>,
    private val activity: MenuActivity
) : FlowCollector<Boolean> {
    // Emits true only when the upstream value is true and the API version is at least 3
    override suspend fun emit(value: Boolean) {
        // A false upstream value short-circuits, so the API version is never read for it.
        downstream.emit(if (!value) false else activity.getApiVersion.invoke() >= 3)
    }
}
