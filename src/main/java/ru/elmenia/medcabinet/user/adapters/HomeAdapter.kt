/*
 * Turns clinic, department, doctor, service, offer, referral and communication records into
 * HomeItem rows and shows them in a RecyclerView with five kinds of row holder. getItemViewType
 * picks a HomeItemViewType for each position, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder hands it the entry from currentList. The two flags set by setActivity and
 * setShowAllBtnVisible are read at bind and layout time, so they should be set before the list is
 * submitted or redrawn. Doctor and plain rows can send a favorites add or remove request and flip
 * the heart icon when the request completes. The top-level functions build the HomeItem lists the
 * adapter displays.
 */
package ru.elmenia.medcabinet.user.adapters

import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.RequestCreator
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.setText
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.utils.extension.android.toPx
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListItemDateBinding
import ru.elmenia.medcabinet.databinding.ListItemDirectionBinding
import ru.elmenia.medcabinet.databinding.ListItemHomeBinding
import ru.elmenia.medcabinet.databinding.ListItemHomeShowAllHeaderBinding
import ru.elmenia.medcabinet.databinding.ListItemMyDoctorBinding
import ru.elmenia.medcabinet.user.adapters.holder.HomeBindHolder
import ru.elmenia.medcabinet.user.adapters.holder.HomeHeaderItemHolder
import ru.elmenia.protocol.ClientFavoritesUpdateRequest
import ru.elmenia.requests.execute
import android.content.Context
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asPluralsRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.utils.extension.doctor.DOCTOR_KEY_SELECTOR
import ru.elmenia.protocol.ClientReferralListRequest
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.protocol.PriceListRequest
import ru.elmenia.protocol.ServiceResponse
import ru.elmenia.utils.buildDate
import ru.elmenia.utils.daysBetween

/**
 * showFavorite controls whether heart icons are shown, onClickInfo handles the info icon on doctor
 * rows, onClickAll handles the show-all row, and onClickItem handles taps on any content row.
 * isHeaderHome is stored but not read in the code shown here.
 */
