/*
 * Answers feature-flag questions by checking whether the current OAuthRequest's authInfo holds a
 * named permission string from the companion constants. Every check reads the request through a
 * provider that can be replaced. By default this provider reads the oAuth of the controller in
 * SchedControllerAppRepository on each call, and setSource replaces it with a fixed value. When no
 * request is available every check returns false, except universal search, which returns true.
 */
package ru.elmenia.interaction

import javax.inject.Inject

import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.protocol.OAuthRequest

class AppPermissionsImpl @Inject constructor(
    private val schedControllerAppRepository: SchedControllerAppRepository,
) : AppPermission {

    /**
     * Reads the controller's oAuth on every call, so a request that changes in the repository is
     * picked up without re-injection, until setSource replaces this lambda.
     */
    private var oAuthProvider: () -> OAuthRequest? = { schedControllerAppRepository.controller.oAuth }

    private val oAuth get() = oAuthProvider.invoke()

    override fun isUniversalSearchVisible(): Boolean {
        // Opposite default to getPermissionValue: with no OAuth request universal search stays
        // visible, and only a present request can hide it.
        val oAuth = oAuth ?: return true
        return oAuth.authInfo.existsPermission(PERMISSION_UNIVERSAL_SEARCH)
    }

    override fun isSearchTown() = getPermissionValue(PERMISSION_SEARCH_TOWN)

    override fun isEnableMyDoctors() = getPermissionValue(PERMISSION_MY_DOCTORS)

    override fun isEnableGeoLocation() = getPermissionValue(PERMISSION_GEO_LOCATION)

    override fun isFilialReservation() = getPermissionValue(PERMISSION_FILIAL_RESERVATION)

    override fun isFilialFeedback() = getPermissionValue(PERMISSION_FILIAL_FEEDBACK)

    override fun isAmbPrescriptions() = getPermissionValue(PERMISSION_AMB_PRESCRIPTIONS)

    override fun isSmsAuthPhoneOnly() = getPermissionValue(PERMISSION_SMS_AUTH_PHONE_ONLY)

    override fun isSmsAuthPhoneAndFioBdate()  = getPermissionValue(PERMISSION_SMS_AUTH_PHONE_AND_FIO_BDATE)

    override fun isAllowAnyEmails() = getPermissionValue(PERMISSION_ALLOW_ANY_EMAIL_FOR_RECEOPT)

    override fun isReservation() = getPermissionValue(PERMISSION_RESERVATION)

    override fun isCaseHistory() = getPermissionValue(PERMISSION_CASE_HISTORY)

    override fun isPayments() = getPermissionValue(PERMISSION_PAYMENTS)

    override fun isReferrals() = getPermissionValue(PERMISSION_REFERRALS)

    override fun isDoctorHomeCall() = getPermissionValue(PERMISSION_DOCTOR_HOME_CALL)

    override fun isFeedback() = getPermissionValue(PERMISSION_FEEDBACK)

    override fun isSpecialization() = getPermissionValue(PERMISSION_SPECIALIZATION)

    override fun isEnableEmployee() = getPermissionValue(PERMISSION_LPU)

    /**
     * Lets callers test names that have no dedicated method, such as other companion constants or
     * a raw string, under the same rule for a missing request.
     */
    override fun checkPermission(permission: String) = getPermissionValue(permission)

    private fun getPermissionValue(name: String): Boolean {
        // A missing OAuth request means no permission, so every flag except universal search reads
        // false before a request exists or after setSource(null).
        val oAuth = oAuth ?: return false
        return oAuth.authInfo.existsPermission(name)
    }

    /**
     * After this call the repository's controller is no longer read; checks see only the captured
     * request, even if the repository later holds a different one.
     */
    override fun setSource(oAuth: OAuthRequest?) {
        oAuthProvider = { oAuth }
    }

    companion object {
        const val PERMISSION_UNIVERSAL_SEARCH = "universalSearch"

        const val PERMISSION_SMS_AUTH_PHONE_ONLY = "smsAuthPhoneOnly"
        const val PERMISSION_SMS_AUTH_PHONE_AND_FIO_BDATE = "smsAuthPhoneFioBdate"

        const val PERMISSION_LPU = "lpu"

        const val PERMISSION_REMINDERS = "reminders"
        const val PERMISSION_FAVORITES = "favorites"

        const val PERMISSION_RESERVATION = "reservation"
        const val PERMISSION_MY_DOCTORS = "myDoctors"
        const val PERMISSION_SEARCH_TOWN = "searchTown"

        const val PERMISSION_GEO_LOCATION = "useGeoIp"

        const val PERMISSION_FILIAL_RESERVATION = "filialReservation"

        const val PERMISSION_FILIAL_FEEDBACK = "filialFeedback"

        const val PERMISSION_CASE_HISTORY = "caseHistory"

        const val PERMISSION_PAYMENTS = "payments"

        const val PERMISSION_REFERRALS = "referrals"

        const val PERMISSION_SPECIALIZATION = "mpSpecialization"

        const val PERMISSION_PERKS_AND_PRESCRIPTION = "perksAndPrescriptions"

        const val PERMISSION_EMPLOYEE_REMINDERS = "employeeReminders"

        const val PERMISSION_ALLOW_ANY_EMAIL_FOR_RECEOPT = "allowAnyEmailForReceipt"

        const val PERMISSION_DOCTOR_HOME_CALL = "doctorHomeCall"

        const val PERMISSION_FEEDBACK = "feedback"

        const val PERMISSION_AMB_PRESCRIPTIONS = "ambPrescriptions"

        const val PERMISSION_QUESTIONARY = "questionary"

        const val PERMISSION_TONOMETER = "clientSelfMonitoring"

        const val PERMISSION_FAQ = "faq"
    }
}
