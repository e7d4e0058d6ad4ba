/*
 * Wraps one MainEditText inflated from layout_phone_input and formats typed digits into a +7 phone
 * pattern with the input-mask library. Validation, error state, enabling and the exposed EditText
 * all go to that inner field. setText picks a hint, a colour or the text itself depending on
 * whether the field is enabled.
 */
package ru.elmenia.common.views.field

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ru.elmenia.medcabinet.R

class PhoneInput : FrameLayout, CheckableMainEditTextAble {
    /**
     * Assigned in init, which every constructor calls, so it is ready before any other member
     * runs.
     */
    lateinit var editPhone : MainEditText
        private set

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

    private fun init() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_phone_input, this, false)

        editPhone = view.findViewById(R.id.editPhone)
        // This instance only serves as the focus listener below; text changes are formatted by the
        // separate anonymous subclass added next.
        val listener = MaskedTextChangedListener(
            "+7([000])[000]-[00]-[00]",
            editPhone
        )
        // Mask is applied only once the field has content
        editPhone.addTextChangedListener(object :
            MaskedTextChangedListener("+7([000])[000]-[00]-[00]", editPhone) {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    super.afterTextChanged(s)
                }
            }
        })

        editPhone.onFocusChangeListener = listener

        // The layout is inflated with attachToRoot false and added here, so this frame holds the
        // layout root as its only child.
        addView(view)
    }

    /**
     * On a disabled field, blank or null text shows the empty-phone hint and other text is shown
     * in the hint colour. On an enabled field only non-blank text is set, so blank or null leaves
     * the current text in place.
     */
    fun setText(text: CharSequence?){
        if ((text == null || text.isBlank()) && !editPhone.isEnabled) {
            editPhone.setHint(R.string.account_phone_empty)
        }else if (text != null && !text.isBlank() && !editPhone.isEnabled) {
            editPhone.setTextColor(ContextCompat.getColor(context, R.color.color_hint))
            editPhone.setText(text)
        }else if (text != null && !text.isBlank() && editPhone.isEnabled) {
            editPhone.setText(text)
        }
    }

    override fun checkValid(required: Boolean) {
        editPhone.checkValid(listOf(MainEditText.TypeError.EmptyField, MainEditText.TypeError.WrongPhone))
    }

    override fun getEditText(): EditText {
        return editPhone
    }

    override fun haveError(): Boolean {
        return editPhone.haveError()
    }

    /**
     * Only the inner field is toggled, and setText reads that inner state, not the frame's own
     * enabled flag.
     */
    override fun setEnabled(enabled: Boolean) {
        editPhone.isEnabled=enabled
    }
}
