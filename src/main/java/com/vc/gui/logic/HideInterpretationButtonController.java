/*
 * Hides an interpretation button and dismisses its popup list after a delay on the main thread,
 * and lets callers cancel or shortcut that hide. hideInterpretationButton schedules the dismissal
 * at 4.7 s and the hide at 5 s; cancelHideInterpretationButtonTask drops both, while
 * showInterpretationButton does not cancel them.
 */
package com.vc.gui.logic;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.vc.data.contacts.MyProfile;

public class HideInterpretationButtonController {
    private static final int HIDE_POPUP_DELAY = 4700;
    private static final int HIDE_BUTTON_DELAY = 5000;

    private final TextView interpretationButton;
    private final ListPopupWindow listPopupWindow;
    /**
     * Main-looper handler, so both runnables touch the views on the UI thread whichever thread
     * schedules them.
     */
    private final Handler mHideInterpretationHandler = new Handler(Looper.getMainLooper());

    private final Runnable mHideButtonRunnable = new Runnable() {
        @Override
        public void run() {
            interpretationButton.setVisibility(View.GONE);
        }
    };

    private final Runnable mDismissPopupWindow = new Runnable() {
        @Override
        public void run() {
            listPopupWindow.dismiss();
        }
    };

    public HideInterpretationButtonController(TextView interpretationButton, ListPopupWindow listPopupWindow) {
        this.interpretationButton = interpretationButton;
        this.listPopupWindow = listPopupWindow;
    }

    public void hideInterpretationButton() {
        // Calling this again without cancelling queues a second pair of runnables, each firing on
        // its own.
        mHideInterpretationHandler.postDelayed(mHideButtonRunnable, HIDE_BUTTON_DELAY);
        mHideInterpretationHandler.postDelayed(mDismissPopupWindow, HIDE_POPUP_DELAY);
    }

    public void cancelHideInterpretationButtonTask() {
        // A null token removes every callback and message on this handler, covering both
        // runnables.
        mHideInterpretationHandler.removeCallbacksAndMessages(null);
    }

    public void showInterpretationButton() {
        if (interpretationButton != null) {
            // Translators never get the button made visible.
            if (MyProfile.GetInfo().IsTranslator()) {
                return;
            }
            interpretationButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideInterpretationButtonImmediately() {
        cancelHideInterpretationButtonTask();
        // Posted rather than run directly, so the hide happens on the main thread.
        mHideInterpretationHandler.post(mHideButtonRunnable);
    }
}