class HomeAdapter(
    private val showFavorite: Boolean = true,
    private val isHeaderHome: Boolean = false,
    private val onClickInfo: (HomeItem) -> Unit = {},
    private val onClickAll: (() -> Unit)? = null,
    private val onClickItem: (HomeItem) -> Unit,
) : HomePaginationAdapter<HomeAdapter.ItemHolder>() {

    // Set through setActivity; when true, rows get per-position margins and plain rows hide their
    // own favorite handling.
    private var isHomeActivity: Boolean = false
    // When true, the last adapter position is drawn as the show-all row instead of as its list
    // entry.
    private var visibleShowAllBtn: Boolean = false

    // The checks run in this order, so the show-all check on the last position wins over header,
    // doctor and direction types. For example, with five entries and the flag on, position 4 is
    // ShowAllHeaderHome even if that entry is a doctor. Any entry that matches no check falls back
    // to Item.
    override fun getItemViewType(position: Int): Int = when {
        isShowAllHeaderHolder(position) -> HomeItemViewType.ShowAllHeaderHome.ordinal
        isHeader(position) -> HomeItemViewType.Header.ordinal
        isDoctorItem(position) -> HomeItemViewType.DoctorItem.ordinal
        currentList.getOrNull(position)?.typeData == TypeData.DIRECION -> HomeItemViewType.Direction.ordinal
        else -> HomeItemViewType.Item.ordinal
    }

    // Compares against itemCount, which is the list size whenever currentList is non-null, so the
    // flag repurposes the final real position.
    private fun isShowAllHeaderHolder(position: Int): Boolean =
        position == itemCount - 1 && visibleShowAllBtn

    // An out-of-range position or a null entry counts as not a header.
    private fun isHeader(position: Int): Boolean {
        val item: HomeItem? = currentList.getOrNull(position)
        return item?.isHeader ?: false
    }

    // Matches only TypeData.DOCTORS; HOME_DOCTORS entries fall through to the plain Item holder.
    private fun isDoctorItem(position: Int): Boolean {
        val item: HomeItem? = currentList.getOrNull(position)
        return item?.typeData == TypeData.DOCTORS
    }

    // Maps each HomeItemViewType ordinal back to a holder; Item and any unknown value share the
    // else branch. Every binding is inflated with no parent view.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return when (viewType) {
            HomeItemViewType.ShowAllHeaderHome.ordinal -> {
                ShowAllHeaderItemHolder(
                    binding = ListItemHomeShowAllHeaderBinding.inflate(
                        LayoutInflater.from(parent.context)
                    )
                )
            }

            HomeItemViewType.Header.ordinal -> {
                HomeHeaderItemHolder(
                    binding = ListItemDateBinding.inflate(LayoutInflater.from(parent.context))
                )
            }

            HomeItemViewType.DoctorItem.ordinal -> {
                // The activity is passed as a lambda so each bind reads the adapter's current
                // activity rather than one fixed at creation time.
                MyDoctorHolder(
                    binding = ListItemMyDoctorBinding.inflate(LayoutInflater.from(parent.context)),
                    onClickItem = onClickItem,
                    onClickInfo = onClickInfo,
                    activityProvider = { activity },
                    showFavorite = showFavorite,
                )
            }

            HomeItemViewType.Direction.ordinal -> {
                DirectionItemHolder(
                    binding = ListItemDirectionBinding.inflate(LayoutInflater.from(parent.context))
                )
            }

            else -> {
                // HomeItemHolder finds its views by id, so the inflated layout must contain
                // favorite, title, description, imageInfo, containerHomeItem and background.
                HomeItemHolder(
                    ListItemHomeBinding.inflate(LayoutInflater.from(parent.context)).root
                )
            }
        }
    }

    // Null entries are skipped, so the holder keeps whatever it showed before.
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {

        currentList[position]?.let { holder.bind(it) }

        // Margins are applied only on the home screen. Position 0 gets the wider first-row left
        // margin.
        if (isHomeActivity) {
            holder.setMargins(position == 0)
        }
    }

    // With a null list, the count is 1 when the show-all flag is on and 0 when it is off, so a
    // lone show-all row can still appear.
    override fun getItemCount(): Int {
        return currentList?.size ?: if (visibleShowAllBtn) 1 else 0
    }

    fun setActivity(isHomeActivity: Boolean) {
        this.isHomeActivity = isHomeActivity
    }

    fun setShowAllBtnVisible(visible: Boolean) {
        visibleShowAllBtn = visible
    }

    // The ordinals serve as view type ints, so the order of these constants determines the numbers
    // returned by getItemViewType.
    enum class HomeItemViewType {
        Item,
        ShowAllHeaderHome,
        Header,
        DoctorItem,
        Direction,
    }

    // Common base for all rows; setMargins does nothing unless a holder overrides it.
    abstract class ItemHolder(v: View) : HomeBindHolder(v) {
        open fun setMargins(isFirstHolder: Boolean) {}
    }

    // Open so that subclasses can change the icon size and the Picasso transform.
    // onDoctorAvatarClick is optional and wires a click on the avatar image only when it is given.
    open class MyDoctorHolder(
        private val binding: ListItemMyDoctorBinding,
        private val onClickItem: (HomeItem) -> Unit,
        private val onClickInfo: (HomeItem) -> Unit,
        private val onDoctorAvatarClick: ((HomeItem) -> Unit)? = null,
        private val activityProvider: () -> AppCompatActivity?,
        private val showFavorite: Boolean = true,
    ) : HomeAdapter.ItemHolder(binding.root) {

        /**
         * Applied to network icon loads: the image is centered inside the view with corners
         * rounded by radius 5 and no margin.
         */
        protected open fun RequestCreator.iconTransform() {
            centerInside()
            transform(RoundedCornersTransformation(5, 0))
        }

        /**
         * Every bind re-sets all listeners, texts and visibility, so a recycled row never keeps
         * state from the previous item.
         */
        override fun bind(item: HomeItem) = with(binding) {
            containerHomeItem.setOnClickListener {
                onClickItem(item)
            }

            docInfoImg.setOnClickListener {
                onClickInfo(item)
            }

            name.text = item.title
            description.text = item.description
            // The price block shows only when a price exists. The crossed-out price shows when a
            // discount price exists and differs from the price, and the percent badge needs a
            // non-empty percent as well.
            llPriceContainer.isVisible = item.price.isNotEmpty()
            tvPercent.isVisible =
                item.discPrice.isNotEmpty() && item.discPrice != item.price && item.percent.isNotEmpty()
            tvCrossedPrice.isVisible = item.discPrice.isNotEmpty() && item.discPrice != item.price

            // Example: price "1000" with discPrice "800" shows 800 and strikes through 1000; with
            // an empty discPrice, only 1000 shows and the crossed price stays hidden.
            tvPrice.setText(if (item.discPrice.isEmpty()) item.price else item.discPrice)
            tvCrossedPrice.setText(item.price)
            tvCrossedPrice.paintFlags = tvCrossedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            tvPercent.text = root
                .context
                .getString(R.string.detail_media_percent, item.percent)

            val rating = item.rating
            ratingContainer.isVisible = rating.isNotEmpty()
            doctorRatingCurrent.text = rating

            // The selected state mirrors the stored favorite flag. The click handler below reads
            // this state later to decide which action to send.
            binding.favorite.isSelected = item.isFavorite
            binding.favorite.makeVisibleOrGone(showFavorite)
            // Captured once per bind; if it is null, the favorite click does nothing.
            val activity = activityProvider()

            binding.favorite.setOnClickListener { v ->
                if (activity != null) {
                    val request = ClientFavoritesUpdateRequest(
                        activity.schedApp.controller,
                        activity.schedApp.imageController
                    )

                    // The request needs the trimmed client auth id, the item's short id and its
                    // type's search value. The !! throws if the type has no search value.
                    request.pCode =
                        activity.schedApp.controller.clientAuthId.trim()
                    request.recId = item.shortId
                    request.recType = item.typeData.searchValueParam!!

                    /**
                     * Если добавлять - передаем action add,
                     * если удаляем - передаем action remove
                     */
                    request.action = if (v.isSelected) {
                        ClientFavoritesUpdateRequest.Action.remove.value
                    } else {
                        ClientFavoritesUpdateRequest.Action.add.value
                    }

                    // The icon flips only in the completion callback, so a request that never
                    // completes leaves the heart unchanged.
                    request.execute(activity) {
                        v.isSelected = !v.isSelected
                    }
                }
            }

            onDoctorAvatarClick?.let { onDoctorClick ->
                binding.imageInfo.setOnClickListener {
                    onDoctorClick(item)
                }
            }

            // Reset to full size on every bind; the network branch below replaces these params
            // with the fixed icon size.
            binding.imageInfo.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

            // A placeholder drawable is used only when there is no icon URL and a default resource
            // exists. A pending Picasso load for this view is cancelled first so it cannot later
            // overwrite the placeholder.
            if (item.icon.isNullOrBlank() && item.defIconRes != null) {
                PicassoCache.getPicassoInstance(root.context).cancelRequest(imageInfo)
                imageInfo.setImageResource(item.defIconRes)
                imageInfo.scaleType = ImageView.ScaleType.CENTER_INSIDE
                imageInfo.imageTintList = ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.primary,
                        null
                    )
                )
                binding.background.setBackgroundColor(
                    ResourcesCompat.getColor(
                        imageInfo.resources,
                        R.color.primary,
                        null
                    )
                )
            } else {
                // Undoes the tint that the placeholder branch may have applied to this recycled
                // view.
                imageInfo.scaleType = ImageView.ScaleType.CENTER_CROP
                imageInfo.imageTintList = null
                // Clears the primary background the default branch may have set on this row.
                binding.background.background = null
                // A blank icon becomes null, so Picasso is given no URL rather than an empty
                // string.
                val request = PicassoCache
                    .getPicassoInstance(root.context)
                    .load(item.icon?.takeIf { it.isNotBlank() })

                // fit() resizes to the target view's measured size, so the fixed, centered
                // iconWidth by iconHeight params are set before the request runs.
                binding.imageInfo.layoutParams =
                    FrameLayout.LayoutParams(iconWidth, iconHeight).apply {
                        gravity = Gravity.CENTER
                    }
                request.fit()
                request.iconTransform()


                request.into(binding.imageInfo)
            }
        }

        /**
         * These are read at bind time, not in the constructor, so subclass overrides take effect.
         * The default is 84 dp converted to pixels.
         */
        protected open val iconWidth = 84.toPx

        protected open val iconHeight = 84.toPx
    }

    // Inner class because it reads the adapter's currentList and onClickAll.
    inner class ShowAllHeaderItemHolder(
        private val binding: ListItemHomeShowAllHeaderBinding
    ) : HomeAdapter.ItemHolder(binding.root) {

        override fun setMargins(isFirstHolder: Boolean) {
            //do nothing
        }

        /**
         * Ignores the bound item and only reads its neighbor. If the entry before it is a
         * direction, the container height is set to 110 dp; at position 0, index -1 gives null and
         * the height is left alone.
         */
        override fun bind(item: HomeItem) {
            // Reads the entry before this row, when one precedes the show-all
            // row.
            if (currentList.getOrNull(bindingAdapterPosition - 1)?.isDirection == true) {
                binding.container.layoutParams.height = 110.toPx
            }
            // The root and the inner container both invoke onClickAll; nothing happens when no
            // callback was given.
            binding.root.setOnClickListener {
                onClickAll?.invoke()
            }
            binding.container.setOnClickListener {
                onClickAll?.invoke()
            }
        }
    }

    // Reuses HomeItemHolder's binding for title, favorite and image, then fills in the
    // direction-only views.
    inner class DirectionItemHolder(
        private val binding: ListItemDirectionBinding
    ) : HomeItemHolder(binding.root) {

        override fun bind(item: HomeItem) {
            // super.bind runs first, so the white description color set here overrides the default
            // description color it applies.
            super.bind(item)
            binding.departmentName.setText(item.groupName)
            binding.description.setTextColor(
                ContextCompat.getColor(itemView.context, android.R.color.white)
            )
            binding.tvExpiryLabel.setText(item.expiryLabel)
        }
    }

    // Inner class because it reads isHomeActivity, showFavorite, onClickItem and the adapter's
    // activity.
    open inner class HomeItemHolder(view: View) : ItemHolder(view) {

        private val favorite: AppCompatImageView = itemView.findViewById(R.id.favorite)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val description: TextView = itemView.findViewById(R.id.description)
        private val imageInfo: AppCompatImageView = itemView.findViewById(R.id.imageInfo)
        private val containerHomeItem: MaterialCardView = itemView.findViewById(R.id.containerHomeItem)

        private val defaultMinWidth = 200.toPx
        private val defaultMargin = 8.toPx
        private val defaultMarginSmall = 6.toPx
        private val firstHolderMarginLeft = 16.toPx
        /**
         * Captured at construction, before any bind can replace it, so the network branch of bind
         * can restore the layout's own background.
         */
        private val defaultBackground = itemView.findViewById<View>(R.id.background).background

        /**
         * Example: the first row gets margins left 16, top 8, right 6 and bottom 8 dp; every other
         * row gets 6 dp on the left. The params are rebuilt on each call instead of being changed
         * in place.
         */
        override fun setMargins(isFirstHolder: Boolean) {
            containerHomeItem.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                setMargins(
                    if (isFirstHolder) firstHolderMarginLeft else defaultMarginSmall,
                    defaultMargin,
                    defaultMarginSmall,
                    defaultMargin
                )
            }
            // На главном экране задаем минимальную ширину блока с картинкой
            if (isHomeActivity) {
                itemView.findViewById<View>(R.id.containerImage)
                    .layoutParams.width = defaultMinWidth
            }
            containerHomeItem.requestLayout()
        }

        /**
         * The order matters: favorite state, click handling, text, image layout, then image
         * loading. Each step overwrites what a previous item left on the recycled view.
         */
        override fun bind(item: HomeItem) {
            val favorite = item.isFavorite
            // The heart is selected only when favorites are shown and the item is a favorite.
            this.favorite.isSelected = showFavorite && favorite
            // On the home screen, the heart's visibility and click listener are not set here.
            if (!isHomeActivity) {
                this.favorite.makeVisibleOrGone(showFavorite)
                this.favorite.setOnClickListener { v ->

                    activity?.let { activity ->

                        val request =
                            ClientFavoritesUpdateRequest(
                                activity.schedApp.controller,
                                activity.schedApp.imageController
                            )

                        request.pCode =
                            activity.schedApp.controller.clientAuthId.trim()
                        request.recId = item.shortId
                        // The !! throws if typeData or its search value is null.
                        request.recType =
                            item.typeData?.searchValueParam!!

                        /**
                         * Если добавлять - передаем action add,
                         * если удаляем - передаем action remove
                         */
                        request.action = if (v.isSelected) {
                            ClientFavoritesUpdateRequest.Action.remove.value
                        } else {
                            ClientFavoritesUpdateRequest.Action.add.value
                        }

                        request.execute(activity) {
                            v.isSelected = !v.isSelected
                        }
                    }
                }
            }

            itemView.setOnClickListener { onClickItem(item) }
            title.setText(item.title)
            // A blank description is hidden. The text is still set, so the view never keeps the
            // old item's text.
            description.isVisible = item.description.isNotBlank()
            description.setText(item.description)

            val color = R.color.text_description

            description.setTextColor(
                ContextCompat.getColor(itemView.context, color)
            )

            // HOME_DOCTORS rows get a centered 84 dp image; every other type starts at full size.
            // The department and doctor branch below can change this again.
            if (item.typeData != TypeData.HOME_DOCTORS) {
                imageInfo.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
            } else {
                imageInfo.layoutParams =
                    FrameLayout.LayoutParams(84.toPx, 84.toPx).apply {
                        gravity = Gravity.CENTER
                    }
            }


            // Clears the old drawable and cancels any pending load before deciding, so a late
            // response for a previous item cannot land in this view.
            imageInfo.setImageDrawable(null)
            PicassoCache.getPicassoInstance(itemView.context).cancelRequest(imageInfo)
            // The network path is used when an icon URL exists or no default resource is
            // available. For example, the online item has a null icon and a mipmap default, so it
            // goes to the else branch.
            if (!item.icon.isNullOrBlank() || item.defIconRes == null) {
                imageInfo.scaleType = ImageView.ScaleType.CENTER_CROP
                imageInfo.imageTintList = null
                // Restores the background that the default branch may have replaced.
                itemView.findViewById<View>(R.id.background).background = defaultBackground
                // Both caches are bypassed, so each bind fetches the image again.
                val request = PicassoCache
                    .getPicassoInstance(itemView.context)
                    .load(item.icon?.takeIf { it.isNotBlank() })
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)

                // Departments and doctors get a centered 84 dp image, scaled inside with rounded
                // corners. Other types load the image at whatever size was set above.
                if (item.typeData == TypeData.DEPARTAMENTS || item.typeData == TypeData.DOCTORS) {
                    imageInfo.layoutParams =
                        FrameLayout.LayoutParams(84.toPx, 84.toPx).apply {
                            gravity = Gravity.CENTER
                        }
                    request.fit()
                    request.centerInside()
                    request.transform(RoundedCornersTransformation(5, 0))

                }

                request.into(imageInfo)
            } else {
                // Placeholder path: the online item (id ID_ONLINE_HOME_ITEM) is center-cropped and
                // untinted, and every other default icon is centered and tinted primary. In both
                // cases the background becomes primary.
                imageInfo.setImageResource(item.defIconRes)
                imageInfo.scaleType =
                    if (item.id != ID_ONLINE_HOME_ITEM)
                        ImageView.ScaleType.CENTER_INSIDE
                    else
                        ImageView.ScaleType.CENTER_CROP

                if (item.id != ID_ONLINE_HOME_ITEM) {
                    imageInfo.imageTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(itemView.resources, R.color.primary, null)
                    )
                } else {
                    imageInfo.imageTintList = null
                }

                itemView.findViewById<View>(R.id.background)
                    .setBackgroundColor(
                        ResourcesCompat.getColor(imageInfo.resources, R.color.primary, null)
                    )
            }
        }
    }
}

