/*
 * Selectable list row of type LIST_ITEM that holds a caption, a comment and an attached object. It
 * also carries a mutable selected flag and a layout id, whose setters return this so they can be
 * chained after the constructor.
 */
package ru.elmenia.extended;

public class ExtendedListItem extends CustomExtendedListItem {

    public final String captionText;
    public final String commentText;

    public final Object itemObject;

    public ExtendedListItem(String captionText, String commentText, Object itemObject) {
        this.captionText = captionText;
        this.commentText = commentText;
        this.itemObject = itemObject;
    }

    @Override
    public ExtendedListItem.RowType getViewType() {
        return RowType.LIST_ITEM;
    }

    @Override
    public Boolean isSelectable() {
        return true;
    }

    @Override
    public Boolean showMore() {
        return false;
    }

    /**
     * Returns the object given to the constructor.
     */
    @Override
    public Object getObject()
    {
        return getItemObject();
    }

    private boolean isCurrentSelected = false;

    public boolean getIsCurrentSelected(){
        return isCurrentSelected;
    }
    public Object getItemObject(){
        return itemObject;
    }

    public ExtendedListItem setIsCurrentSelected(boolean value){
        isCurrentSelected = value;
        return this;
    }

    /**
     * getLayoutId returns -1 until setLayoutId is called.
     */
    private int layoutId = -1;

    public ExtendedListItem setLayoutId(int value) {
        layoutId = value;
        return this;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }
}
