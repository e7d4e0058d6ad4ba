/*
 * Non-selectable "show more" row of type SHOW_MORE, with layout id 0 and an optional attached
 * object.
 */
package ru.elmenia.extended;

public class ExtendedListShowMore extends CustomExtendedListItem {

    public Object itemObject;

    public ExtendedListShowMore(Object itemObject) {
        this.itemObject = itemObject;
    }

    /**
     * Leaves itemObject null, so getObject returns null.
     */
    public ExtendedListShowMore() {
    }

    @Override
    public RowType getViewType() {
        return RowType.SHOW_MORE;
    }

    @Override
    public Boolean isSelectable() {
        return false;
    }

    @Override
    public Boolean showMore() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public Object getObject() {
        return itemObject;
    }
}
