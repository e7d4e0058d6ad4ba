/*
 * Gives typed access to a card and the count text in the cluster view layout. inflate attaches the
 * layout's views to the caller's parent and binds against that parent, which then serves as root.
 * bind checks each id in turn and throws with the first missing id's name.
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

public final class ComponentClusterViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView count;

  /**
   * Set from the view with id R.id.layout; the field name does not match the id.
   */
  @NonNull
  public final MaterialCardView layout_2;

  private ComponentClusterViewBinding(@NonNull View rootView, @NonNull MaterialTextView count,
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
  public static ComponentClusterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected explicitly because the annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_cluster_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentClusterViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      MaterialTextView count = ViewBindings.findChildViewById(rootView, R.id.count);
      if (count == null) {
        id = R.id.count;
        break missingId;
      }

      // Checked after count, so if both views are missing only count is reported.
      MaterialCardView layout2 = ViewBindings.findChildViewById(rootView, R.id.layout);
      if (layout2 == null) {
        id = R.id.layout;
        break missingId;
      }

      return new ComponentClusterViewBinding(rootView, count, layout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
