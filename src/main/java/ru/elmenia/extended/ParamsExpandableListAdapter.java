/*
 * Presents a CustomParamsCollection as an expandable list, taking counts, group and child objects
 * and row views straight from the collection and its items. The constructor registers the adapter
 * as a load listener, so each finished load calls notifyDataSetChanged and the list re-reads the
 * collection. Load start and load errors change nothing.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Адаптер раскрывающегося списка для видимых групп и параметров набора; список обновляется после
 * каждой загрузки набора.
 */
public class ParamsExpandableListAdapter extends BaseExpandableListAdapter implements DataLoadListener {

    private final Context context;
    private final CustomParamsCollection collection;

    public ParamsExpandableListAdapter(Context context, CustomParamsCollection collection) {
        this.context = context;
        this.collection = collection;
        collection.addDataLoadListener(this);
    }

    @Override
    public int getGroupCount() {
        return collection.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return collection.getParamCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return collection.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return collection.getParam(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so after a reload the same id can name a different group;
        // hasStableIds returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id ignores the group, e.g. the first child of group 0 and the first child of
        // group 3 both get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows hand convertView on for reuse, unlike child rows.
        return collection.getGroup(groupPosition).getView(context, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Строки параметров разного типа не переиспользуются: каждый тип настраивает строку сам
        return collection.getParam(groupPosition, childPosition).getView(context, null, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onDataLoadStart(Boolean showLoad) {
    }

    @Override
    public void onCollectionLoaded(CustomParamsCollection params) {
        // Makes the list ask again for counts and rows, which now come from the freshly loaded
        // collection.
        notifyDataSetChanged();
    }

    @Override
    public void onDataLoadError(ru.elmenia.protocol.CustomProtocolRequest request, String message) {
    }
}
