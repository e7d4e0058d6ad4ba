/*
 * Builds a horizontal strip of cards inside this preference row: an add card first, then one
 * thumbnail card for each background file returned by VirtualBackgroundHelper.getAllBackgrounds.
 * The file list is cached in backgrounds, and both onBindViewHolder and updateView turn it into
 * cards. Tapping the add card opens the picker through the launcher passed to addContract, and
 * long-pressing a thumbnail opens SettingsBackgroundPopup for that file. updateView reloads the
 * files and rebuilds the cards, so it relies on onBindViewHolder having already set
 * mainLinearLayout.
 */
package com.vc.gui.views.preference

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.google.android.material.card.MaterialCardView
import com.prilavel.media.R
import com.vc.gui.activities.call.VirtualBackgroundHelper
import com.vc.gui.logic.ThemeChangeListener
import com.vc.gui.popups.SettingsBackgroundPopup
import com.vc.model.VCEngine
import java.io.File

class VirtualBackgroundPreference(context: Context, attributeSet: AttributeSet) : Preference(context, attributeSet), ThemeChangeListener {

    private lateinit var mainLinearLayout: LinearLayout
    lateinit var maxLimitText: TextView
    private val backgroundHelper = VirtualBackgroundHelper(context)
    /**
     * Taken once at construction and refreshed only by updateFiles, so files added later appear
     * only after updateView.
     */
    private var backgrounds: List<File> = backgroundHelper.getAllBackgrounds()
    /**
     * MIME filter handed to the launcher, so the picker offers images of any subtype.
     */
    private val PICK_BACKGROUND_TYPE = "image/*"

    /**
     * Set through addContract; tapping the add card before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contract: ActivityResultLauncher<String>

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.itemView.setPadding(0, 0, 0, 0)
        // Both views are looked up before addNewBackgroundButton runs, because it changes
        // maxLimitText's visibility.
        mainLinearLayout = holder.itemView.findViewById(R.id.background_container)
        maxLimitText = holder.itemView.findViewById(R.id.max_limit_description)
        // A row can be bound more than once, so the old cards are cleared first to avoid
        // duplicates.
        mainLinearLayout.removeAllViews()
        addNewBackgroundButton()
        addBackgrounds(mainLinearLayout)
        configureMaxLimitText()
    }

    private fun addNewBackgroundButton() {
        // attachToRoot is false, so the card gets the container's layout params but is only added
        // by the addView call below.
        val card: MaterialCardView = LayoutInflater.from(context).inflate(R.layout.background_item, mainLinearLayout, false) as MaterialCardView
        val params = card.layoutParams as ViewGroup.MarginLayoutParams
        // Leaves a 16dp gap after each card, converted to pixels.
        params.marginEnd = VCEngine.appInfo().guiHelper.convertDpToPx(16f).toInt()
        val imageView: ImageView = card.findViewById(R.id.imageBackground)
        imageView.scaleType = ImageView.ScaleType.CENTER
        imageView.setImageDrawable(ResourcesCompat.getDrawable(mainLinearLayout.resources, R.drawable.ic_add, null))
        imageView.setColorFilter(headerElementsColor)
        mainLinearLayout.addView(card)
        // Caps the list at eight: with 7 files tapping opens the picker, while with 8 or more the
        // card does nothing and the limit hint is shown.
        if (backgrounds.size >= 8) {
            card.setOnClickListener(null)
            maxLimitText.visibility = View.VISIBLE
        } else {
            card.setOnClickListener { contract.launch(PICK_BACKGROUND_TYPE) }
            maxLimitText.visibility = View.GONE
        }
    }

    fun addContract(contract: ActivityResultLauncher<String>) {
        this.contract = contract
    }

    private fun addBackgrounds(mainLinearLayout: ViewGroup) {
        // Reverse order of backgrounds
        for (background in backgrounds.reversed()) {
            val card: MaterialCardView = LayoutInflater.from(context).inflate(R.layout.background_item, mainLinearLayout, false) as MaterialCardView
            // Unlike the add card, thumbnails are drawn without a card outline.
            card.strokeWidth = 0
            val params = card.layoutParams as ViewGroup.MarginLayoutParams
            params.marginEnd = VCEngine.appInfo().guiHelper.convertDpToPx(16f).toInt()
            val imageView: ImageView = card.findViewById(R.id.imageBackground)
            imageView.setImageURI(Uri.fromFile(background))
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            mainLinearLayout.addView(card)
            card.setOnLongClickListener {
                val popup = SettingsBackgroundPopup(card, background)
                popup.show()
                // Returning true consumes the long press, so no click is delivered afterwards.
                return@setOnLongClickListener true
            }
        }
    }

    /**
     * Call this after background files change; it throws if the row has not been bound yet.
     */
    fun updateView() {
        updateFiles()
        mainLinearLayout.removeAllViews()
        mainLinearLayout.invalidate()
        addNewBackgroundButton()
        addBackgrounds(mainLinearLayout)
    }

    private fun updateFiles() {
        backgrounds = backgroundHelper.getAllBackgrounds()
    }

    private fun configureMaxLimitText() {
    }
}
