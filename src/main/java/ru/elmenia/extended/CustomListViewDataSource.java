package ru.elmenia.extended;

/**
 * Источник данных списка: наполняет {@link ExtendedList} для {@link CustomListViewController}.
 */
public class CustomListViewDataSource {

    /**
     * Можно ли удалять строки списка. По умолчанию нельзя.
     */
    public Boolean canEditing() {
        return false;
    }

    /**
     * Заполнение списка строками. По умолчанию источник строк не даёт.
     */
    public void loadListView(ExtendedList extendedList) {
    }

    /**
     * Удаление строки списка; источники, которые разрешают редактирование, переопределяют его.
     */
    public void removeItem(ExtendedListItem item) {
    }
}
