/*
 * A row of caption, comment and attached object that differs from ExtendedListItem only in
 * reporting the menu row type.
 */
package ru.elmenia.extended;

/**
 * Строка меню: подпись и комментарий без картинки.
 */
public class ExtendedListMenuItem extends ExtendedListItem {

    public ExtendedListMenuItem(String captionText, String commentText, Object itemObject) {
        super(captionText, commentText, itemObject);
    }

    @Override
    public RowType getViewType() {
        return RowType.MENU_ITEM;
    }
}
