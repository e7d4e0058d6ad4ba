/*
 * Declares a list item that holds a title and a value as ResourcesString values. Its factories
 * give each item an id made of a fixed prefix and a random UUID unless an id is passed.
 */
package ru.elmenia.common.adapter.item

import androidx.annotation.StringRes
import java.util.UUID
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.asStringRes

interface TitleAndValueItem : ListItem {
    val title: ResourcesString
    val value: ResourcesString

    /**
     * The content hash is just hashCode, so it reflects content changes only if the implementing
     * class bases hashCode on title and value.
     */
    override val contentHash: Int
        get() = hashCode()

    companion object {
        fun create(title: ResourcesString, value: ResourcesString, id: String = "title_and_value-${UUID.randomUUID()}"): TitleAndValueItem =
            DefaultTitleAndValueItem(title, value, id)

        // Wraps the string resource id and the plain string as ResourcesString values, then passes
        // them to the first factory.
        fun create(@StringRes titleRes: Int, value: String, id: String = "title_and_value-${UUID.randomUUID()}"): TitleAndValueItem =
            create(titleRes.asStringRes(), value.asPlaneRes(), id)
    }
}
