/*
 * A list row that holds only the text to show for an empty list. It reports the empty-item row
 * type, returns false from isSelectable and showMore, and returns null from getObject.
 */
package ru.elmenia.extended;

/**
 * Строка пустого списка с поясняющим текстом.
 */
public class ExtendedListEmptyItem extends CustomExtendedListItem {

    public final String emptyText;

    public ExtendedListEmptyItem(String emptyText) {
        this.emptyText = emptyText;
    }

    @Override
    public RowType getViewType() {
        return RowType.EMPTY_ITEM;
    }

    @Override
    public Boolean isSelectable() {
        return false;
    }

    @Override
    public Boolean showMore() {
        return false;
    }

    @Override
    public Object getObject() {
        return null;
    }
}
