package ru.elmenia.common;

import ru.elmenia.extended.CustomListViewController;
import ru.elmenia.extended.CustomListViewDataSource;

/**
 * Контроллер списка приложения: строки даёт источник данных, показывает их
 * {@link ExtendedArrayListAdapter}.
 */
public class ExtendedListViewController extends CustomListViewController {

    public ExtendedListViewController(CustomListViewDataSource dataSource) {
        super(dataSource);
    }
}
