/*
 * Wraps the user settings dialog layout in an object with direct references to its five TextViews,
 * including the ones named as buttons and the close control. Either inflate overload builds the
 * tree and calls bind, which fails fast on the first absent child. On success the ConstraintLayout
 * root and all children are fixed for the object's life.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class LayoutUserSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final TextView ivClose;

  @NonNull
  public final TextView listUserSubtitle;

  @NonNull
  public final TextView listUserTitle;

  private LayoutUserSettingsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDelete, @NonNull TextView btnSelect, @NonNull TextView ivClose,
      @NonNull TextView listUserSubtitle, @NonNull TextView listUserTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSelect = btnSelect;
    this.ivClose = ivClose;
    this.listUserSubtitle = listUserSubtitle;
    this.listUserTitle = listUserTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides only whether addView runs. It never reaches the inflater, which
    // always receives false.
    View root = inflater.inflate(R.layout.layout_user_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserSettingsDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in declaration order, btnDelete first, so when several children are missing only
    // the earliest is named in the exception.
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.ivClose;
      // ivClose is requested as a TextView, so a view with that ID of another type would throw
      // ClassCastException at this assignment rather than take the missing-ID path.
      TextView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.listUserSubtitle;
      TextView listUserSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listUserSubtitle == null) {
        break missingId;
      }

      id = R.id.listUserTitle;
      TextView listUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (listUserTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the dialog layout's root
      // to be a ConstraintLayout.
      return new LayoutUserSettingsDialogBinding((ConstraintLayout) rootView, btnDelete, btnSelect,
          ivClose, listUserSubtitle, listUserTitle);
    }
    // The numeric ID is turned into its resource name so the message shows which view is absent
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
