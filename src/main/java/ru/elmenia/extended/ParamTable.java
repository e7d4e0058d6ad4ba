/*
 * A table parameter whose rows are kept in a record list keyed by row id, with one CustomParamView
 * per column in each row. getView inflates its own layout and shows the rows as groups of an
 * expandable list. The add button clones each column template into a new row under key "-1" and
 * rebuilds the list. Each rebuild first sets every cell's organId to its row key, then sorts the
 * keys as numbers and titles the groups. The "-1" row gets the new-row title.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.R;

public class ParamTable extends CustomParamView {
    public ParamTable(String name, CustomParamListener customParamListener) {
        super(name, customParamListener);
    }

    @Override
    protected void initView(Context context, View view, CustomParamView.ViewHolder holder) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.table_view;
    }

    @Override
    public View getView(final Context context, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.table_view, null, true);


        final TextView nameTableParent = inflatedView.findViewById(R.id.nameTableParentTV);
        ImageButton addButton = inflatedView.findViewById(R.id.addImageButton);
        CustomExpListView tableListView = inflatedView.findViewById(R.id.tableListView);

        addButton.setOnClickListener(v -> {
            // A column whose clone fails is logged and left out of the new row.
            ArrayList<CustomParamView> arrayList = new ArrayList<CustomParamView>(getColumnList().size());
            for(CustomParamView item: getColumnList()){
                try {
                    CustomParamView itemToAdd = (CustomParamView) item.clone();
                    arrayList.add(itemToAdd);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

            for(CustomParamView item : arrayList){
                // Every new row is added under key "-1", which createCollectionFromRecordList
                // titles as the new row.
                addToRecordList(item, "-1");
            }

            CustomParamsCollection newCollection = createCollectionFromRecordList();
            // Cells report their saves to this parameter's listener.
            newCollection.setParamListener(getCustomParamListener());
            ParamsExpandableListAdapter adapter = new ParamsExpandableListAdapter(context,newCollection);
            tableListView.setAdapter(adapter);
        });
        nameTableParent.setText("Добавить новую строку");

        CustomParamsCollection sourceCollection = createCollectionFromRecordList();
        sourceCollection.setParamListener(getCustomParamListener());
        ParamsExpandableListAdapter adapter = new ParamsExpandableListAdapter(context,sourceCollection);
        tableListView.setAdapter(adapter);

        return inflatedView;
    }

    @Override
    public int getType() {
        return 30;
    }

    @Override
    public String getValueTextXML() {
        return getValueText();
    }

    @Override
    public void setValueTextXML(String valueText) {
        setValue(valueText);
    }

    private CustomParamsCollection createCollectionFromRecordList(){
        checkRecordList();
        // An anonymous collection whose load does nothing, so its groups come only from the record
        // list below.
        CustomParamsCollection customParamsCollection = new CustomParamsCollection(MedFrameworkManager.sharedManager().getController(), MedFrameworkManager.sharedManager().getImageController()) {
            @Override
            protected void onLoadParams(CustomArgument... args) { }
        };

        if(getRecordList()!=null){
            String[] strings = getRecordList().keySet().toArray(new String[0]);
            // Every key must parse as an integer. The sort is numeric, so "10" comes after "9".
            Arrays.sort(strings,(o1,o2) -> Integer.valueOf(o1).compareTo(Integer.valueOf(o2)));
            ArrayList<String> recordList = new ArrayList<>(Arrays.asList(strings));
            int strn = 1;
            for(String key: recordList){
                ArrayList<CustomParamView> params = getRecordList().get(key);
                // The group title comes from the first cell, so each row must hold at least one
                // cell. The "-1" row does not use up a number: with keys -1, 1 and 2, the counter
                // stays at 1 after -1, and the other rows are titled row 1 and row 2.
                if(params.get(0).organId.equals("-1")){
                    customParamsCollection.createGroup("Variant"+params.get(0).organId,"Новая строка");
                    strn--;
                }else
                    customParamsCollection.createGroup("Variant"+params.get(0).organId,"Строка "+strn);
                for(CustomParamView cpv: params){
                    customParamsCollection.createParamForTable("Variant"+params.get(0).organId,cpv,true);
                }
                strn++;
            }

        }
        return customParamsCollection;
    }

    private void checkRecordList(){
        if(getRecordList()!=null) {
            Set<String> set = getRecordList().keySet();
            for (String key : set) {
                ArrayList<CustomParamView> params = getRecordList().get(key);
                for (CustomParamView cpv : params) {
                    // Keeps each cell's organId equal to the key it is stored under, which the
                    // grouping above relies on.
                    cpv.organId = key;
                }
                getRecordList().put(key, params);
            }
        }
    }
}
