package ru.elmenia.extended;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Класс контроллера для детализаци списка.
 */
public class CustomListViewController {
    //** Источник данных списка.
    private final CustomListViewDataSource dataSource;
    //** Промежуточный список элементов.
    private final ExtendedList extendedList = new ExtendedList();
    //** Информация о списке.
    public ExtendedRefreshListViewInfo viewInfo = new ExtendedRefreshListViewInfo();

    /**
     * Конструктор.
     */
    public CustomListViewController(CustomListViewDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Возвращает флаг редактирования списка.
     */
    public Boolean canEditing() {
        // Without a data source the list is read-only.
        if (dataSource != null)
            return dataSource.canEditing();
        return false;
    }

    /**
     * Привязка представления для отображения данных.
     */
    public void attachListView(Context context, FrameLayout progressBarView) {
        // The context and progress view are not used here; attaching only rebuilds the list.
        refreshExtendedList();
    }

    /**
     * Возврвщает источник данных.
     */
    public CustomListViewDataSource getDataSource() {
        return dataSource;
    }

    /**
     * Возвращает список элементов для отображения.
     */
    public ExtendedList getExtendedList() {
        return extendedList;
    }

    /**
     * Обновление представления для отображения контрола с данными.
     */
    public void refreshAttachedListView(FrameLayout progressBarView) {
    }

    /**
     * Обновление списка для отображения.
     */
    public void refreshExtendedList() {
        // Cleared first so the data source fills an empty list. viewInfo is replaced, so callers
        // holding the old object keep a stale one.
        extendedList.clear();
        viewInfo = new ExtendedRefreshListViewInfo();
        loadAttachedListView(extendedList);
    }

    /**
     * Загрузка элементов списка.
     */
    public void loadAttachedListView(ExtendedList list) {
        // With no data source the list stays empty after a refresh.
        if (dataSource != null)
            dataSource.loadListView(list);
    }

    /**
     * Удаление элемента списка.
     */
    public void removeAttachedItem(ExtendedListItem item) {
        if (dataSource != null)
            dataSource.removeItem(item);
    }

    /**
     * Отображает информацию о списке.
     */
    public class ExtendedRefreshListViewInfo {
    }
}
