/*
 * Provides the three views of a server property row under a RelativeLayout root: a name text, a
 * value text, and an editable custom value field. inflate creates the row detached from the
 * parent, attaches it if asked, and hands the root to bind. bind finds the children by id in the
 * order custom value, name, value, and stops at the first absent one with a NullPointerException
 * naming it.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ServerPropertyListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPropertyCustomValue;

  @NonNull
  public final TextView tvPropertyName;

  @NonNull
  public final TextView tvPropertyValue;

  private ServerPropertyListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etPropertyCustomValue, @NonNull TextView tvPropertyName,
      @NonNull TextView tvPropertyValue) {
    this.rootView = rootView;
    this.etPropertyCustomValue = etPropertyCustomValue;
    this.tvPropertyName = tvPropertyName;
    this.tvPropertyValue = tvPropertyValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerPropertyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerPropertyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.server_property_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerPropertyListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed null check breaks here with id still set to the lookup that failed.
    missingId: {
      id = R.id.et_property_custom_value;
      EditText etPropertyCustomValue = ViewBindings.findChildViewById(rootView, id);
      if (etPropertyCustomValue == null) {
        break missingId;
      }

      id = R.id.tv_property_name;
      TextView tvPropertyName = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyName == null) {
        break missingId;
      }

      id = R.id.tv_property_value;
      TextView tvPropertyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyValue == null) {
        break missingId;
      }

      // The root cast happens last, so it is reached only after all three children exist.
      return new ServerPropertyListItemBinding((RelativeLayout) rootView, etPropertyCustomValue,
          tvPropertyName, tvPropertyValue);
    }
    // For example, with tv_property_value missing, the first two lookups pass, id becomes
    // R.id.tv_property_value, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
