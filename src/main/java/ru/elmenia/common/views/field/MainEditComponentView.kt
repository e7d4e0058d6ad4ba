/*
 * Base for compound form fields: every constructor inflates a layout into this FrameLayout and
 * keeps its MainEditText as editLastName, which subclasses configure and validate. Hint and left
 * drawable come from styled attributes, and text, error state and the EditText are taken from the
 * inner field.
 */
package ru.elmenia.common.views.field

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import ru.elmenia.medcabinet.R

abstract class MainEditComponentView : FrameLayout, CheckableMainEditTextAble {
    constructor(context: Context) : super(context) { init(null) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { init(attrs) }

    protected lateinit var editLastName: MainEditText

    /**
     * Runs inside the base constructor, before any subclass init, which is why subclasses may use
     * editLastName right away.
     */
    fun init(attrs: AttributeSet?) {
        // Inflated without attaching so the field can be configured first; addView at the end puts
        // it in place.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_fio_component, this, false)
        editLastName = view.findViewById(R.id.editName)

        // With null attrs the array holds no values, so hint becomes null and no drawable is set.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.MainEditComponent, 0, 0)
        try {
            editLastName.hint = arr.getString(R.styleable.MainEditComponent_hint)
            arr.getDrawable(R.styleable.MainEditComponent_drawableLeft)?.let {
                editLastName.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }
        } finally {
            // Recycled in finally so the array is released even if applying a value throws.
            arr.recycle()
        }

        addView(view)
    }

    var text: Editable?
        get() = editLastName.text
        set(value) { editLastName.setText(value) }

    fun setText(text: String) { editLastName.setText(text) }

    override fun getEditText(): EditText = editLastName

    override fun haveError(): Boolean = editLastName.haveError()

}