/**
 * Compared with HomeItem.id in HomeItemHolder.bind to pick the untinted, center-cropped style.
 * addOnlineHomeItem uses it as the id.
 */
const val ID_ONLINE_HOME_ITEM = 1001

/**
 * Each item's list index becomes its id, so ids run 0, 1, 2 in list order.
 */
fun List<FilialListRequest.FilialItem>.toFilialHomeItem(request: CustomProtocolRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        item.getFilialHomeItem(index, request)
    }
}

/**
 * customIdComponent, when given, replaces filial in that argument slot.
 */
fun FilialListRequest.FilialItem.getFilialHomeItem(
    index: Int,
    request: CustomProtocolRequest,
    customIdComponent: String? = null
): HomeItem {
    // The address goes into the description slot. The icon URL comes from the request's medium
    // media URL for mediaId, with ic_filial_home as the default.
    return HomeItem(
        index,
        this.hashCode(),
        this.fName,
        this.fAddr,
        "",
        "",
        "",
        "",
        request.getMediaMediumImageUrl(mediaId),
        R.drawable.ic_filial_home,
        false,
        this.groupName,
        false,
        customIdComponent ?: this.filial,
        if (showcashref != "1") {
            // Example: showcashref "1" gives FILIALS_COSTIL; otherwise a blank cashId gives
            // FILIALS, and a non-blank one gives FILIALS_COSTIL.
            if (cashId.isNullOrBlank()) {
                TypeData.FILIALS
            } else {
                TypeData.FILIALS_COSTIL
            }
        } else {
            TypeData.FILIALS_COSTIL
        },
        isFavorite,
        if (showcashref != "1") {
            // This follows the same rules as the type choice: FILIALS pairs with filial, and
            // FILIALS_COSTIL pairs with cashId.
            if (cashId.isNullOrBlank()) {
                filial
            } else {
                cashId
            }
        } else {
            cashId
        },
        true,
        null,
        false
    )
}

