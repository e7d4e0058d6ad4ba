/*
 * Models permissions as a small expression tree: leaf keys carry a permission string and a default
 * flag, while CombinedAny and CombinedAll hold sets of child permissions. The or, and and plus
 * functions build these groups and fold a new member into an existing group of the same kind
 * rather than nesting it.
 */
package ru.elmenia.domain.auth.entity

/**
 * Хранит в себе все возможные разрешения
 */
sealed class AuthPermissions {

    data class CombinedAny(
        val authPermissions: Set<AuthPermissions>
    ) : AuthPermissions() {

        /**
         * Adds the argument as one more member of this set, so CombinedAny({Faq, Bonus}) or
         * Payments gives CombinedAny({Faq, Bonus, Payments}); a member already present leaves an
         * equal group.
         */
        override fun or(authPermissions: AuthPermissions): AuthPermissions {
            return copy(this.authPermissions + authPermissions)
        }
    }

    data class CombinedAll(
        val authPermissions: Set<AuthPermissions>
    ) : AuthPermissions() {

        /**
         * Same folding as CombinedAny.or, but for all-groups.
         */
        override fun and(authPermissions: AuthPermissions): AuthPermissions {
            return copy(this.authPermissions + authPermissions)
        }
    }

    /**
     * When the right side is already an any-group, the receiver is folded into it instead of
     * nesting; otherwise a new two-member group is made, so Faq or Bonus yields CombinedAny({Faq,
     * Bonus}), and Faq or Faq yields a one-member set.
     */
    open fun or(authPermissions: AuthPermissions): AuthPermissions {
        return when (authPermissions) {
            is CombinedAny -> authPermissions.or(this)
            else -> CombinedAny(setOf(this, authPermissions))
        }
    }

    /**
     * Mirrors or: folds into an existing CombinedAll on the right, otherwise wraps both in a new
     * one.
     */
    open infix fun and(authPermissions: AuthPermissions): AuthPermissions {
        return when (authPermissions) {
            is CombinedAll -> authPermissions.and(this)
            else -> CombinedAll(setOf(this, authPermissions))
        }
    }

    /**
     * Alias for and, so Faq + Bonus builds CombinedAll({Faq, Bonus}).
     */
    operator fun plus(authPermissions: AuthPermissions): AuthPermissions {
        return this.and(authPermissions)
    }

    /**
     * permission is the string key; defaultValue stays false unless a subclass passes true, as
     * UniversalSearch does.
     */
    sealed class PermissionKey(
        val permission: String,
        val defaultValue: Boolean = false
    ) : AuthPermissions()

    data object FilialFeedback : PermissionKey("filialFeedback")
    data object UniversalSearch : PermissionKey("universalSearch", defaultValue = true)

    data object FilialReservation : PermissionKey("filialReservation")
    data object DoctorHomeCall : PermissionKey("doctorHomeCall")
    data object SearchTown : PermissionKey("searchTown")

    data object SmsAuthPhoneAndFioBdate : PermissionKey("smsAuthPhoneFioBdate")
    data object SmsAuthPhoneOnly : PermissionKey("smsAuthPhoneOnly")
    data object GeoLocation : PermissionKey("useGeoIp")

    data object Questionnaires : PermissionKey("questionary")
    data object ClientBulletList : PermissionKey("clientBulletList")
    data object Tonometer : PermissionKey("clientSelfMonitoring")

    data object PerksAndPrescriptions : PermissionKey("perksAndPrescriptions")
    data object Bonus : PermissionKey("bonus")
    data object AmbPrescriptions : PermissionKey("ambPrescriptions")

    data object MyDoctors : PermissionKey("myDoctors")
    data object PriceList : PermissionKey("pricelist")

    data object UserReports : PermissionKey("userReports")
    data object CaseHistory : PermissionKey("caseHistory")
    data object Referrals : PermissionKey("referrals")

    data object Payments : PermissionKey("payments")
    data object Faq : PermissionKey("faq")
    data object Reminders : PermissionKey("reminders")
    data object AllowAnyEmails : PermissionKey("allowAnyEmailForReceipt")

    data object Reservation : PermissionKey("reservation")

    data object Profile : PermissionKey("profile")
    data object Feedback : PermissionKey("feedback")
}
