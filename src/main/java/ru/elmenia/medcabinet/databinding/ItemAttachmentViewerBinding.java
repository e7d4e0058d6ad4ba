/*
 * Binds the item_attachment_viewer layout. It has the same MaterialCardView root and ivTypeFile
 * and tvName children as ItemAttachmentBinding, plus a third MaterialTextView, tvType. inflate
 * builds the hierarchy, and bind finds the three children in order. bind builds the binding only
 * when all three are present and otherwise throws with the resource name of the first missing id.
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

public final class ItemAttachmentViewerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivTypeFile;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvType;

  private ItemAttachmentViewerBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView ivTypeFile, @NonNull MaterialTextView tvName,
      @NonNull MaterialTextView tvType) {
    this.rootView = rootView;
    this.ivTypeFile = ivTypeFile;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; the inflater is told not to attach, so
    // the result is the layout root.
    View root = inflater.inflate(R.layout.item_attachment_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentViewerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is set before each search. If only tvType is missing, the first two lookups succeed and
    // the message names tvType.
    missingId: {
      id = R.id.ivTypeFile;
      AppCompatImageView ivTypeFile = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeFile == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvType;
      MaterialTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a MaterialCardView makes
      // the cast throw ClassCastException.
      return new ItemAttachmentViewerBinding((MaterialCardView) rootView, ivTypeFile, tvName, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
