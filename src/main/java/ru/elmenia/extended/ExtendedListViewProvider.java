package ru.elmenia.extended;

/**
 * Создаёт контроллер списка для источника данных.
 */
public interface ExtendedListViewProvider {
    CustomListViewController initListViewController(CustomListViewDataSource source);
}
