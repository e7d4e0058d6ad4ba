/*
 * A text parameter whose value can be built by ticking dictionary items in a multi-choice dialog.
 * The ticked names are joined with commas and saved, and a neutral button switches to free text.
 * Without dictionary items, the plain text dialog opens directly.
 */
package ru.elmenia.extended;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Текстовый параметр, текст которого можно набрать из вариантов справочника: отмеченные варианты
 * записываются через запятую. Без справочника значение вводится текстом.
 */
public class ParamTextFromDict extends ParamText {

    public ParamTextFromDict(String code, CustomParamListener customParamListener) {
        super(code, customParamListener);
    }

    @Override
    protected void showEditDialog(Context context, CustomParamView.ViewHolder holder) {
        final List<CustomParamView> items = getDictionaryItems();
        // An empty list covers both a missing dictionary and one without items.
        if (items.isEmpty()) {
            showTextEditDialog(context, holder);
            return;
        }
        final String[] names = new String[items.size()];
        final boolean[] checked = new boolean[items.size()];
        // The current text is split on commas with any surrounding spaces, so "a , b" gives ["a",
        // "b"]. Each item is pre-ticked when its name is among the parts.
        List<String> current = Arrays.asList(getValueText() == null ? new String[0] : getValueText().split("\\s*,\\s*"));
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
            // Matching is by exact name, so typed parts that are not item names are not ticked and
            // are dropped if the user presses Done.
            checked[i] = current.contains(names[i]);
        }
        new AlertDialog.Builder(context)
                .setTitle(getName())
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("Готово", (dialog, which) -> {
                    ArrayList<String> selected = new ArrayList<>();
                    for (int i = 0; i < names.length; i++)
                        if (checked[i])
                            selected.add(names[i]);
                    // Ticking items a and c gives "a, c". With nothing ticked the value becomes
                    // "".
                    String text = String.join(", ", selected);
                    setValue(text);
                    holder.valueView.setText(text);
                    setRequiredStyle(holder);
                    setRequiredFilledStyle(holder);
                    saveParam();
                })
                .setNeutralButton("Ввести текст", (dialog, which) -> showTextEditDialog(context, holder))
                .setNegativeButton("Отмена", null)
                .show();
    }

    @Override
    public int getType() {
        return 6;
    }
}
