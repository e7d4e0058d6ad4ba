/*
 * Exposes ClientRepository.updateClientInfo as an invokable use case. It passes every argument
 * through unchanged and returns the repository's FResult<Boolean> as it is.
 */
package ru.elmenia.domain.client.usecase

import ru.elmenia.domain.client.repository.ClientCode
import ru.elmenia.domain.client.repository.ClientRepository

class UpdateClientInfoUseCase(private val clientRepository: ClientRepository) {
	suspend operator fun invoke(
			clientCode: ClientCode,
			clientLogin: String,
			phone: String? = null,
			email: String? = null,
			password: String? = null
	) = clientRepository.updateClientInfo(clientCode, clientLogin, phone, email, password)
}
