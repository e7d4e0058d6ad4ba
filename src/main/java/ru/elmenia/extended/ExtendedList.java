package ru.elmenia.extended;

import java.util.ArrayList;

/**
 * Список строк с заголовками разделов. Заголовок, добавленный через {@link #add}, становится
 * заголовком всех последующих строк; строки без заголовка получают идентификатор заголовка -1.
 */
public class ExtendedList {

    private final ArrayList<CustomExtendedListItem> items = new ArrayList<>();
    private final ArrayList<Integer> itemHeaders = new ArrayList<>();
    private final ArrayList<CustomExtendedListItem> headers = new ArrayList<>();

    public void add(CustomExtendedListItem item) {
        if (item instanceof ExtendedListHeader) {
            headers.add(item);
        } else {
            items.add(item);
            itemHeaders.add(headers.size() - 1);
        }
    }

    /**
     * Удаляет последний заголовок вместе со строками его раздела.
     */
    public void removeLastHeader() {
        if (headers.isEmpty())
            return;
        int headerIndex = headers.size() - 1;
        for (int i = items.size() - 1; i >= 0 && itemHeaders.get(i) == headerIndex; i--) {
            items.remove(i);
            itemHeaders.remove(i);
        }
        headers.remove(headerIndex);
    }

    public void remove(CustomExtendedListItem item) {
        int i = items.indexOf(item);
        if (i >= 0) {
            items.remove(i);
            itemHeaders.remove(i);
        }
    }

    public void clear() {
        items.clear();
        itemHeaders.clear();
        headers.clear();
    }

    /**
     * Число строк без заголовков.
     */
    public int getCount() {
        return items.size();
    }

    public CustomExtendedListItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Заголовок раздела строки, или null, если строка добавлена до первого заголовка.
     */
    public CustomExtendedListItem getHeaderItem(int position) {
        int header = itemHeaders.get(position);
        return header >= 0 ? headers.get(header) : null;
    }

    public long getHeaderId(int position) {
        return itemHeaders.get(position);
    }

    public ArrayList<CustomExtendedListItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "ExtendedList{items=" + items.size() + ", headers=" + headers.size() + "}";
    }
}
