/*
 * Binds one page layout whose root is a MaterialCardView with an ImageView and two
 * MaterialTextView children. inflate, with or without a parent, creates the tree and hands it to
 * bind. bind checks image, subtitle and title in that order and throws on the first one that is
 * absent. Only when all three are found does the private constructor run, so the fields are always
 * set.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

/**
 * Holds one bottom_sheet_view_pager_view_holder page: the filial's picture, name and address.
 */
public final class BottomSheetViewPagerViewHolderBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot hands callers the card itself without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so instances exist only after bind's checks have passed.
   */
  private BottomSheetViewPagerViewHolderBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView image, @NonNull MaterialTextView subtitle,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetViewPagerViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetViewPagerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent makes the card's own layout_* values apply, while the false here leaves
    // attaching to the addView below or to the caller.
    View root = inflater.inflate(R.layout.bottom_sheet_view_pager_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetViewPagerViewHolderBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.image;
      // Gives null when the id is not found under the root, which leads to the break.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The subtitle is checked before the title, so if both are missing the message names
      // subtitle.
      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a MaterialCardView.
      return new BottomSheetViewPagerViewHolderBinding((MaterialCardView) rootView, image, subtitle,
          title);
    }
    // getResourceName turns the int id into its package:id/name form, so the message reads as a
    // view name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
