/*
 * Private helper that emits false to any Boolean-accepting collector, usable only within this
 * file.
 */
package ru.elmenia.medcabinet.user

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<in Boolean>.emitFalse() = emit(false)
