/*
 * Binds the list_user_action layout, a ConstraintLayout holding two required TextViews, itemLogo
 * and itemText. inflate builds the view and calls bind, which looks both up in turn and throws
 * naming the first one that is missing.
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

public final class ListUserActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemLogo;

  @NonNull
  public final TextView itemText;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private ListUserActionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemLogo,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemLogo = itemLogo;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListUserActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListUserActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root.
    View root = inflater.inflate(R.layout.list_user_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListUserActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A miss on either lookup breaks out with id set to that view's ID.
    missingId: {
      id = R.id.itemLogo;
      TextView itemLogo = ViewBindings.findChildViewById(rootView, id);
      if (itemLogo == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ListUserActionBinding((ConstraintLayout) rootView, itemLogo, itemText);
    }
    // Builds the error text from the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
