/*
 * Loads messages for a period and row range from the source that matches the profile type, and
 * returns the chosen use case's FResult unchanged.
 */
package ru.elmenia.medcabinet.user.messages.list.domain

import kotlinx.coroutines.flow.first
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.domain.message.usecase.GetClientMessagesUseCase
import ru.elmenia.domain.message.usecase.GetUserMessagesUseCase
import ru.elmenia.domain.profile.usecase.IsEmployeeProfileUseCase

class GetMessagesUseCase(

	private val isEmployeeProfile: IsEmployeeProfileUseCase,
	private val getUserMessagesInfo: GetUserMessagesUseCase,
	private val getClientMessagesInfo: GetClientMessagesUseCase,

	) {
	suspend operator fun invoke(period: PeriodRange, row: IntRange): FResult<List<MessageInfo>> {
		// first() suspends until the flow emits once, so the profile type is read again on every
		// call.
		val isEmployee = isEmployeeProfile().first()
		return if (!isEmployee) getClientMessagesInfo(period, row)
		else getUserMessagesInfo(period, row)
	}
}
