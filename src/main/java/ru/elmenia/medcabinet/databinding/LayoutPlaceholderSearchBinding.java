/*
 * Binds the image and text of the search placeholder layout, whose root is a LinearLayout. Each
 * inflate overload inflates detached, optionally adds the view to the parent, and calls bind. bind
 * looks up the image and then the text by ID. The first one missing ends binding with a
 * NullPointerException carrying that view's resource name.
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

public final class LayoutPlaceholderSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imagePlaceholderSearch;

  @NonNull
  public final TextView textPlaceholderSearch;

  private LayoutPlaceholderSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imagePlaceholderSearch,
      @NonNull TextView textPlaceholderSearch) {
    this.rootView = rootView;
    this.imagePlaceholderSearch = imagePlaceholderSearch;
    this.textPlaceholderSearch = textPlaceholderSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceholderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceholderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the view joins the parent only through
    // the explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_placeholder_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceholderSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so a break leaves id at the view that was not
      // found. For example, if the image is found but the text is not, id is
      // R.id.textPlaceholderSearch and the exception names that resource.
      id = R.id.imagePlaceholderSearch;
      AppCompatImageView imagePlaceholderSearch = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholderSearch == null) {
        break missingId;
      }

      id = R.id.textPlaceholderSearch;
      TextView textPlaceholderSearch = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceholderSearch == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException after both children were found.
      return new LayoutPlaceholderSearchBinding((LinearLayout) rootView, imagePlaceholderSearch,
          textPlaceholderSearch);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name so the
    // failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
