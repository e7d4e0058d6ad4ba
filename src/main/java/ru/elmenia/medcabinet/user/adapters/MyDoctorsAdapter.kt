/*
 * Lists doctor items with the paging of PaginationAdapter, reusing HomeAdapter.MyDoctorHolder for
 * the row content and changing only how the doctor icon is sized and cropped. Each holder receives
 * the three click callbacks and the showFavorites flag from the adapter, and reads the activity
 * through a lambda.
 */
package ru.elmenia.medcabinet.user.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.RequestCreator
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.utils.extension.android.toPx
import ru.elmenia.medcabinet.databinding.ListItemMyDoctorBinding

class MyDoctorsAdapter(
    private val onClickItem: (HomeItem) -> Unit,
    private val onClickInfo: (HomeItem) -> Unit,
    private val onDoctorAvatarClick: (HomeItem) -> Unit,
    private val showFavorites: Boolean
) :
    PaginationAdapter<HomeItem, MyDoctorsAdapter.LongMyDoctor>(DiffUtlsHomeItemsCallback()) {

    /**
     * Reached through activityProvider, which returns the current value each time it is invoked,
     * so a value set after the holders exist still reaches them.
     */
    var activity: AppCompatActivity? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LongMyDoctor(
            binding = ListItemMyDoctorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClickItem = onClickItem,
            onClickInfo = onClickInfo,
            onDoctorAvatarClick = onDoctorAvatarClick,
            activityProvider = { activity },
            showFavorite = showFavorites
        )

    override fun onBindViewHolder(holder: LongMyDoctor, position: Int) {
        holder.bind(getItem(position))
    }

    class LongMyDoctor(
        binding: ListItemMyDoctorBinding,
        onClickItem: (HomeItem) -> Unit,
        onClickInfo: (HomeItem) -> Unit,
        onDoctorAvatarClick: (HomeItem) -> Unit,
        activityProvider: () -> AppCompatActivity?,
        showFavorite: Boolean
    ) : HomeAdapter.MyDoctorHolder(
        binding,
        onClickItem,
        onClickInfo,
        onDoctorAvatarClick,
        activityProvider,
        showFavorite
    ) {

        /**
         * The icon box is 64 by 96 converted with toPx, and centerCrop fills it by covering the
         * box and cutting off the overflow.
         */
        override val iconWidth = 64.toPx
        override val iconHeight = 96.toPx

        override fun RequestCreator.iconTransform() {
            centerCrop()
        }
    }
}
