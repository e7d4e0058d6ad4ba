/*
 * A map marker view for a cluster that shows its placemark count on a primary-coloured card, solid
 * when selected and faint otherwise.
 */
package ru.elmenia.medcabinet.georequest.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ComponentClusterViewBinding

@SuppressLint("ViewConstructor")
class ClusterView(context: Context, attr: AttributeSet? = null, attrs: Int = 0, private val size: Int, private val select: Boolean) : FrameLayout(context, attr, attrs, R.style.ClusterView) {

    init {
        init(ComponentClusterViewBinding.inflate(LayoutInflater.from(context), this))
    }

    /**
     * These secondary constructors serve callers with no attributes or only an AttributeSet; size
     * and select have no defaults and must be passed.
     */
    constructor(context: Context, size: Int, select: Boolean) : this(context,  null, 0, size, select)
    constructor(context: Context, attr: AttributeSet?, size: Int, select: Boolean) : this(context, attr, 0, size, select)

    private fun init(binding: ComponentClusterViewBinding) = binding.run {
        count.text = size.toString()
        isSelected = select
        layout_2.isSelected = select
        count.isSelected = select
        // Alpha 26 out of 255 leaves the unselected card at about a tenth of the primary colour's
        // opacity.
        layout_2.setCardBackgroundColor(if (select) context.getColor(R.color.primary) else ColorUtils.setAlphaComponent(context.getColor(R.color.primary), 26))
    }
}
