/*
 * A section header in the address-book list. Sorting, equality and hashing all use its title type
 * alone, so the title text plays no part in any of them.
 */
package com.vc.data.contacts.abitems;

public class ABTitle extends AddressBookItem implements Comparable<ABTitle> {

    private final TitleType titleType;
    private final String    title;

    public ABTitle(TitleType titleType, String title) {
        this.titleType = titleType;
        this.title = title;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.AB_TITLE;
    }

    @Override
    public int compareTo(final ABTitle second) {
        // Orders by each type's order value. For example, RECENT (1) against CONTACTS (4) gives
        // -3, so RECENT sorts first. With values from 0 to 5 the subtraction cannot overflow.
        return getTitleType().getOrderValue() - second.getTitleType().getOrderValue();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ABTitle abTitle = (ABTitle) o;

        // Two titles of the same type are equal even when their text differs, which matches
        // hashCode.
        return !(titleType != abTitle.titleType);
    }

    @Override
    public int hashCode() {
        return titleType != null ? titleType.hashCode() : 0;
    }

    @Override
    public boolean isRecent() {
        return false;
    }

    @Override
    public String getGroupName() {
        return "";
    }

    public String getTitle() {
        return title;
    }

    public TitleType getTitleType() {
        return titleType;
    }

    public enum TitleType {
        /**
         * These numbers, not the declaration order, set the sort order used by compareTo.
         */
        NONE(0), RECENT(1), CHATS(2), CALLS(3), CONTACTS(4), SERVER_SEARCH(5);

        private final int orderValue;

        TitleType(final int orderValue) {
            this.orderValue = orderValue;
        }

        public int getOrderValue() {
            return orderValue;
        }
    }
}
