/*
 * Fetches the faqs list from the /faqs path and turns it into an FResult. A body whose errors
 * contain an entry flagged isError yields an UnknownError. That error carries the entry's message,
 * or the ErrorHelper default when the message is null. Thrown errors become FailureException. The
 * later pass keeps those and swaps any other failure for the default message before emptyIfNull.
 */
package ru.elmenia.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.entity.AppFailure
import ru.elmenia.common.entity.emptyIfNull
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.faq.entity.FaqsResult
import ru.elmenia.medframework.ErrorHelper

internal class FaqApiDefault(
    private val httpClient: HttpClient
) : FaqApi {

    override suspend fun getFaqs(): FResult<FaqsResult> {
        var result: FResult<FaqsResult> = try {
            val resultInfo: FaqsResult = httpClient.get(getFaqsListPath).body()
            // Only the first entry with isError set is reported; later ones are ignored.
            resultInfo.errors.find { it.isError }?.let {
                // This return leaves getFaqs at once, so the pass below never sees this failure
                // and the entry's own message survives.
                return FResult.Failure(
                    AppFailure.UnknownError(
                        message = it.message?.asPlaneRes() ?: ErrorHelper.getErrorHelper()
                            .defaultException.asPlaneRes()
                    )
                )
            }
            FResult.Success(resultInfo)
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
        // Failures that are not throwable errors are replaced by the default error message
        result.failureOrNull()?.let { value ->
            result = if (value is FResult.FailureValue.FailureException) {
                // A FailureException is kept, rewrapped in a new Failure.
                FResult.Failure(value)
            } else {
                FResult.Failure(
                    AppFailure.UnknownError(
                        ErrorHelper.getErrorHelper().defaultException.asPlaneRes()
                    )
                )
            }
        }
        return result.emptyIfNull()
    }
}

private const val getFaqsListPath: String = "/faqs"
