/*
 * Binds the icon and caption of the login card button layout after that layout has been inflated
 * straight into a caller-supplied parent. inflate adds the layout's views to the parent and passes
 * the parent itself to bind. bind finds both children by ID and keeps them with that root, or
 * throws an exception that names the first missing ID.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class LayoutLoginCardButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final MaterialTextView tvCaption;

  private LayoutLoginCardButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull MaterialTextView tvCaption) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvCaption = tvCaption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginCardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" rather than inside inflation. There is no
    // parent-less overload, because the views always go straight into this parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so parent becomes the root and bind searches parent's descendants.
    inflater.inflate(R.layout.layout_login_card_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLoginCardButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The id is updated before each lookup, so when ivIcon is found but tvCaption is not, the
      // break leaves id at R.id.tvCaption and the message names it.
      id = R.id.tvCaption;
      MaterialTextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      return new LayoutLoginCardButtonBinding(rootView, ivIcon, tvCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
