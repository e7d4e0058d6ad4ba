/*
 * Binds item_direction_details_actions, a LinearLayoutCompat root with one required card,
 * cvShowOnMap. With a single child to find, bind checks it directly and throws at once instead of
 * using a labelled block.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ItemDirectionDetailsActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView cvShowOnMap;

  private ItemDirectionDetailsActionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cvShowOnMap) {
    this.rootView = rootView;
    this.cvShowOnMap = cvShowOnMap;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDirectionDetailsActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectionDetailsActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; attachment happens through
    // addView below when requested.
    View root = inflater.inflate(R.layout.item_direction_details_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirectionDetailsActionsBinding bind(@NonNull View rootView) {
    int id = R.id.cvShowOnMap;
    MaterialCardView cvShowOnMap = ViewBindings.findChildViewById(rootView, id);
    if (cvShowOnMap == null) {
      // The message carries the full resource name of cvShowOnMap, so a layout lacking that id
      // fails with a readable cause rather than a later null dereference.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemDirectionDetailsActionsBinding((LinearLayoutCompat) rootView, cvShowOnMap);
  }
}