/**
 * Same type and id rules as getFilialHomeItem, but the description is the fixed "Клиника" label
 * instead of the address, and the boolean after the id argument is false instead of true.
 */
fun List<FilialListRequest.FilialItem>.toFilialTypeHomeItem(request: CustomProtocolRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.fName,
            "Клиника",
            "",
            "",
            "",
            "",
            request.getMediaMediumImageUrl(item.mediaId),
            R.drawable.ic_filial_home,
            false,
            item.groupName,
            false,
            item.filial,
            if (item.showcashref != "1") {
                if (item.cashId.isNullOrBlank()) {
                    TypeData.FILIALS
                } else {
                    TypeData.FILIALS_COSTIL
                }
            } else {
                TypeData.FILIALS_COSTIL
            },
            item.isFavorite,
            if (item.showcashref != "1") {
                if (item.cashId.isNullOrBlank()) {
                    item.filial
                } else {
                    item.cashId
                }
            } else {
                item.cashId
            },
            false,
            null,
            false
        )
    }
}

/**
 * The group name fills both the description and the group slot, and depNum fills both id slots.
 */
fun List<DepartmentListRequest.DepartmentItem>.toDepartamentHomeItem(request: CustomProtocolRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.depName,
            item.depGrpName,
            "",
            "",
            "",
            "",
            request.getMediaMediumImageUrl(item.mediaId),
            R.drawable.ic_ordinatory,
            false,
            item.depGrpName,
            false,
            item.depNum,
            TypeData.DEPARTAMENTS,
            item.isFavorite,
            item.depNum,
            false,
            null,
            false
        )
    }
}

