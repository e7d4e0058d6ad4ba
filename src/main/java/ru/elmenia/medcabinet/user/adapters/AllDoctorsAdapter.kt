/*
 * Lists doctors as HomeItem rows, reusing the long doctor row holder from MyDoctorsAdapter, while
 * paging behaviour and getItem come from HomePaginationAdapter. Each new holder gets the three
 * click callbacks, the showFavorites flag and a lambda for the adapter's activity.
 */
package ru.elmenia.medcabinet.user.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.elmenia.common.models.HomeItem
import ru.elmenia.medcabinet.databinding.ListItemMyDoctorBinding

class AllDoctorsAdapter(
    private val onClickItem: (HomeItem) -> Unit,
    private val onClickInfo: (HomeItem) -> Unit,
    private val onDoctorAvatarClick: (HomeItem) -> Unit,
    private val showFavorites: Boolean
) : HomePaginationAdapter<MyDoctorsAdapter.LongMyDoctor>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyDoctorsAdapter.LongMyDoctor {
        val binding = ListItemMyDoctorBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return MyDoctorsAdapter.LongMyDoctor(
            binding,
            onClickItem,
            onClickInfo,
            onDoctorAvatarClick,
            { activity },
            showFavorites
        )
    }

    override fun onBindViewHolder(holder: MyDoctorsAdapter.LongMyDoctor, position: Int) {
        holder.bind(getItem(position))
    }
}
