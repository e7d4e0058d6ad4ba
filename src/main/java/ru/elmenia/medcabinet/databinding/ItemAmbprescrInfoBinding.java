/*
 * Binds the item_ambprescr_info layout, a MaterialCardView root with one ImageView and three
 * TextViews, typed as plain platform widgets. inflate creates the views, and bind resolves ivMore,
 * tvDateFromToTo, tv_ref_text and tvStatus in that order. bind throws with the resource name of
 * the first one not found.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ItemAmbprescrInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvDateFromToTo;

  /**
   * Looked up under the id tv_ref_text, which is a different resource id from the tvRefText id
   * used by ItemAmbPrescriptionBinding.
   */
  @NonNull
  public final TextView tvRefText;

  @NonNull
  public final TextView tvStatus;

  private ItemAmbprescrInfoBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivMore,
      @NonNull TextView tvDateFromToTo, @NonNull TextView tvRefText,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.tvDateFromToTo = tvDateFromToTo;
    this.tvRefText = tvRefText;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAmbprescrInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAmbprescrInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ambprescr_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAmbprescrInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is updated before each search, so a break leaves it pointing at the view that was not
    // found.
    missingId: {
      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvDateFromToTo;
      TextView tvDateFromToTo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFromToTo == null) {
        break missingId;
      }

      // Because the id is R.id.tv_ref_text, a missing view here gives a message ending in
      // id/tv_ref_text, not the field name.
      id = R.id.tv_ref_text;
      TextView tvRefText = ViewBindings.findChildViewById(rootView, id);
      if (tvRefText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast throws ClassCastException if the root is not a
      // MaterialCardView.
      return new ItemAmbprescrInfoBinding((MaterialCardView) rootView, ivMore, tvDateFromToTo,
          tvRefText, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