/**
 * Same as toDepartamentHomeItem except the description is the fixed "Отделение" label.
 */
fun List<DepartmentListRequest.DepartmentItem>.toDepartamentTypeHomeItem(request: CustomProtocolRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.depName,
            "Отделение",
            "",
            "",
            "",
            "",
            request.getMediaMediumImageUrl(item.mediaId),
            R.drawable.ic_ordinatory,
            false,
            item.depGrpName,
            false,
            item.depNum,
            TypeData.DEPARTAMENTS,
            item.isFavorite,
            item.depNum,
            false,
            null,
            false
        )
    }
}

/**
 * Ids are the list indices from getDoctorHomeItem.
 */
fun List<DoctorListRequest.DoctorItem>.toDoctorListFavoriteHomeItem(
    request: CustomProtocolRequest,
    useFullId: Boolean = false
): List<HomeItem> {
    // The copy replaces the description with the comment and the id with DOCTOR_KEY_SELECTOR. It
    // sets the rating text, or "" when rateInfo is null.
    return this.mapIndexed { index, item ->
        item.getDoctorHomeItem(index, request, useFullId)
            .copy(
                description = item.comment,
                rating = if (item.rateInfo == null) {
                    ""
                } else {
                    "${item.rateInfo.rateValue}"
                },
                idComponent = DOCTOR_KEY_SELECTOR(item)
            )
    }
}

