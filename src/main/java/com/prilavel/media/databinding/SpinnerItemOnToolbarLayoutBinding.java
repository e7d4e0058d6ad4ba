/*
 * Binds spinner_item_on_toolbar_layout, a LinearLayout root holding an ImageView, ivDropDownArrow,
 * and a TextView, tvSpinnerItemText. inflate builds the tree and bind resolves both descendants by
 * id. Both are stored with the root in final fields, so a caller can set the text and the arrow
 * without more lookups. A missing descendant stops binding with an exception naming its id.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class SpinnerItemOnToolbarLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDropDownArrow;

    @NonNull
    public final TextView tvSpinnerItemText;

    private SpinnerItemOnToolbarLayoutBinding(@NonNull LinearLayout rootView,
                                              @NonNull ImageView ivDropDownArrow, @NonNull TextView tvSpinnerItemText) {
        this.rootView = rootView;
        this.ivDropDownArrow = ivDropDownArrow;
        this.tvSpinnerItemText = tvSpinnerItemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerItemOnToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerItemOnToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other overload, the inflater never attaches the view; only the addView below
        // does, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.spinner_item_on_toolbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerItemOnToolbarLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // The arrow is checked first, so if both descendants are absent the error names
            // iv_drop_down_arrow rather than tv_spinner_item_text.
            id = R.id.iv_drop_down_arrow;
            ImageView ivDropDownArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDropDownArrow == null) {
                break missingId;
            }

            id = R.id.tv_spinner_item_text;
            TextView tvSpinnerItemText = ViewBindings.findChildViewById(rootView, id);
            if (tvSpinnerItemText == null) {
                break missingId;
            }

            // Both found views are non-null here, which matches the @NonNull fields they are
            // stored in.
            return new SpinnerItemOnToolbarLayoutBinding((LinearLayout) rootView, ivDropDownArrow,
                    tvSpinnerItemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
