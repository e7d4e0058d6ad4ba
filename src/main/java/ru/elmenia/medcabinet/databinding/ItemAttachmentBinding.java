/*
 * Binds the item_attachment layout, a MaterialCardView root with an AppCompatImageView ivTypeFile
 * and a MaterialTextView tvName. The inflate overloads create the view tree and pass it to bind,
 * which finds both children by id and builds the binding. If either child is absent, bind throws
 * an exception naming the first missing id.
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

public final class ItemAttachmentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivTypeFile;

  @NonNull
  public final MaterialTextView tvName;

  private ItemAttachmentBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView ivTypeFile, @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.ivTypeFile = ivTypeFile;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step, so the view passed to bind is always the card root, not
    // the parent.
    View root = inflater.inflate(R.layout.item_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The lookup order is ivTypeFile, then tvName, so when both are absent the message names
    // ivTypeFile.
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

      // Both lookups succeeded; the root must be a MaterialCardView or the cast throws
      // ClassCastException.
      return new ItemAttachmentBinding((MaterialCardView) rootView, ivTypeFile, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
