/*
 * A text parameter for phone numbers that start with "+7(", formatted as the user types. On focus,
 * a field shorter than four characters is set to "+7(". A text watcher then appends ")" and "-"
 * when the text reaches fixed lengths.
 */
package ru.elmenia.extended;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import ru.elmenia.medframework.R;

public class ParamPhone extends ParamText{
    public ParamPhone(String name, CustomParamListener customParamListener) {
        super(name, customParamListener);
    }

    @Override
    protected void initEditText(final EditText editText) {
        // Holds the last character seen before each edit; it is an array so the anonymous watcher
        // can update it.
        final String[] last = {""};
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int len = editText.getText().toString().length();
                if(len>1) {
                    last[0] = editText.getText().toString().substring(len - 1);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = editText.getText().toString().length();
                Log.d("LENGTH",""+len);
                // When the last character before the edit was "-" or ")", as after backspacing
                // past a separator, nothing is appended, so a separator can be deleted. For
                // example, "+7(999" reaches length 6 and gets ")"; after three more digits it
                // reaches length 10 and gets "-", and at length 13 it gets another "-".
                if(!last[0].equals("-") && !last[0].equals(")")) {
                    if (len == 10 || len == 13) {
                        editText.append("-");
                    }
                    if(len==6){
                        editText.append(")");
                    }
                }
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus&&editText.getText().toString().length()<4){
                editText.setText("+7(");
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.phone_view;
    }


    @Override
    public int getType() {
        return 101;
    }

    @Override
    public int getInputType() {
        return 3;
    }
}
