/*
 * Binds the action_bar_spiner_item layout: a LinearLayout root with a single TextView. inflate
 * builds the layout and passes it to bind. bind returns the binding or throws a
 * NullPointerException when the text view is absent.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ActionBarSpinerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abSpinnerTextView;

  private ActionBarSpinerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView abSpinnerTextView) {
    this.rootView = rootView;
    this.abSpinnerTextView = abSpinnerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to compute layout parameters against.
   */
  @NonNull
  public static ActionBarSpinerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is added to it by
   * addView.
   */
  @NonNull
  public static ActionBarSpinerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_bar_spiner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarSpinerItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported in the exception.
    int id;
    // The only lookup is abSpinnerTextView, so the reported ID on failure is always
    // R.id.abSpinnerTextView.
    missingId: {
      id = R.id.abSpinnerTextView;
      TextView abSpinnerTextView = ViewBindings.findChildViewById(rootView, id);
      if (abSpinnerTextView == null) {
        break missingId;
      }

      return new ActionBarSpinerItemBinding((LinearLayout) rootView, abSpinnerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
