/*
 * Declares the client data contract, made up of a flow of nullable updated client codes and a
 * suspending update that returns FResult<Boolean>.
 */
package ru.elmenia.domain.client.repository

import kotlinx.coroutines.flow.Flow

import ru.elmenia.common.functional.FResult

interface ClientRepository {
	val clientInfoUpdated: Flow<ClientCode?>
	suspend fun updateClientInfo(
			clientCode: ClientCode,
			clientLogin: String,
			phone: String? = null,
			email: String? = null,
			password: String? = null
	): FResult<Boolean>
}
