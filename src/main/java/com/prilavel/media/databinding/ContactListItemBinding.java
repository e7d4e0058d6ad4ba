/*
 * Inflates the contact_list_item layout and keeps typed references to two text lines and a
 * QuickContactBadge. Both inflate overloads end in bind, which finds the three children in order.
 * If any is missing, bind throws and names the first absent ID. The root must be a RelativeLayout.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ContactListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final QuickContactBadge icon;

  @NonNull
  public final TextView secondLine;

  private ContactListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstLine,
      @NonNull QuickContactBadge icon, @NonNull TextView secondLine) {
    this.rootView = rootView;
    this.firstLine = firstLine;
    this.icon = icon;
    this.secondLine = secondLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that addView below runs only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstLine;
      TextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      // The badge uses the platform android.R.id.icon ID rather than an app ID, so if it is
      // missing the name from getResourceName carries the android package prefix instead of the
      // app's.
      id = android.R.id.icon;
      QuickContactBadge icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.secondLine;
      TextView secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      return new ContactListItemBinding((RelativeLayout) rootView, firstLine, icon, secondLine);
    }
    // For example, a missing secondLine is reported only after firstLine and the icon were both
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
