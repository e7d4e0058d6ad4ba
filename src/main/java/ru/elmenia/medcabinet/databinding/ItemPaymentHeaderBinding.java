/*
 * Binds the R.layout.item_payment_header layout, whose root is a LinearLayoutCompat holding two
 * MaterialTextView children, tvCount and tvText. The inflate overloads create the layout and pass
 * the root to bind. bind resolves both children before it builds the binding, or throws naming the
 * first one it cannot find.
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

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemPaymentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView tvCount;

  @NonNull
  public final MaterialTextView tvText;

  private ItemPaymentHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView tvCount, @NonNull MaterialTextView tvText) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the LinearLayoutCompat itself, which bind then
    // casts. When attachToParent is true, the view is added to parent separately, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_payment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      // tvCount is checked before tvText; if both are missing, only tvCount's id appears in the
      // exception.
      id = R.id.tvCount;
      MaterialTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvText;
      MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException even though
      // both children were found.
      return new ItemPaymentHeaderBinding((LinearLayoutCompat) rootView, tvCount, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds whichever lookup failed last, so its resource name identifies the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
