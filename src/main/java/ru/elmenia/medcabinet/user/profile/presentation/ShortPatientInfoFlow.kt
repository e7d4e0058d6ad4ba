/*
 * Flow of ShortPatientInfo built on a ClientMainInfo source. Each collect subscribes to the source
 * again, and every element is mapped through ShortPatientInfoCollector as it arrives.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel.ShortPatientInfo
import ru.elmenia.protocol.CustomAuthRequest.ClientMainInfo

internal class ShortPatientInfoFlow(
	private val source: Flow<ClientMainInfo>,
) : Flow<ShortPatientInfo> {
	override suspend fun collect(
		collector: FlowCollector<ShortPatientInfo>,
	) {
		source.collect(ShortPatientInfoCollector(collector))
	}
}
