/*
 * Wraps the layout_information_site layout, a LinearLayout containing one TextView. inflate
 * creates the tree and calls bind, which finds siteText by id and pairs it with the root. If
 * siteText is missing, bind throws with its resource name instead of returning a binding.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class LayoutInformationSiteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView siteText;

    /**
     * Only bind calls this, and only after siteText was found.
     */
    private LayoutInformationSiteBinding(@NonNull LinearLayout rootView,
            @NonNull TextView siteText) {
        this.rootView = rootView;
        this.siteText = siteText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInformationSiteBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInformationSiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root, which bind casts to
        // LinearLayout.
        View root = inflater.inflate(R.layout.layout_information_site, parent, false);
        // A null parent with attachToParent true fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutInformationSiteBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.siteText;
            TextView siteText = ViewBindings.findChildViewById(rootView, id);
            if (siteText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new LayoutInformationSiteBinding((LinearLayout) rootView, siteText);
        }
        // With one lookup, id here is always R.id.siteText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
