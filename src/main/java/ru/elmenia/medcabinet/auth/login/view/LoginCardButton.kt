/*
 * A MaterialCardView that inflates its own icon-and-caption layout and sets it up once, at
 * construction, from the LoginCardButton styleable attributes. The init block reads those
 * attributes with DEF_STYLE_RES as the default style. It hands them to initView to set the icon,
 * its tint and the caption, then recycles them. After that, only the caption's visibility can
 * change, through textVisible.
 */
package ru.elmenia.medcabinet.auth.login.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.internal.ThemeEnforcement
import com.google.android.material.resources.MaterialResources
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutLoginCardButtonBinding
import ru.elmenia.utils.viewbindingdelegate.ViewGroupViewBindingProperty

class LoginCardButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialCardViewStyle,
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Built by LoginCardButtonViewBindingFactory, which inflates the layout into this card; it is
     * read in init, so the child views exist before attributes are applied.
     */
    private val viewBinding by ViewGroupViewBindingProperty(LoginCardButtonViewBindingFactory())

    /**
     * Has no backing field; it reads and writes the caption view's visibility directly.
     */
    var textVisible: Boolean
        get() = viewBinding.tvCaption.isVisible
        set(value) {
            viewBinding.tvCaption.isVisible = value
        }

    init {
        ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
            R.styleable.LoginCardButton,
            defStyleAttr,
            DEF_STYLE_RES,
        ).run {
            initView(this, viewBinding)
            // The TypedArray is released only after initView has read every value it needs; it
            // must not be used after this.
            recycle()
        }
    }

    private fun initView(params: TypedArray, viewBinding: LayoutLoginCardButtonBinding) {
        viewBinding.run {
            ivIcon.run {
                ImageViewCompat.setImageTintList(
                    this,
                    MaterialResources.getColorStateList(context,
                        params,
                        R.styleable.LoginCardButton_iconColor)
                )
                setImageDrawable(
                    MaterialResources.getDrawable(context,
                        params,
                        R.styleable.LoginCardButton_icon)
                )
            }
            tvCaption.run {
                text = params.getString(R.styleable.LoginCardButton_android_text)
                // The caption shows unless textVisible is set to false in XML or style.
                isVisible = params.getBoolean(R.styleable.LoginCardButton_textVisible, true)
            }
        }
    }
}
