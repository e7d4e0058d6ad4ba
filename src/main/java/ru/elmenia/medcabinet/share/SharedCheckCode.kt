/*
 * Holds the registration or password-recovery form data in one process-wide object and resends the
 * confirmation code with it. Screens fill the fields before calling retrySendCode, and
 * isRecoverPassword picks which request is sent. Because it extends SmsTimer, a successful
 * registration resend restarts the resend countdown through resetTime.
 */
package ru.elmenia.medcabinet.share

import android.content.Context
import android.widget.Toast
import java.util.Date
import kotlin.jvm.JvmStatic
import ru.elmenia.common.RecoverPassword
import ru.elmenia.medcabinet.R
import ru.elmenia.medframework.CommonFrameworkManager
import ru.elmenia.medframework.Gender
import ru.elmenia.medframework.LocalCommonFrameworkManager

class SharedCheckCode(context: Context) : SmsTimer(context) {
    companion object {
        @Volatile
        private var instance: SharedCheckCode? = null

        @JvmStatic
        fun getInstance(context: Context): SharedCheckCode = instance ?: synchronized(this) {
            instance ?: kotlin.run {
                SharedCheckCode(context.applicationContext).also { instance = it }
            }
        }
    }

    private val context: Context = context

    var firstName: String = ""
    var secondName: String = ""
    var thirdName: String = ""
    var genderType = Gender.MALE
    var date = Date()
    var phone: String = ""
    var email: String = ""
    var snils: String = ""
    var registrationToken: String = ""
    var isEmail = false
    var isSMS = false
    var checkSMS = true

    var isRecoverPassword = false
    var checkPhone = true
    var captcha: String = ""

    /**
     * Parts are joined with single spaces, so an empty part leaves a stray space, e.g. second "A",
     * first "B", third "" gives "A B ".
     */
    val fullName: String
        get() = "$secondName $firstName $thirdName"

    fun retrySendCode() {
        if (isRecoverPassword)
            // This branch passes null as the last argument, so it neither restarts the timer nor
            // reports errors here.
            RecoverPassword.recoverPassword(context, RecoverPassword.getSiteAddress(context, context.getString(R.string.config_site_address)), email, captcha, null)
        else
            LocalCommonFrameworkManager.getInstance()
                .registerInit(context.getString(R.string.config_site_address), secondName, firstName, thirdName, genderType.value, date, email, phone, checkPhone, checkSMS, snils, captcha, object : CommonFrameworkManager.RegisterInitListener {
                    override fun onSuccess(registerToken: String?, isEmail: Boolean, isSMS: Boolean) {
                        // The returned token and flags are ignored; only the countdown is
                        // restarted.
                        resetTime()
                    }

                    override fun onError(errorText: String?) {
                        Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show()
                    }
                })
    }
}
