/*
 * Binds a hospital entry, setting its name and choosing between the primary colour and the view's
 * original colours.
 */
package ru.elmenia.medcabinet.user.adapters

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import ru.elmenia.medcabinet.R

class HospitalAppointmentItemHolder(view: View) : AppointmentAdapter.AppointmentItemHolder(view) {
    private val hospital = view.findViewById<TextView>(R.id.hospitalNameText)
    /**
     * Captured once at inflation, so a recycled holder can drop a primary colour left by an
     * earlier bind.
     */
    private val defaultHospitalColors = hospital.textColors
    override fun bind(
        item: AppointmentItem,
        isTreatPlaceActivity: Boolean,
        onClickItem: (String, Int) -> Unit
    ) {
        // The cast throws for any other AppointmentItem subtype, so only HospitalAppointmentItem
        // may be bound here.
        with(item as HospitalAppointmentItem) {
            hospital.text = hospitalName
            if (colorTextPrimary)
                hospital.setTextColor(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.primary,
                        null
                    )
                )
            else
                hospital.setTextColor(defaultHospitalColors)
        }
    }
}
