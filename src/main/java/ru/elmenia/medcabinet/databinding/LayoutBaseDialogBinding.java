/*
 * Wraps the layout_base_dialog layout, whose root is a ScrollView, with final fields for its
 * negative and positive buttons, its title text and a FrameLayout meant to hold message content.
 * The inflate overloads build the tree and always finish in bind. bind finds each child by id in a
 * fixed order and throws on the first one it cannot find, so a returned binding always has all
 * four views. Callers reach the views through the public fields and the root through getRoot.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.medcabinet.R;

public final class LayoutBaseDialogBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnNegative;

    @NonNull
    public final MaterialButton btnPositive;

    @NonNull
    public final FrameLayout layoutMessageContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, after each view has been looked up and null-checked.
     */
    private LayoutBaseDialogBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnPositive,
            @NonNull FrameLayout layoutMessageContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.layoutMessageContent = layoutMessageContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates without a parent, so the root is neither given container layout
        // params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root; the
        // parent, if any, only shapes its layout params.
        View root = inflater.inflate(R.layout.layout_base_dialog, parent, false);
        // A null parent with attachToParent true fails on addView, so the flag needs a real
        // container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBaseDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Lookups run in the order btnNegative, btnPositive, layoutMessageContent, tvTitle. If
            // only layoutMessageContent is absent, the block is left with id set to
            // R.id.layoutMessageContent.
            id = R.id.btnNegative;
            MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.layoutMessageContent;
            FrameLayout layoutMessageContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutMessageContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be the ScrollView itself; another root type makes this cast throw
            // ClassCastException.
            return new LayoutBaseDialogBinding((ScrollView) rootView, btnNegative, btnPositive,
                    layoutMessageContent, tvTitle);
        }
        // Reached only through a break, so id holds the first missing view and its resource name
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
