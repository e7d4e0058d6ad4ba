package ru.elmenia.extended;

/**
 * Базовый элемент списка {@link ExtendedList}: строка, заголовок раздела или служебная строка.
 */
public abstract class CustomExtendedListItem {

    /**
     * Тип строки списка; порядковый номер служит типом представления в адаптере.
     */
    public enum RowType {
        HEADER_ITEM,
        LIST_ITEM,
        IMAGE_ITEM,
        MENU_ITEM,
        EMPTY_ITEM,
        SHOW_MORE
    }

    public abstract RowType getViewType();

    public abstract Boolean isSelectable();

    public abstract Boolean showMore();

    public abstract Object getObject();

    /**
     * Собственная разметка строки; 0 или меньше — разметка по типу строки.
     */
    public int getLayoutId() {
        return 0;
    }
}
