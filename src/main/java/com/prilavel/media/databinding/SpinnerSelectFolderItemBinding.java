/*
 * Binds spinner_select_folder_item, whose root is itself a TextView. There are no descendants to
 * look up, so the binding only exposes that root through getRoot.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class SpinnerSelectFolderItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private SpinnerSelectFolderItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerSelectFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerSelectFolderItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_select_folder_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerSelectFolderItemBinding bind(@NonNull View rootView) {
        // With no descendants to search, a null root is the only failure checked here; it is
        // reported as a NullPointerException that names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's root is not a TextView.
        return new SpinnerSelectFolderItemBinding((TextView) rootView);
    }
}
