/*
 * Asks for a slideshow name before starting a slideshow, and shows the number of selected slides
 * in the title. The count arrives through the one-argument constructor and is written to the saved
 * state. A framework-recreated instance, built with the no-argument constructor, restores it in
 * onCreateDialog before the title is built. Each button hides the keyboard, dismisses the dialog,
 * then posts an EventBus event: cancel returns to slide selection, and start passes on the typed
 * name.
 */
package com.vc.gui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prilavel.media.R;
import com.vc.events.EventGoToSelectSlides;
import com.vc.events.EventStartSlideshow;
import com.vc.gui.logic.ThemeChangeListener;

import org.greenrobot.eventbus.EventBus;

public class SlideShowNameDialogFragment extends DialogFragment implements ThemeChangeListener {
    private static final String KEY_SLIDE_COUNT = "slideCount";
    /**
     * Zero when the fragment is recreated through the no-argument constructor, until
     * onCreateDialog restores it from the saved bundle.
     */
    private int slideCount;
    private View cancelButton;
    private View startButton;
    private TextView title;
    private EditText slideshowNameEdt;

    public static SlideShowNameDialogFragment newInstance(int slideCount) {
        return new SlideShowNameDialogFragment(slideCount);
    }

    public SlideShowNameDialogFragment(int slideCount) {
        this.slideCount = slideCount;
    }

    public SlideShowNameDialogFragment() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SLIDE_COUNT, slideCount);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Must come before initDialogView, which reads slideCount to build the title.
        if (savedInstanceState != null) slideCount = savedInstanceState.getInt(KEY_SLIDE_COUNT);
        FragmentActivity context = getActivity();
        View dialogInitView = initDialogView(context);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogInitView);
        return dialogBuilder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private View initDialogView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.slideshow_name_dialog, null);
        slideshowNameEdt = rootView.findViewById(R.id.slideshow_name_edt);
        title = rootView.findViewById(R.id.title);
        Resources resources = getResources();
        // slideCount both selects the plural form and is substituted into it. For example, 5
        // slides gives the start text followed, in parentheses, by the plural string for 5.
        title.setText(getString(R.string.start_slideshow) + " (" + resources.getQuantityString(R.plurals.slides, slideCount, slideCount) + ")");
        cancelButton = rootView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first, while the dialog window and its token still exist.
                hideKeyboard(view, view.getContext());
                dismiss();
                // Posted after dismiss, so subscribers take the user back to slide selection
                // rather than starting anything.
                EventBus.getDefault().post(new EventGoToSelectSlides());
            }
        });
        startButton = rootView.findViewById(R.id.start_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(view, view.getContext());
                dismiss();
                // The name is passed on exactly as typed and may be empty; this class does no
                // validation.
                EventBus.getDefault().post(new EventStartSlideshow(slideshowNameEdt.getText().toString()));
            }
        });
        return rootView;
    }

    private void hideKeyboard(View view, Context context) {
        // Uses the clicked view's window token, which belongs to the dialog window that holds the
        // name field.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
