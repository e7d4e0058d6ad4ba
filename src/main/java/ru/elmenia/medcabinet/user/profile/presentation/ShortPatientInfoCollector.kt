/*
 * Maps each ClientMainInfo to a ShortPatientInfo through toShortPatientInfo and emits it to the
 * wrapped collector, one value for each input, in the same order.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel.ShortPatientInfo
import ru.elmenia.protocol.CustomAuthRequest.ClientMainInfo

internal class ShortPatientInfoCollector(
	private val collector: FlowCollector<ShortPatientInfo>,
) : FlowCollector<ClientMainInfo> {
	override suspend fun emit(
		value: ClientMainInfo,
	) {
		collector.emit(value.toShortPatientInfo())
	}
}
