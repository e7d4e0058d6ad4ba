/*
 * Builds the HTTPS address of the payment page for one payment from the stored OAuth token, the
 * client's main info and the site host. Missing session data gives DataFailure.Invalid, a failed
 * host lookup is returned unchanged, and any exception thrown while building the address becomes a
 * FailureException.
 */
package ru.elmenia.domain.payment.usecase

import android.net.Uri
import ru.elmenia.common.entity.DataFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.payment.entity.PaymentDetails
import ru.elmenia.domain.profile.usecase.GetSiteAddressUseCase

// Код способа оплаты, передаваемый сервису оплаты
private const val PM_AC = "AC"

class GeneratePaymentUriUseCase(
    private val getSiteAddress: GetSiteAddressUseCase,
    private val schedControllerAppRepository: SchedControllerAppRepository,
) {
    operator fun invoke(payment: PaymentDetails): FResult<Uri> {
        val oauth = schedControllerAppRepository.controller.getOAuth()
        val profile = schedControllerAppRepository.controller.getActiveProfile()
        val authInfo = schedControllerAppRepository.controller.getClientAuth()?.clientMainInfo
        // The token, the active profile and the client info must all be non-null; the profile is
        // only checked here and is not read.
        return if (oauth != null && profile != null && authInfo != null) {
            val siteAddress = getSiteAddress()
            if (siteAddress is FResult.Success) {
                try {
                    val host: String = siteAddress.data
                    // The host goes in through encodedAuthority, so it is used as given.
                    // requireNotNull throws IllegalArgumentException when orderId is null, and the
                    // catch turns that into a Failure. A null filial or profile id becomes an
                    // empty parameter.
                    val uri = Uri.Builder()
                        .scheme("https")
                        .encodedAuthority(host)
                        .path("/api/payment")
                        .appendQueryParameter("access_token", oauth.authInfo.accessToken)
                        .appendQueryParameter("pcode", authInfo.pCode)
                        .appendQueryParameter("orderid", requireNotNull(payment.orderId) { "orderId required" }.toString())
                        .appendQueryParameter("filial", payment.filialInfo?.filial?.toString().orEmpty())
                        .appendQueryParameter("payprofileid", payment.profileId.orEmpty())
                        .appendQueryParameter("payamount", payment.amount.toString())
                        .appendQueryParameter("paymethod", PM_AC)
                        .build()
                    FResult.Success(uri)
                } catch (e: Throwable) {
                    FResult.Failure(FResult.FailureValue.FailureException(e))
                }
            } else {
                // A result that is not a success is returned as it is, retyped by an unchecked
                // cast.
                @Suppress("UNCHECKED_CAST")
                siteAddress as FResult<Uri>
            }
        } else {
            FResult.Failure(DataFailure.Invalid)
        }
    }
}
