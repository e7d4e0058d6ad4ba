package com.vc.data.contacts.abitems

/**
 * An item of the address book lists. Written in Kotlin so that the Kotlin items can implement
 * groupName, isRecent and itemType as properties while the Java items override their getters.
 */
abstract class AddressBookItem {

    abstract val groupName: String

    abstract val isRecent: Boolean

    abstract val itemType: ItemType

    /**
     * Zero until set.
     */
    var titleOrderValue: Int = 0

    enum class ItemType(@JvmField var value: Int) {

        CONTACT(0),
        CALL(1),
        CHAT(2),
        SEARCH(3),
        CHAT_MULTIRECIPIENT(4),
        CONFERENCE_MULTI(5),
        LOADING(6),
        SEARCH_PLACEHOLDER(7),
        AB_BTN(8),
        GROUP(9),
        AB_TITLE(10),
        GROUP_MEMBER(11),
        GROUP_CHAT_MEMBER(12),
        PHONE(13),
        SEARCH_DIRECTORY(14);

        fun getValue(): Int = value

        companion object {
            /**
             * Keyed by the int value, so every value must be unique or a later constant would
             * replace an earlier one.
             */
            private val map: MutableMap<Any, Any> = HashMap()

            init {
                for (itemType in values()) {
                    map[itemType.value] = itemType
                }
            }

            /**
             * Takes the int code rather than the constant name; an unknown code returns null.
             */
            @JvmStatic
            fun valueOf(itemType: Int): ItemType? = map[itemType] as ItemType?
        }
    }

    companion object {
        const val RECENT_GROUP_ID = -1
        const val NO_GROUP_ID = -2
    }
}
