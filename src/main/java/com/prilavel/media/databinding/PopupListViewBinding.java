/*
 * Binds the popup list view layout, a RelativeLayout root containing a ListView with ID
 * lv_popup_menu. bind resolves that ListView by ID and fails with a NullPointerException naming
 * the ID if it is absent. inflate only creates the tree and delegates to bind.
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

public final class PopupListViewBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ListView lvPopupMenu;

private PopupListViewBinding(@NonNull RelativeLayout rootView, @NonNull ListView lvPopupMenu) {
    this.rootView = rootView;
    this.lvPopupMenu = lvPopupMenu;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static PopupListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static PopupListViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. If it were true, inflate
    // would return parent and the lookup would run against the wrong view.
    View root = inflater.inflate(R.layout.popup_list_view, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static PopupListViewBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById returns null rather than throwing, so the null check is what routes to the
    // error path.
    missingId: {
        id = R.id.lv_popup_menu;
        ListView lvPopupMenu = ViewBindings.findChildViewById(rootView, id);
        if (lvPopupMenu == null) {
            break missingId;
        }

        return new PopupListViewBinding((RelativeLayout) rootView, lvPopupMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
