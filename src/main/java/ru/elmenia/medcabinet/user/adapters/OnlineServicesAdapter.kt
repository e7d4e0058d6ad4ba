package ru.elmenia.medcabinet.user.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.models.HomeItem
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListItemOnlineServiceBinding

/**
 * Адаптер списка онлайн-услуг
 *
 * @param onClickItem при нажатию на ячейку
 * @param onClickInfo при нажатию на "?"
 */
class OnlineServicesAdapter(
    private val data: List<OnlineServiceData>,
    private val onClickItem: (HomeItem) -> Unit,
    private val onClickInfo: (HomeItem) -> Unit
) : RecyclerView.Adapter<OnlineServicesAdapter.OnlineServiceHolder>() {

    data class OnlineServiceData(
        val homeItem: HomeItem,
        val isInfoVisible: Boolean
    )

    /**
     * Inflated with no parent, so the root's layout attributes from XML are not applied.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OnlineServiceHolder(
            ListItemOnlineServiceBinding.inflate(LayoutInflater.from(parent.context)),
            onClickItem,
            onClickInfo
        )

    override fun onBindViewHolder(holder: OnlineServiceHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount() = data.size

    /**
     * View Holder для онлайн-услуг
     *
     * @param binding ViewBinding
     * @param onClickItem при нажатию на ячейку
     * @param onClickInfo при нажатию на "?"
     */
    class OnlineServiceHolder(
        private val binding: ListItemOnlineServiceBinding,
        private val onClickItem: (HomeItem) -> Unit,
        private val onClickInfo: (HomeItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Заполнение контента
         */
        fun bind(data: OnlineServiceData) {
            val homeItem = data.homeItem

            //Обработчик нажатия всей ячейки
            binding.containerHomeItem.setOnClickListener { onClickItem(homeItem) }

            //Кнопка "?"
            binding.docInfoImg.visibility =
                if (data.isInfoVisible) View.VISIBLE
                else View.GONE
            binding.docInfoImg.setOnClickListener { onClickInfo(homeItem) }

            //Заголовок и описание
            binding.name.text = homeItem.title
            binding.description.text = homeItem.description

            //Картиночка
            loadImage(binding, homeItem)
        }

        /**
         * Загрузка картинки
         *
         * @param itemBinding вью, в которой лежит картинка
         * @param item данные для загрузки
         */
        private fun loadImage(itemBinding: ListItemOnlineServiceBinding, item: HomeItem) {
            // The remote icon is used when it is non-blank, and also when there is no default
            // resource; a null icon with a null defIconRes still goes through Picasso.
            if (!item.icon.isNullOrBlank() || item.defIconRes == null) {
                //Если загружать иконку с интернета
                itemBinding.imageInfo.scaleType = ImageView.ScaleType.CENTER_CROP
                // The default branch tints the image, so the tint is cleared here for recycled
                // holders.
                itemBinding.imageInfo.imageTintList = null
                // Clears the primary background the default branch may have set on this row.
                itemBinding.background.background = null
                PicassoCache.getPicassoInstance(binding.root.context)
                    .load(item.icon?.takeIf { it.isNotBlank() })
                    .into(itemBinding.imageInfo)
            } else {
                //Если устанавливать дефолтную иконку
                itemBinding.imageInfo.apply {
                    // Not null here: the else branch is reached only when defIconRes is set.
                    setImageResource(item.defIconRes!!)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    itemBinding.imageInfo.imageTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(itemView.resources, R.color.primary, null)
                    )
                    itemBinding.background.setBackgroundColor(
                        ResourcesCompat.getColor(
                            itemBinding.imageInfo.resources,
                            R.color.primary, null
                        )
                    )
                }
            }
        }
    }
}
