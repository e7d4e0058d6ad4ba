/*
 * Shows one specialization row: its name, a count line, and a round avatar loaded with Picasso or
 * a tinted fallback icon when there is no image. Click listeners are set once per holder and
 * report whichever item is bound when the click happens. unbind cancels the pending load so a
 * reused view starts empty.
 */
package ru.elmenia.medcabinet.adapters

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import ru.elmenia.common.CircleTransform
import ru.elmenia.common.PicassoCache
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemDataDepartmentBinding

internal class SpecializationItemViewHolder(
    val viewBinding: ItemDataDepartmentBinding,
    onItemClick: (DepartmentListItem.Specialization) -> Unit,
    onItemInformationClick: (DepartmentListItem.Specialization) -> Unit,
    val isPriceList: Boolean = false
) : DepartmentAdapter.ItemViewHolder<DepartmentListItem.Specialization>(viewBinding.root) {

    init {
        viewBinding.root.setOnClickListener { onItemClick(item) }
        // заглушка
        viewBinding.timeAppointment.visibility = View.INVISIBLE
        viewBinding.information.setOnClickListener { onItemInformationClick(item) }
    }

    override fun bind(payloads: List<Any>) {
        // если нет фотки то не нужно показывать инфу
        viewBinding.information.visibility = if (item.avatar.isNullOrBlank()) View.GONE else View.VISIBLE
        viewBinding.nameDoctor.text = item.specialization
        // Price lists show priceCount and other lists show doctCount, each through its own string
        // resource.
        viewBinding.specialtyDoctor.text =
            if (!isPriceList) context.getString(R.string.doctors_available, item.doctCount)
            else context.getString(R.string.price_list_available, item.priceCount)

        if (!item.avatar.isNullOrBlank()) {
            // Clears the tint set in the fallback branch, since a reused holder may still carry
            // it.
            viewBinding.avatarDoctor.imageTintList = null
            // Both caches are skipped, so each bind loads the image again; the fallback icon shows
            // while loading and on failure.
            PicassoCache.getPicassoInstance(context)
                .load(item.avatar)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(ContextCompat.getDrawable(itemView.context, R.drawable.ic_ordinatory)!!)
                .error(ContextCompat.getDrawable(itemView.context, R.drawable.ic_ordinatory)!!)
                .transform(CircleTransform())
                .into(viewBinding.avatarDoctor)
        } else {
            viewBinding.avatarDoctor.setImageResource(R.drawable.ic_ordinatory)
            // Only the fallback icon gets the primary colour tint.
            viewBinding.avatarDoctor.imageTintList =
                ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.primary, null))
        }
    }

    override fun unbind() {
        // Stops an unfinished load from the previous row from landing in this view after it is
        // rebound.
        PicassoCache.getPicassoInstance(context).cancelRequest(viewBinding.avatarDoctor)
        viewBinding.avatarDoctor.setImageDrawable(null)
    }
}
