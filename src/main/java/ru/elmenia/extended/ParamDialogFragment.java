/*
 * A dialog that edits the parameter currently selected in the controller. It shows that
 * parameter's dictionary as an expandable list under a header that holds the name and an input
 * field. The dialog registers itself as the dictionary's parameter listener, so entries toggled in
 * the list call onSaveParam here. For type 6 this builds comma-separated text in the input; for
 * types 8, 14 and 42 it takes the chosen entry as the value and closes. Types 14 and 42 reload the
 * dictionary as the user types, and load progress arrives through the DataLoadListener methods.
 */
package ru.elmenia.extended;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.R;
import ru.elmenia.protocol.CustomProtocolRequest;

public class ParamDialogFragment extends DialogFragment implements DataLoadListener, CustomParamListener {
    EditText editText;
    TextView textView;
    ParamsExpandableListAdapter adapter;
    ExpandableListView expandableListView;
    ProgressBar paramDialogProgressBar;
    /**
     * The parameter being edited, taken from the controller; every type check in this class uses
     * its type.
     */
    private CustomParam customParam;
    /**
     * An optional row view to refresh when the value changes; the caller sets it before showing
     * the dialog.
     */
    public CustomParamView customParamView = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.fragment_param_dialog, null);

        LayoutInflater headerInflater = getActivity().getLayoutInflater();
        View headerView = headerInflater.inflate(R.layout.header_view, null);

        paramDialogProgressBar = rootView.findViewById(R.id.param_dialog_progressbar);

        customParam = MedFrameworkManager.sharedManager().getController().getSelectedParam();
        // Marks as chosen ("1") each first-group entry whose name equals the current value text,
        // so the list shows the existing selection.
        for(int i = 0;i<customParam.getDictionary().getParamCount(0);i++){
            if(customParam.getValueText().equals(customParam.getDictionary().getParam(0, i).getName()))
                customParam.getDictionary().getParam(0,i).setValue("1");
        };

        if(customParam != null){
            textView = headerView.findViewById(R.id.headelabel);
            editText = headerView.findViewById(R.id.headervalue);
            textView.setText(customParam.getName());
            // Type 8 hides the input. Types 14 and 42 start with it empty because its text is a
            // search filter. Other types prefill it and put the cursor at the end.
            if(customParam.getType() == 8)
                editText.setVisibility(View.GONE);
            else if(customParam.getType() != 42 && customParam.getType() != 14) {
                editText.setText(customParam.getValueText());
                editText.setSelection(editText.getText().length());
            }

            customParam.getDictionary().setParamListener(this);

            // This is paired with removeDataLoadListener in onDismiss.
            customParam.getDictionary().addDataLoadListener(this);
            expandableListView = rootView.findViewById(R.id.expandableListView);
            expandableListView.addHeaderView(headerView, "", true);
            adapter = new ParamsExpandableListAdapter(getContext(), customParam.getDictionary());
            expandableListView.setAdapter(adapter);
            // Loads the dictionary filtered by the input's current text; the progress bar then
            // follows onDataLoadStart and either onCollectionLoaded or onDataLoadError.
            customParam.getDictionary().loadParams(false, editText.getText().toString());

            // Для этих типов справочник перезагружается при каждом изменении текста
            if(customParam.getType() == 14 || customParam.getType() == 42){
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        customParam.getDictionary().loadParams(false, editText.getText().toString());
                    }
                });
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Types 14 and 42 get no confirm button, because choosing an entry in the list saves and
        // closes the dialog.
        if(customParam.getType() != 14 && customParam.getType() != 42) {
            builder.setPositiveButton("Готово", (dialog, id) -> {
                if(customParam.getType()!=8 && customParam.getType()!=14 && customParam.getType()!=42){
                    customParam.setValue(editText.getText().toString());
                    if(customParamView != null)
                        customParamView.setValueText(editText.getText().toString());
                    // When the required-filled check returns true, a toast is shown and nothing is
                    // saved; an empty input also skips saving.
                    if (customParam.getRequiredFilledCurrentState()) {
                        Toast.makeText(getActivity(), R.string.error_required, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if(!editText.getText().toString().isEmpty()) {
                        customParam.saveParam();
                        onSaveParam(customParam);
                    }
                }
            });
        }
        builder.setNegativeButton("Отмена", (dialog, id) -> {
            dismiss();
        });
        builder.setNeutralButton("Очистить", (dialog, id) -> {
            // Clears both the code and the text, saves, and blanks the row view.
            customParam.setValue("", "");
            customParam.saveParam();
            if (customParamView != null)
                customParamView.setValueText("");
        });
        builder.setTitle(customParam.getName()).setView(rootView);

        Dialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // AlertDialog can block the soft keyboard for its window; clearing these flags lets the
        // header's input receive it.
        this.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Type 8 has no visible input, so the keyboard is forced open only for the other types.
        if(customParam.getType() != 8){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        editText.requestFocus();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(customParam.getType()!= 8){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
        }

        // Stops load callbacks from reaching this fragment after it closes.
        customParam.getDictionary().removeDataLoadListener(this);

        if(customParamView != null) {
            // Refreshes the required-field styling on the row after any edit made in the dialog.
            customParamView.setRequiredStyle(customParamView.getCurrentHolder());
            customParamView.setRequiredFilledStyle(customParamView.getCurrentHolder());
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onSaveParam(CustomParam customParam) {
        int selectStart,selectEnd;
        String full;
        switch(this.customParam.getType()){
            case 6:
                full = editText.getText().toString();
                // Type 6 is multi-select text. An entry switched on ("1") inserts its name at the
                // cursor. When the cursor is at the end of non-empty text, a ", " separator is
                // added first and the cursor moves past it.
                if(customParam.getValueText().equals("1")){
                    selectStart= editText.getSelectionStart();
                    boolean addComa=(full.length()==selectStart)&&(full.length()>0);
                    if(addComa){full+=", ";selectStart+=2;}
                    full = full.substring(0,selectStart) + customParam.getName() + full.substring(selectStart);
                }else{
                    // Switching an entry off removes the last occurrence of its name, plus one
                    // space and then one comma before it. For example, removing "B" from "A, B"
                    // starts at index 3, steps back to 2 and then 1, and leaves "A".
                    selectStart= full.lastIndexOf(customParam.getName());
                    selectEnd = selectStart + customParam.getName().length();
                    if (selectStart>0 && full.substring(selectStart-1,selectStart).equals(" ")) selectStart--;
                    if (selectStart>0 && full.substring(selectStart-1,selectStart).equals(",")) selectStart--;
                    // A name that is not found gives -1, and the text is left as it was.
                    if (selectStart>=0){
                        full = full.substring(0,selectStart) + full.substring(selectEnd);
                    }
                }
                editText.setText(full);
                editText.setSelection(editText.getText().length());
                break;
            // Single-choice types copy the entry's code and name into the row view and the edited
            // parameter, then save. They then reset every first-group entry to "0" so no old mark
            // remains, and close the dialog.
            case 8:
            case 14:
            case 42:
                if (customParamView != null) {
                    this.customParamView.setValue(customParam.getCode(),customParam.getName());
                    customParamView.setValueText(customParamView.getValueText());
                }
                this.customParam.setValue(customParam.getCode(),customParam.getName());
                this.customParam.saveParam();
                for(int i = 0;i<this.customParam.getDictionary().getParamCount(0);i++){
                    this.customParam.getDictionary().getParam(0, i).setValue("0");
                };
                getDialog().dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChangeParam(CustomParam customParam) {

    }

    @Override
    public void onDataLoadStart(Boolean showLoad) {
        paramDialogProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCollectionLoaded(CustomParamsCollection customParamsCollection) {
        // Once data arrives, every group is expanded and the progress bar is hidden.
        for (int i = 0; i < adapter.getGroupCount(); i++)
            expandableListView.expandGroup(i);

        expandableListView.expandGroup(0);
        paramDialogProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataLoadError(CustomProtocolRequest customProtocolRequest, String errorString) {
        Toast.makeText(getActivity(), errorString, Toast.LENGTH_LONG).show();
        paramDialogProgressBar.setVisibility(View.GONE);
    }

}
