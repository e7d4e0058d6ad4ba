/*
 * Shows an SMS-code field masked as two groups of three digits, a description line with the phone
 * number highlighted, and a resend area that switches between a countdown and a retry link. Child
 * views are found lazily inside the inflated layout, so init must add that layout before any of
 * them is touched. Callers set the description text, drive the countdown through setTimeSeconds,
 * register the resend action with setCodeRetry and read the digits back with getSmsCode.
 */
package ru.elmenia.common.views.field

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textview.MaterialTextView
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R
import ru.elmenia.utils.setDebouncedOnClickListener

class SmsCodeView : FrameLayout, CheckableMainEditTextAble {

    /**
     * Each lazy lookup reads child 0, the layout root added by init. Touching one before that
     * child exists would throw, because getChildAt returns null.
     */
    private val textSendCodeRetry: MaterialTextView by lazy {
        getChildAt(0).findViewById(R.id.textSendCodeRetry)
    }

    val editSMSCode: MainEditText by lazy {
        getChildAt(0).findViewById(R.id.editSMSCode)
    }
    private val textSendCodeTimer: MaterialTextView by lazy {
        getChildAt(0).findViewById(R.id.textSendCodeTimer)
    }
    private val textSendCode: MaterialTextView by lazy {
        getChildAt(0).findViewById(R.id.textSendCode)
    }
    private val textSMSDescription: TextView by lazy {
        getChildAt(0).findViewById(R.id.textSMSDescription)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    fun init() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_sms_code, this, false)
        addView(view)
        // One listener instance handles both text changes and focus changes. It is created after
        // addView because editSMSCode resolves through child 0.
        val listener = MaskedTextChangedListener(
            "[000]-[000]",
            editSMSCode
        )
        editSMSCode.addTextChangedListener(
            listener
        )
        editSMSCode.onFocusChangeListener = listener
    }

    /**
     * phoneStringFormat is a string resource id that is formatted with the phone. The span covers
     * the last phone.length characters, so it colours the number only when the format ends with
     * it. For example, a 30-character result with a 12-character phone is coloured from 18 to 30.
     */
    fun setTextSmsDescription(phoneStringFormat: Int, phone: String) {
        val descriptionText = resources.getString(phoneStringFormat, phone)
        val spannable = SpannableString(descriptionText)
        if (spannable.isNotEmpty()) {
            // Highlights the phone number at the end of the formatted text
            spannable.setSpan(
                ForegroundColorSpan(
                    ResourcesCompat.getColor(resources, R.color.primary, null)
                ),
                descriptionText.length - phone.length,
                descriptionText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            textSMSDescription.setText(spannable)
        }
    }

    fun setCodeRetry(onClickListener: () -> Unit) {
        textSendCodeRetry.setDebouncedOnClickListener {
            onClickListener()
        }
    }

    /**
     * Null means the wait is over: the timer is hidden, the retry link is shown and the ready text
     * is used. Any number shows the timer with the wait text. The timer reads as 00 followed by
     * the value padded to two digits, so 5 gives 00:05.
     */
    fun setTimeSeconds(timeSeconds: Int?) {
        textSendCodeTimer.makeVisibleOrGone(timeSeconds != null)
        textSendCodeRetry.makeVisibleOrGone(timeSeconds == null)
        if (timeSeconds == null) {
            textSendCode.text = resources.getString(R.string.check_code_retry_code_ready)
        } else {
            textSendCode.text = resources.getString(R.string.check_code_retry_code_wait)
        }
        textSendCodeTimer.text = String.format("00:%02d", timeSeconds)
    }

    /**
     * Removes the mask separator, so 123-456 becomes 123456.
     */
    fun getSmsCode(): String {
        return editSMSCode.text.toString().replace("-", "")
    }

    override fun checkValid(required: Boolean) {
        // Only the empty-field check is applied here.
        editSMSCode.checkValid(MainEditText.TypeError.EmptyField)
    }

    override fun getEditText(): EditText {
        TODO("Not yet implemented")
    }

    override fun haveError(): Boolean {
        return editSMSCode.haveError()
    }
}
