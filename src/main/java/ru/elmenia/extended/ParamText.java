/*
 * The base text parameter and parent of the typed variants. Binding shows the value and, for
 * enabled parameters, makes a tap call showEditDialog. Subclasses replace that dialog, the input
 * type, isValidValue or initEditText. The text dialog checks the trimmed input, stores it, updates
 * the row, restyles it, and ends with saveParam. getDictionaryItems flattens the dictionary for
 * the list-based subclasses.
 */
package ru.elmenia.extended;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ru.elmenia.medframework.R;

/**
 * Текстовый параметр: значение вводится в диалоге по нажатию на строку.
 */
public class ParamText extends CustomParamView {

    public ParamText(String code, CustomParamListener customParamListener) {
        super(code, customParamListener);
    }

    @Override
    protected void initView(Context context, View view, CustomParamView.ViewHolder holder) {
        holder.labelView.setVisibility(View.VISIBLE);
        holder.valueView.setVisibility(View.VISIBLE);
        holder.valueView.setText(getValueText());
        // A disabled parameter gets no click listener and shows its value without an edit dialog.
        if (getEnabled())
            view.setOnClickListener(v -> showEditDialog(context, holder));
    }

    /**
     * Диалог изменения значения по нажатию на строку.
     */
    protected void showEditDialog(Context context, CustomParamView.ViewHolder holder) {
        // Subclasses replace this with list dialogs; several of them fall back to
        // showTextEditDialog.
        showTextEditDialog(context, holder);
    }

    /**
     * Диалог ввода значения; «Готово» сохраняет значение, если оно прошло проверку.
     */
    protected void showTextEditDialog(Context context, CustomParamView.ViewHolder holder) {
        final EditText editText = new EditText(context);
        editText.setInputType(getInputType());
        editText.setText(getValueText());
        // Puts the cursor after the current value so typing appends to it.
        editText.setSelection(editText.getText().length());
        // Called after the value and input type are set, so a subclass hook sees and may override
        // both.
        initEditText(editText);
        new AlertDialog.Builder(context)
                .setTitle(getName())
                .setView(editText)
                .setPositiveButton("Готово", (dialog, which) -> {
                    String text = editText.getText().toString().trim();
                    // On rejected input a toast is shown and the stored value stays as it was. The
                    // dialog still closes because the positive button dismisses it, so the typed
                    // text is lost.
                    if (!isValidValue(text)) {
                        Toast.makeText(context, R.string.error_wrong_value, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The value is stored before the row text and required-field styles are
                    // updated, and saveParam comes last, after the parameter holds the new text.
                    setValue(text);
                    holder.valueView.setText(text);
                    setRequiredStyle(holder);
                    setRequiredFilledStyle(holder);
                    saveParam();
                })
                .setNegativeButton("Отмена", null)
                .show();
    }

    /**
     * Настройка поля ввода диалога подклассом, после того как в нём показано значение.
     */
    protected void initEditText(EditText editText) {
    }

    /**
     * Видимые варианты справочника параметра из всех его видимых групп; пустой список без справочника.
     */
    protected java.util.List<CustomParamView> getDictionaryItems() {
        java.util.ArrayList<CustomParamView> items = new java.util.ArrayList<>();
        CustomParamsCollection dictionary = getDictionary();
        if (dictionary == null)
            return items;
        // Groups are walked in order and their items appended, so list indexes run through group 0
        // first, then group 1, and so on.
        for (int g = 0; g < dictionary.getGroupCount(); g++)
            for (int i = 0; i < dictionary.getParamCount(g); i++)
                items.add(dictionary.getParam(g, i));
        return items;
    }

    /**
     * Проверка введённого значения; пустое значение допустимо всегда.
     */
    protected boolean isValidValue(String text) {
        // The base type accepts any text. Subclasses narrow this but let "" through so a value can
        // be cleared.
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.text_view;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public int getInputType() {
        // Plain multi-line text for the edit dialog's field.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    }

    @Override
    public String getValueTextXML() {
        return getValueText();
    }

    @Override
    public void setValueTextXML(String valueText) {
        setValue(valueText);
    }
}
