/*
 * Gives typed access to the count text and card of the user location view layout, using the same
 * ids, field names and lookup order as the cluster view binding but a different layout. The
 * layout's views are attached into the caller's parent, which becomes the binding's root, and bind
 * throws with the first missing id's name.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ComponentUserLocationViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView count;

  /**
   * Holds the view with id R.id.layout, despite the field's name.
   */
  @NonNull
  public final MaterialCardView layout_2;

  private ComponentUserLocationViewBinding(@NonNull View rootView, @NonNull MaterialTextView count,
      @NonNull MaterialCardView layout2) {
    this.rootView = rootView;
    this.count = count;
    this.layout_2 = layout2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentUserLocationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because attaching is mandatory, this binding has no detached form and no attachToParent
    // flag.
    inflater.inflate(R.layout.component_user_location_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentUserLocationViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // count is looked up first, so it is the one reported when both views are absent.
      MaterialTextView count = ViewBindings.findChildViewById(rootView, R.id.count);
      if (count == null) {
        id = R.id.count;
        break missingId;
      }

      MaterialCardView layout2 = ViewBindings.findChildViewById(rootView, R.id.layout);
      if (layout2 == null) {
        id = R.id.layout;
        break missingId;
      }

      return new ComponentUserLocationViewBinding(rootView, count, layout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
