/*
 * Binds the extended_layout_empty_item layout, a LinearLayout root holding one TextView, and
 * exposes that text view as a final field. Inflation goes through bind, which looks the text view
 * up once and fails with a NullPointerException naming its id when the view is absent. A built
 * instance therefore never holds null.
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

public final class ExtendedLayoutEmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extendedListEmptyText;

  private ExtendedLayoutEmptyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView extendedListEmptyText) {
    this.rootView = rootView;
    this.extendedListEmptyText = extendedListEmptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedLayoutEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedLayoutEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so parent only supplies layout params. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.extended_layout_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedLayoutEmptyItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.extended_list_empty_text;
      TextView extendedListEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (extendedListEmptyText == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is given a root of any other
      // type.
      return new ExtendedLayoutEmptyItemBinding((LinearLayout) rootView, extendedListEmptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
