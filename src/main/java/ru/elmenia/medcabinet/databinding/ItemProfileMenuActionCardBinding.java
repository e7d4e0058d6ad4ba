/*
 * Binds the R.layout.item_profile_menu_action_card layout: a MaterialCardView holding two
 * AppCompatImageView and two MaterialTextView children. The inflate overloads create the card and
 * pass it to bind. bind resolves icArrow, icIcon, tvSubtitle and tvTitle in that order and returns
 * a binding only when all four exist; otherwise it throws naming the first one missing.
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

public final class ItemProfileMenuActionCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Like the other three view fields, set once in the constructor and final, so one binding always
   * refers to the same views of one card.
   */
  @NonNull
  public final AppCompatImageView icArrow;

  @NonNull
  public final AppCompatImageView icIcon;

  @NonNull
  public final MaterialTextView tvSubtitle;

  @NonNull
  public final MaterialTextView tvTitle;

  private ItemProfileMenuActionCardBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView icArrow, @NonNull AppCompatImageView icIcon,
      @NonNull MaterialTextView tvSubtitle, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.icArrow = icArrow;
    this.icIcon = icIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMenuActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileMenuActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the card itself the returned view. Attaching is done
    // afterwards, and only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_menu_action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMenuActionCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      // If both icons are absent, the exception reports icArrow, because it is looked up first.
      id = R.id.icArrow;
      AppCompatImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.icIcon;
      AppCompatImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      MaterialTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; another class throws ClassCastException here, even
      // when all four children were found.
      return new ItemProfileMenuActionCardBinding((MaterialCardView) rootView, icArrow, icIcon,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
