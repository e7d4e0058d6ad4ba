/*
 * Lazily created single instance that puts labelled plain text on the system clipboard, fetching
 * the ClipboardManager from the caller's Context on each call.
 */
package com.vc.utils.txt;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.prilavel.media.R;
import com.vc.gui.dialogs.AlertGenerator;

public class CompClipboardManager {
    private static CompClipboardManager INSTANCE;

    public static CompClipboardManager getInstance(){
        if(INSTANCE == null){
            INSTANCE = new CompClipboardManager();
        }
        return INSTANCE;
    }

    public void setText(Context context, CharSequence label, CharSequence text){
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label,text));
        // The "copied" toast appears only up to API level S_V2, and newer levels copy without it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            AlertGenerator.showToast(R.string.copied);
        }
    }
}
