/*
 * Binds a layout made of a single TextView, which is both the root and the simpleListItemName
 * field. bind needs no ID lookups: it checks for null and casts, so a root that is not a TextView
 * fails with a ClassCastException. inflate creates the view and adds it to the parent only when
 * attachToParent is true, which then requires a non-null parent.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ContactSimpleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView simpleListItemName;

  private ContactSimpleBinding(@NonNull TextView rootView, @NonNull TextView simpleListItemName) {
    this.rootView = rootView;
    this.simpleListItemName = simpleListItemName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSimpleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // simpleListItemName and the root are the same instance, so a change made through either field
    // shows in both.
    TextView simpleListItemName = (TextView) rootView;

    return new ContactSimpleBinding((TextView) rootView, simpleListItemName);
  }
}
