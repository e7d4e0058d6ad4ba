/*
 * Fills one appointment row of AppointmentAdapter from a DataAppointmentItem: doctor name,
 * specialty, time, payment and cancellation marks, an optional service-state block, a rating area
 * and the doctor's avatar. Every click goes to one callback as the item id plus the id of the
 * tapped view, so the caller tells the root, avatar, like and dislike apart by view id. Views are
 * looked up once in the constructor and reused on each bind.
 */
package ru.elmenia.medcabinet.user.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

import ru.elmenia.common.PicassoCache
import ru.elmenia.common.utils.extension.android.makeInvisible
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R

class DataAppointmentItemHolder(view: View) : AppointmentAdapter.AppointmentItemHolder(view) {

    private val avatar = view.findViewById<ImageView>(R.id.avatarDoctor)
    private val nameDoctor = view.findViewById<TextView>(R.id.nameDoctor)
    private val specialtyDoctor = view.findViewById<TextView>(R.id.specialtyDoctor)
    private val time = view.findViewById<TextView>(R.id.timeAppointment)
    private val lineSeporator = view.findViewById<View>(R.id.lineServices)
    private val stateServiceIcon = view.findViewById<ImageView>(R.id.stateServiceIcon)
    private val serviceList = view.findViewById<TextView>(R.id.servicesList)
    private val alreadyCancel = view.findViewById<TextView>(R.id.alreadyCancel)
    private val payState = view.findViewById<ImageView>(R.id.payStateImage)
    private val containerRate = view.findViewById<View>(R.id.containerRate)
    private val like = view.findViewById<ImageView>(R.id.like)
    private val dislike = view.findViewById<ImageView>(R.id.dislike)

    override fun bind(
        item: AppointmentItem,
        isTreatPlaceActivity: Boolean,
        onClickItem: (String, Int) -> Unit
    ) {
        // Unchecked cast: binding any other AppointmentItem subtype here throws
        // ClassCastException; after it, item is smart-cast for the rest of the method.
        item as DataAppointmentItem

        itemView.rootView.setOnClickListener { onClickItem(item.id, itemView.rootView.id) }
        alreadyCancel.makeVisibleOrGone(item.cancelData)

        avatar.setOnClickListener {
            onClickItem(
                item.id,
                it.id
            )
        }
        like.setOnClickListener {
            onClickItem(
                item.id,
                it.id
            )
        }
        dislike.setOnClickListener {
            onClickItem(
                item.id,
                it.id
            )
        }
        payState.makeVisibleOrGone(item.payed)

        nameDoctor.text = item.nameDoctor
        specialtyDoctor.text = item.specialtyDoctor
        // A time equal to "" hides the field with makeInvisible, unlike the other views here,
        // which use makeVisibleOrGone.
        if (item.time != "") {
            time.text = item.time
            time.makeVisible()
        } else {
            time.makeInvisible()
        }
        containerRate.makeVisibleOrGone(item.showRate)
        // The separator, icon and service list are shown together only when stateService is
        // non-null, and stateService is then used as a drawable resource id.
        lineSeporator.makeVisibleOrGone(item.stateService != null)
        stateServiceIcon.makeVisibleOrGone(item.stateService != null)
        serviceList.makeVisibleOrGone(item.stateService != null)
        item.stateService?.let {
            stateServiceIcon.setImageResource(it)
            serviceList.text = item.servicesList
        }
        // A null or empty avatar shows the bundled doctor drawable; otherwise Picasso loads the
        // URL with that drawable as placeholder, scales it to fill the view and rounds corners
        // with radius 5. The !! throws if the drawable cannot be resolved.
        if (item.avatar.isNullOrEmpty()) {
            avatar.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_doctor)!!)
        } else {
            PicassoCache.getPicassoInstance(itemView.context)
                .load(item.avatar)
                .placeholder(ContextCompat.getDrawable(itemView.context, R.drawable.ic_doctor)!!)
                .fit()
                .centerCrop()
                .transform(RoundedCornersTransformation(5, 0))
                .into(avatar)
        }
    }
}
