/*
 * A single-choice parameter over the items of its dictionary. Tapping the row opens a list dialog
 * with the item whose code equals the stored code preselected. Picking an item stores its code and
 * name and saves at once. The neutral button empties both parts. If the dictionary has no items
 * yet, a load is started and the user is told the list is empty.
 */
package ru.elmenia.extended;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import ru.elmenia.medframework.R;

/**
 * Параметр с выбором одного варианта справочника: значение — код варианта, текст — его
 * наименование.
 */
public class ParamFixedList extends ParamText {

    public ParamFixedList(String code, CustomParamsCollection source, CustomParamListener customParamListener) {
        super(code, customParamListener);
        setDictionary(source);
    }

    @Override
    protected void showEditDialog(Context context, CustomParamView.ViewHolder holder) {
        final List<CustomParamView> items = getDictionaryItems();
        // Nothing is shown in this case. The dictionary is asked to load, and the user has to tap
        // the row again once items exist.
        if (items.isEmpty()) {
            if (getDictionary() != null)
                getDictionary().loadParams(false, "");
            Toast.makeText(context, R.string.param_dictionary_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[items.size()];
        // Stays -1 when no item code matches the stored code, for example when the value is empty,
        // so the list opens with nothing selected.
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
            if (items.get(i).getCode().equals(getValueInt()))
                checked = i;
        }
        new AlertDialog.Builder(context)
                .setTitle(getName())
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    CustomParamView item = items.get(which);
                    setValue(item.getCode(), item.getName());
                    holder.valueView.setText(item.getName());
                    setRequiredStyle(holder);
                    setRequiredFilledStyle(holder);
                    saveParam();
                    dialog.dismiss();
                })
                .setNeutralButton("Очистить", (dialog, which) -> {
                    setValue("", "");
                    holder.valueView.setText("");
                    saveParam();
                })
                .setNegativeButton("Отмена", null)
                .show();
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public String getValueTextXML() {
        return getValueText();
    }
}
