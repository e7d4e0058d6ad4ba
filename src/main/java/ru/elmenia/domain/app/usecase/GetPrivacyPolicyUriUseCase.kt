/*
 * Builds the privacy policy Uri. A non-blank configured string resource is used first; otherwise
 * the site address is formatted into an agreement URL. Exceptions thrown while reading the
 * resource, getting the site address or parsing become FailureException results, and a failed site
 * lookup is passed back as it is.
 */
package ru.elmenia.domain.app.usecase

import android.content.Context
import android.net.Uri
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.flatten
import ru.elmenia.domain.profile.usecase.GetSiteAddressUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.utils.takeIfNotBlank

private const val DEFAULT_URL = "https://%s/agreement/registration"

class GetPrivacyPolicyUriUseCase(
    private val context: Context,
    private val getSiteAddress: GetSiteAddressUseCase,
) {
    operator fun invoke(): FResult<Uri> {
        // The nested FResult keeps a thrown exception, the outer failure, apart from a failed site
        // lookup, the inner failure, until flatten merges them.
        val policyUrl: FResult<FResult<String>> = try {
            val configUrl = context
                .getString(R.string.config_privacy_policy_url)
                .takeIfNotBlank()
            // takeIfNotBlank treats an empty or blank resource value as absent, which sends
            // control to the fallback.
            val url: FResult<String> = if (configUrl != null) {
                FResult.Success(configUrl)
            } else {
                // Fall back to the agreement page on the clinic's site
                val siteAddress = getSiteAddress()
                if (siteAddress is FResult.Success) {
                    // The site address fills the %s slot as the host, so the fallback path is
                    // always /agreement/registration under it.
                    FResult.Success(String.format(DEFAULT_URL, siteAddress.data))
                } else {
                    siteAddress
                }
            }
            FResult.Success(url)
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
        // Flattening merges both layers, so a failure from the catch or from the site lookup ends
        // up at the early return below.
        val url = policyUrl.flatten()
        if (url !is FResult.Success) {
            @Suppress("UNCHECKED_CAST")
            return url as FResult<Uri>
        }
        // Uri.parse is guarded as well, so any exception it throws becomes a failure result.
        return try {
            FResult.Success(Uri.parse(url.data))
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
    }

}
