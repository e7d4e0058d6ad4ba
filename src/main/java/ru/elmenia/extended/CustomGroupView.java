/*
 * Renders a group header row. getView fills an empty group name from a string resource, then
 * inflates group_text_view only when no view is passed in for reuse, and writes the name into its
 * label.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import ru.elmenia.medframework.R;

/**
 * Дочерний класс общего представления группы параметров с отображением заголовка.
 */
public class CustomGroupView extends CustomGroup {

    private int groupNameResId = 0;

    /**
     * Конструктор.
     */
    public CustomGroupView(String code) {
        super(code);
    }

    /**
     * Загрузка описания отображения заголовка.
     */
    public View getView(Context context, View view, ViewGroup parent) {
        // The resource lookup runs only when the stored name is exactly empty and an id above zero
        // has been set, so once the name is filled, later calls keep it.
        if (Objects.equals(getGroupName(), "") & groupNameResId > 0)
            setGroupName(context.getResources().getText(groupNameResId).toString());
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.group_text_view, parent, false);
        }
        TextView labelView = view.findViewById(R.id.label);
        labelView.setText(getGroupName());
        return view;
    }

    /**
     * Возвращает ИД названия группы.
     */
    public int getGroupNameResId() {
        return groupNameResId;
    }

    /**
     * Устанавливает ИД названия группы.
     */
    protected void setGroupNameResId(int resId) {
        groupNameResId = resId;
    }
}
