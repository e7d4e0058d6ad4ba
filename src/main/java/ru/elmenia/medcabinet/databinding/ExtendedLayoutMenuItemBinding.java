/*
 * Binds the extended_layout_menu_item layout, a LinearLayout root with two text views and an
 * AppCompatImageView. inflate builds the view tree, bind fetches the three children in field
 * order, and the private constructor stores them in final fields. A lookup that returns null stops
 * the sequence and raises a NullPointerException carrying that view's resource name. No
 * half-filled binding is ever returned.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ExtendedLayoutMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extendedListContent1;

  @NonNull
  public final TextView extendedListContent2;

  @NonNull
  public final AppCompatImageView extendedListImage;

  private ExtendedLayoutMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView extendedListContent1, @NonNull TextView extendedListContent2,
      @NonNull AppCompatImageView extendedListImage) {
    this.rootView = rootView;
    this.extendedListContent1 = extendedListContent1;
    this.extendedListContent2 = extendedListContent2;
    this.extendedListImage = extendedListImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedLayoutMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedLayoutMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only borrows parent's layout params. Attaching, when
    // requested, is done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.extended_layout_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedLayoutMenuItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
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

      // If content1 and content2 are found but this lookup fails, id is left at
      // R.id.extended_list_image and the message names it.
      id = R.id.extended_list_image;
      AppCompatImageView extendedListImage = ViewBindings.findChildViewById(rootView, id);
      if (extendedListImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new ExtendedLayoutMenuItemBinding((LinearLayout) rootView, extendedListContent1,
          extendedListContent2, extendedListImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
