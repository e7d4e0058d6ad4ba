/*
 * Wraps the menu dialog bottom layout, whose root must be a LinearLayout, and holds a typed
 * reference to its single SafeTouchListView child. Both inflate methods end in bind, and bind can
 * also be given a view that is already inflated.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.SafeTouchListView;

public final class MenuDialogBottomBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final SafeTouchListView listView;

private MenuDialogBottomBinding(@NonNull LinearLayout rootView,
                                  @NonNull SafeTouchListView listView) {
    this.rootView = rootView;
    this.listView = listView;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static MenuDialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static MenuDialogBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters and inflate returns the
    // layout root. When attachToParent is true, parent must be non-null for the addView call
    // below.
    View root = inflater.inflate(R.layout.menu_dialog_bottom, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static MenuDialogBottomBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump to the shared error path while id still holds
    // the ID that was not found.
    missingId: {
        id = R.id.listView;
        SafeTouchListView listView = ViewBindings.findChildViewById(rootView, id);
        if (listView == null) {
            break missingId;
        }

        return new MenuDialogBottomBinding((LinearLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
