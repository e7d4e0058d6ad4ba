/*
 * Provides the non-cancelable progress dialog the tasks share. It is created with newInstance and
 * holds its message in the fragment arguments. onViewCreated copies that argument into the message
 * TextView, so setMessage changes only the stored argument that view creation reads.
 */
package ru.elmenia.tasks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.elmenia.medcabinet.R;

public class ProgressDialogFragment extends DialogFragment {

    private static final String ARG_ACTION_TEXT = "actionText";

    public void setMessage(String actionText) {
        // Arguments are absent only when the fragment was built without newInstance, and then the
        // call does nothing.
        if (getArguments() != null) {
            getArguments().putString(ARG_ACTION_TEXT, actionText);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the same fragment object across configuration changes, so
        // the static reference held by the tasks still points at the shown dialog.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_progress, container, false);
        // The transparent window background lets the inflated layout supply everything that is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        String actionText = getArguments().getString(ARG_ACTION_TEXT);

        if (actionText != null) {
            TextView textView = (TextView) view.findViewById(R.id.tvMessage);
            textView.setText(actionText);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /** Безопасное закрытие диалога в случае неактуального состояния FragmentManager */
    @Override
    public void dismissAllowingStateLoss() {
        // Dismissal can happen after the host has saved its state. The IllegalStateException that
        // super may then throw is swallowed.
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Create a new instance of ProgressDialogFragment, providing "actionText" as an argument.
     */
    public static ProgressDialogFragment newInstance(String actionText) {
        Bundle args = new Bundle();
        args.putString(ARG_ACTION_TEXT, actionText);

        ProgressDialogFragment fragment =  new ProgressDialogFragment();
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }
}
