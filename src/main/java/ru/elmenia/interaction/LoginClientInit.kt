/*
 * Wraps the framework's callback-based client login initialisation as a suspend function that
 * returns an FResult. The caller passes a phone number plus an optional name and birth date in a
 * parcelable holder. init saves the controller's current OAuth object, starts the request, and
 * resumes the coroutine from whichever listener callback fires. On success the permissions and
 * auth types of the saved OAuth state are copied into the controller's current OAuth object. On
 * error the saved object is put back if the controller's slot is empty.
 */
package ru.elmenia.interaction

import android.os.Parcelable
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.parcelize.Parcelize
import ru.elmenia.common.entity.IOFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.utils.Helpers
import ru.elmenia.medframework.CommonFrameworkManager
import ru.elmenia.medframework.LocalCommonFrameworkManager
import ru.elmenia.protocol.OAuthSMSRequest

class LoginClientInit {

    /**
     * Input for init; when fioAndBDate is null, the name and birth date arguments given to the
     * framework are all null.
     */
    @Parcelize
    data class DataForLoginClientInit(val phone: String,
                                      val fioAndBDate: FioAndBDate?): Parcelable

    @Parcelize
    data class FioAndBDate(val lastName: String,
                           val firstName: String,
                           val middleName: String,
                           val birthDate: Date): Parcelable

    companion object {

        /**
         * Suspends until the listener reports success or error.
         */
        suspend fun init(siteAddress: String,
                         params: DataForLoginClientInit,
                         captchaToken: String)
                : FResult<OAuthSMSRequest.AuthSmsInit> = suspendCancellableCoroutine { cont ->
            val oAuth = LocalCommonFrameworkManager.getInstance().controller.oAuth
            LocalCommonFrameworkManager.getInstance().loginClientInit(siteAddress,
                    params.phone,
                    params.fioAndBDate?.lastName,
                    params.fioAndBDate?.firstName,
                    params.fioAndBDate?.middleName,
                    params.fioAndBDate?.birthDate,
                    captchaToken,
                    object : CommonFrameworkManager.LoginClientInitListener {
                        override fun onSuccess(result: OAuthSMSRequest.AuthSmsInit) {
                            val controller = LocalCommonFrameworkManager.getInstance().controller
                            val oauth = controller.oAuth
                            // Carry permissions and auth types over from the previous OAuth state
                            oauth.authInfo.permissionList.addAll(oAuth.authInfo.permissionList)
                            oauth.authInfo.authTypes.addAll(oAuth.authInfo.authTypes)
                            cont.resume(FResult.Success(result))
                        }

                        override fun onError(request: OAuthSMSRequest, errorText: String?) {
                            val controller = LocalCommonFrameworkManager.getInstance().controller
                            if (controller.oAuth == null) {
                                controller.oAuth = oAuth
                            }
                            // The failure message is the first error Helpers picks from the
                            // request's error list, used only when that list is non-null.
                            cont.resume(FResult.Failure(IOFailure.RequestError(request.errorsList?.let { Helpers.getFirstErrorMessage(it) } ?: "")))
                        }
                    })
        }

    }

}