/**
 * Example: dCode "12" and depNum "3" give "123" when useFullId is true and "12" when it is false.
 * The later dCode slot always gets the plain dCode.
 */
fun DoctorListRequest.DoctorItem.getDoctorHomeItem(
    index: Int,
    request: CustomProtocolRequest,
    useFullId: Boolean
): HomeItem {
    return HomeItem(
        index,
        hashCode(),
        dName,
        "Врач",
        "",
        "",
        "",
        "",
        request.getMediaMediumImageUrl(mediaId),
        R.drawable.ic_doctor_home,
        false,
        depName,
        false,
        if (useFullId) {
            "$dCode$depNum"
        } else {
            dCode
        },
        TypeData.DOCTORS,
        isFavorite,
        dCode,
        false,
        null,
        false
    )
}

/**
 * The description is the formatted service code string when kodoper is non-blank and empty
 * otherwise. schId fills the first id slot, and the later id slot stays empty.
 */
fun List<ServiceResponse>.toServiceHomeItem(
    request: CustomProtocolRequest,
    context: Context
): List<HomeItem> {
    // Service rows use ic_doctor_home as the default icon.
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.schName,
            if (item.kodoper.isNotBlank()) {
                context.getString(R.string.service_detail_code_service_kodoper, item.kodoper)
            } else {
                ""
            },
            "",
            "",
            "",
            "",
            request.getMediaMediumImageUrl(item.mediaId),
            R.drawable.ic_doctor_home,
            false,
            "",
            false,
            item.schId,
            TypeData.SERVICE,
            item.favorite,
            "",
            false,
            null,
            false
        )
    }
}

