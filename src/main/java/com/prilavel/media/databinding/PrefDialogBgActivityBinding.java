/*
 * Holds the list view of the pref_dialog_bg_activity layout, whose root is a RelativeLayout.
 * inflate builds the view tree and passes its root to bind. bind finds the single required child
 * by ID and either wraps it with the root or throws a NullPointerException naming the absent ID.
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

public final class PrefDialogBgActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView2;

  private PrefDialogBgActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listView2) {
    this.rootView = rootView;
    this.listView2 = listView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrefDialogBgActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefDialogBgActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pref_dialog_bg_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrefDialogBgActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.listView2;
      // The lookup searches below rootView. The result is assigned to ListView through the generic
      // return type, so a view of another type with this ID throws ClassCastException.
      ListView listView2 = ViewBindings.findChildViewById(rootView, id);
      if (listView2 == null) {
        break missingId;
      }

      return new PrefDialogBgActivityBinding((RelativeLayout) rootView, listView2);
    }
    // Reached only by the break, so id holds R.id.listView2 at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
