/*
 * Binds the login menu list item layout, a RelativeLayout root holding an ImageView and a
 * TextView, to typed fields. inflate creates the view tree and hands it to bind. bind looks up
 * both children and fails fast if either is absent. The resulting object only stores the
 * references.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class MenuLoginListItemBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView imLoginMenu;

@NonNull
public final TextView tvLoginMenu;

private MenuLoginListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imLoginMenu,
                                  @NonNull TextView tvLoginMenu) {
    this.rootView = rootView;
    this.imLoginMenu = imLoginMenu;
    this.tvLoginMenu = tvLoginMenu;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static MenuLoginListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static MenuLoginListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root. With attachToRoot true,
    // inflate would return parent and bind would search the wrong view. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.menu_login_list_item, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static MenuLoginListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null result breaks out with id set to that view's ID,
    // so the exception names only the first missing child.
    missingId: {
        id = R.id.im_login_menu;
        ImageView imLoginMenu = ViewBindings.findChildViewById(rootView, id);
        if (imLoginMenu == null) {
            break missingId;
        }

        id = R.id.tv_login_menu;
        TextView tvLoginMenu = ViewBindings.findChildViewById(rootView, id);
        if (tvLoginMenu == null) {
            break missingId;
        }

        // The cast throws ClassCastException if the given view is not a RelativeLayout.
        return new MenuLoginListItemBinding((RelativeLayout) rootView, imLoginMenu, tvLoginMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
