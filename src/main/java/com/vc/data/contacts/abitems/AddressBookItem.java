package com.vc.data.contacts.abitems;

import java.util.HashMap;
import java.util.Map;

public abstract class AddressBookItem {

    public static final int RECENT_GROUP_ID = -1;
    public static final int NO_GROUP_ID = -2;
    /**
     * Zero until set.
     */
    private int titleOrderValue;

    public abstract String getGroupName();

    public abstract boolean isRecent();

    public abstract ItemType getItemType();

    public int getTitleOrderValue() {
        return titleOrderValue;
    }

    public void setTitleOrderValue(final int titleOrderValue) {
        this.titleOrderValue = titleOrderValue;
    }

    public enum ItemType {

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

        /**
         * Keyed by the boxed int value, so every value must be unique or a later constant would
         * replace an earlier one.
         */
        private static final Map<Object, Object> map = new HashMap<>();

        static {
            for (ItemType itemType : ItemType.values()) {
                map.put(itemType.value, itemType);
            }
        }

        public int value;

        ItemType(int value) {
            this.value = value;
        }

        /**
         * Takes the int code rather than the constant name; an unknown code returns null.
         */
        public static ItemType valueOf(int itemType) {
            return (ItemType) map.get(itemType);
        }

        public int getValue() {
            return value;
        }
    }
}
