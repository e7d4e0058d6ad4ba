/*
 * Binds the R.layout.item_profile_menu_action_simple_card layout: a MaterialCardView with an
 * AppCompatImageView icArrow and a MaterialTextView tvTitle. The inflate overloads create the card
 * and pass it to bind. bind finds both children before it constructs the binding, or throws naming
 * the first one missing. Compared with ItemProfileMenuActionCardBinding, it requires only these
 * two children.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemProfileMenuActionSimpleCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Shares its id name with the field in ItemProfileMenuActionCardBinding, so both bindings look
   * up the same resource id.
   */
  @NonNull
  public final AppCompatImageView icArrow;

  @NonNull
  public final MaterialTextView tvTitle;

  private ItemProfileMenuActionSimpleCardBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView icArrow, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.icArrow = icArrow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMenuActionSimpleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileMenuActionSimpleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the card, not parent, is returned to bind. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_profile_menu_action_simple_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMenuActionSimpleCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      // icArrow is looked up before tvTitle, so when both are missing, icArrow is the one named.
      id = R.id.icArrow;
      AppCompatImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to MaterialCardView happens only after both lookups succeed, and throws
      // ClassCastException for a root of another class.
      return new ItemProfileMenuActionSimpleCardBinding((MaterialCardView) rootView, icArrow,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
