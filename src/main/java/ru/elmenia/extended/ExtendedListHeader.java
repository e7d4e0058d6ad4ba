/*
 * A section header row whose getObject returns its name. ExtendedList.add files any instance of
 * this class as a header rather than as a row, and the rows added after it belong to its section.
 */
package ru.elmenia.extended;

/**
 * Заголовок раздела списка. Строки, добавленные после него, относятся к этому разделу.
 */
public class ExtendedListHeader extends CustomExtendedListItem {

    public final String name;

    public ExtendedListHeader(String name) {
        this.name = name;
    }

    @Override
    public RowType getViewType() {
        return RowType.HEADER_ITEM;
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
        return name;
    }
}
