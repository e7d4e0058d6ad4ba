/*
 * Builds the feedback page URI and returns it as an FResult instead of throwing. The no-argument
 * and FilialInfo overloads both end in the FilialItem overload. That overload reads the site
 * address and access token from the repository's controller.
 */
package ru.elmenia.domain.feedback.usecase

import android.net.Uri
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.flatten
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.filial.entity.FilialInfo
import ru.elmenia.domain.filial.entity.toFilialItem
import ru.elmenia.protocol.FilialListRequest

class GenerateFeedbackUrlUseCase(
    private val schedControllerAppRepository: SchedControllerAppRepository
) {
    // Uses the filial of the current session; any failure becomes a wrapped FResult.Failure
    suspend fun invoke(): FResult<Uri> {
        // Reading the session's filial happens outside the inner try, so it needs its own catch;
        // the inner call's Failure comes back nested inside Success.
        val result: FResult<FResult<Uri>> = try {
            FResult.Success(invoke(schedControllerAppRepository.controller.sessionInfo.filialItem))
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
        // Collapses the nested FResult<FResult<Uri>> into the FResult<Uri> the signature returns.
        return result.flatten()
    }

    suspend operator fun invoke(filialInfo: FilialInfo): FResult<Uri> =
        invoke(filialInfo.toFilialItem())

    /**
     * Any exception while reading the controller or parsing is returned as a Failure.
     */
    suspend fun invoke(filialItem: FilialListRequest.FilialItem): FResult<Uri> =
        try {
            FResult.Success(
                schedControllerAppRepository.controller.run {
                    // The filial's code is inserted, and the access token travels as a query parameter.
                    Uri.parse("https://${activeProfile.siteAddress}/feedback?filial=${filialItem.filial}&wr2&access_token=${oAuth.authInfo.accessToken}")
                }
            )
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }

}
