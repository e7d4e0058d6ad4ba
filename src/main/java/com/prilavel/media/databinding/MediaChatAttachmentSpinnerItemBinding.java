/*
 * Binds a spinner item row whose LinearLayout root also serves as container and holds one required
 * TextView. With a single lookup, bind needs no labelled block and throws directly when the text
 * view is absent.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class MediaChatAttachmentSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * container is the root view itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvRecentlyUploaded;

  private MediaChatAttachmentSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvRecentlyUploaded) {
    this.rootView = rootView;
    this.container = container;
    this.tvRecentlyUploaded = tvRecentlyUploaded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaChatAttachmentSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the result is not added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaChatAttachmentSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_chat_attachment_spinner_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaChatAttachmentSpinnerItemBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a LinearLayout throws ClassCastException before
    // the text view is searched.
    LinearLayout container = (LinearLayout) rootView;

    int id = R.id.tv_recently_uploaded;
    TextView tvRecentlyUploaded = ViewBindings.findChildViewById(rootView, id);
    if (tvRecentlyUploaded == null) {
      // The message carries the full resource name, ending in id/tv_recently_uploaded.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MediaChatAttachmentSpinnerItemBinding((LinearLayout) rootView, container,
        tvRecentlyUploaded);
  }
}
