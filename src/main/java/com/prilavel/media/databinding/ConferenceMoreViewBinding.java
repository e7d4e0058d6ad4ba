/*
 * Binds the conference more view layout: a RelativeLayout root with a ListView found by id
 * more_list. Both inflate overloads route through bind, which returns the binding when the list is
 * present and throws a NullPointerException with the resource name of more_list when it is not.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ConferenceMoreViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView moreList;

    private ConferenceMoreViewBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView moreList) {
        this.rootView = rootView;
        this.moreList = moreList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConferenceMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConferenceMoreViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached; addView below attaches it when asked, and then parent
        // must be non-null.
        View root = inflater.inflate(R.layout.conference_more_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConferenceMoreViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.more_list;
            ListView moreList = ViewBindings.findChildViewById(rootView, id);
            if (moreList == null) {
                break missingId;
            }

            return new ConferenceMoreViewBinding((RelativeLayout) rootView, moreList);
        }
        // Only reached by the break above, so id here is always R.id.more_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
