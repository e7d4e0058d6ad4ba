/*
 * When Android TV mode is on and the suggestion popup is open, a back press arriving before the
 * input method is used to hide the soft keyboard; in every other case the key goes to the standard
 * handling.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.vc.utils.ConfigurationHelper;

public class TCAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public TCAutoCompleteTextView(Context context) {
        super(context);
    }

    public TCAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public TCAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (ConfigurationHelper.isAndroidTvMode() && keyCode == KeyEvent.KEYCODE_BACK && isPopupShowing()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The press is consumed only if the keyboard was actually hidden; when nothing was
            // hidden, the superclass handles it.
            if (imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0)) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
