/*
 * Binds the extended_layout_item layout: a LinearLayout root carrying two TextViews, exposed as
 * extendedListContent1 and extendedListContent2. Both inflate overloads funnel into bind, which
 * finds the two views in order. It builds the instance only when both exist.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ExtendedLayoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extendedListContent1;

  @NonNull
  public final TextView extendedListContent2;

  private ExtendedLayoutItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView extendedListContent1, @NonNull TextView extendedListContent2) {
    this.rootView = rootView;
    this.extendedListContent1 = extendedListContent1;
    this.extendedListContent2 = extendedListContent2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root unattached while still taking layout params
    // from parent. The explicit addView then attaches it when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.extended_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedLayoutItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      // Content1 is checked before content2, so when both are absent the exception reports only
      // extended_list_content1.
      id = R.id.extended_list_content1;
      TextView extendedListContent1 = ViewBindings.findChildViewById(rootView, id);
      if (extendedListContent1 == null) {
        break missingId;
      }

      id = R.id.extended_list_content2;
      TextView extendedListContent2 = ViewBindings.findChildViewById(rootView, id);
      if (extendedListContent2 == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the supplied root is any other view
      // type.
      return new ExtendedLayoutItemBinding((LinearLayout) rootView, extendedListContent1,
          extendedListContent2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