/**
 * The copy changes typeData to HOME_DOCTORS, which gives these rows the centered 84 dp image
 * layout in HomeItemHolder.bind.
 */
fun List<DoctorListRequest.DoctorItem>.toHomeFavoritesDoctorHomeItem(
    request: CustomProtocolRequest,
    useFullId: Boolean = false
): List<HomeItem> {
    return this.mapIndexed { index, item ->
        item.getDoctorHomeItem(index, request, useFullId)
            .copy(
                idComponent = DOCTOR_KEY_SELECTOR(item),
                typeData = TypeData.HOME_DOCTORS
            )
    }
}

fun List<FilialListRequest.FilialItem>.toCommunicationHomeItem(request: CustomProtocolRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        getCommunicationHomeItem(index, item, request)
    }
}

/**
 * The default icon is ic_smartphone when dutyId is null or blank and ic_stethoscope_therapist
 * otherwise. The filial comment becomes the description.
 */
fun getCommunicationHomeItem(
    index: Int, filialItem: FilialListRequest.FilialItem, request: CustomProtocolRequest
): HomeItem {
    return HomeItem(
        index,
        filialItem.hashCode(),
        filialItem.fName,
        filialItem.comment,
        "",
        "",
        "",
        "",
        request.getMediaMediumImageUrl(filialItem.mediaId),
        if (filialItem.dutyId.isNullOrBlank()) {
            R.drawable.ic_smartphone
        } else {
            R.drawable.ic_stethoscope_therapist
        },
        false,
        "",
        false,
        filialItem.filial,
        TypeData.COMMUNICATIONS,
        filialItem.isFavorite,
        "",
        false,
        null,
        false
    )
}

