/*
 * Describes list placeholders made of a message, an optional drawable and a full-page flag; the
 * companion factories build them, and every one of them ends in create, which returns a
 * DefaultPlaceholderItem.
 */
package ru.elmenia.common.adapter.item

import androidx.annotation.DrawableRes
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R

interface PlaceholderItem : ListItem {

    val message: ResourcesString

    val imageRes: Int?

    val isFullPage: Boolean

    companion object {
        const val DEFAULT_ID = "placeholder_item"

        /**
         * Built once when the companion initializes, so each use shares one instance with the
         * default id and no image.
         */
        val NO_DATA = create(
            message = asStringRes(R.string.common_no_data_error)
        )

        val EMPTY_LIST = create(
            message = asStringRes(R.string.text_placeholder_empty_list)
        )

        fun create(
            message: ResourcesString,
            @DrawableRes imageRes: Int? = null,
            isFullPage: Boolean = false,
            id: Any = DEFAULT_ID
        ): PlaceholderItem {
            return DefaultPlaceholderItem(
                message = message,
                imageRes = imageRes,
                isFullPage = isFullPage,
                id = id
            )
        }

        /**
         * Unlike create, it defaults to the no-data drawable and to full-page height.
         */
        fun noData(
            message: ResourcesString = asStringRes(R.string.common_no_data_error),
            @DrawableRes imageRes: Int? = R.drawable.placeholder_no_data,
            isFullPage: Boolean = true,
            id: Any = DEFAULT_ID
        ): PlaceholderItem {
            return create(
                message = message,
                imageRes = imageRes,
                isFullPage = isFullPage,
                id = id
            )
        }
    }

    /**
     * Reuses the implementation's hashCode as the content hash.
     */
    override val contentHash: Int
        get() = hashCode()

    /**
     * Implementations that don't override this report DEFAULT_ID, so such placeholders share one
     * id.
     */
    override val id: Any
        get() = DEFAULT_ID
}