/**
 * Inserts at index 0, so the online item comes first and shifts every other entry down one. Its
 * second value is the list's own hash code at the moment of insertion.
 */
fun MutableList<HomeItem>.addOnlineHomeItem(context: Context) {
    // The icon is null and a mipmap default is given, so HomeItemHolder takes the placeholder path
    // for it.
    this.add(
        0, HomeItem(
            ID_ONLINE_HOME_ITEM,
            this.hashCode(),
            context.getString(R.string.text_home_item_online_title),
            context.getString(R.string.text_home_item_online_description),
            "",
            "",
            "",
            "",
            null,
            R.mipmap.ic_online,
            false,
            "",
            false,
            "",
            TypeData.COMMUNICATIONS,
            false,
            "",
            false,
            null,
            false
        )
    )
}

/**
 * Uses the price list request's media URL, with ic_special_offers as the fallback icon.
 */
fun List<PriceListRequest.PriceListItem>.toOfferHomeItem(request: PriceListRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.schName,
            item.comment,
            "",
            "",
            "",
            "",
            request.getMediaMediumImageUrl(item.mediaId),
            R.drawable.ic_special_offers,
            false,
            "",
            false,
            "",
            TypeData.OFFERS,
            item.isFavorite,
            "",
            false,
            null,
            false
        )
    }
}

/**
 * The icon URL is an empty string, so the redirect-schedule default is always shown. The DIRECION
 * type makes getItemViewType pick the Direction holder, and the expiry label fills the argument
 * before the final true.
 */
fun List<ClientReferralListRequest.ClientReferralItem>.toDirectionHomeItem(): List<HomeItem> {
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.refName,
            item.dateWork,
            "",
            "",
            "",
            "",
            "",
            R.drawable.ic_redirect_schedule,
            false,
            item.toDepName,
            false,
            "",
            TypeData.DIRECION,
            false,
            "",
            false,
            item.getExpiryLabelText(),
            true
        )
    }
}

// Label for a referral with status 0 whose validity ends within the next 7 days.
fun ClientReferralListRequest.ClientReferralItem.getExpiryLabelText(): ResourcesString? {
    // A missing validity date and any status other than 0 both give no label.
    val refDate = refValidityDate ?: return null
    if (refStatus != 0) return null
    // Example: a diff of 3 gives the validity text with a plural of 3; a diff of 0 gives the today
    // text; a diff of -1 or 8 gives null.
    val diff = daysBetween(buildDate(), refDate)
    if (diff < 0 || diff >= 8) return null
    // A zero difference maps to null, which switches to the today string instead of a zero-day
    // plural.
    val days = if (diff > 0) diff else null
    // The plural resource receives the count both as its quantity and as its format argument.
    return R.string.direction_validity_date_text.asStringRes(days?.let { R.plurals.direction_duration_days.asPluralsRes(it, it) }
            ?: R.string.direction_validity_date_today.asStringRes())
}
