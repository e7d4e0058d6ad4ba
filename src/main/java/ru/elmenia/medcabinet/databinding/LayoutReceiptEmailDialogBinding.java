/*
 * Binds the receipt email dialog layout, made up of an email field, a close icon and a send
 * control under a ConstraintLayout root. inflate creates the tree without attaching it, adds it to
 * the parent when requested, and calls bind. bind looks up the three children in a fixed order and
 * builds the binding only if all are present. Otherwise it throws, naming the first missing ID.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.R;

public final class LayoutReceiptEmailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainEditText editEmail;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView sendButton;

  private LayoutReceiptEmailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainEditText editEmail, @NonNull AppCompatImageView ivClose,
      @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.ivClose = ivClose;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReceiptEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiptEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters; the explicit addView decides whether the
    // dialog content is attached.
    View root = inflater.inflate(R.layout.layout_receipt_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReceiptEmailDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // The lookups run as editEmail, ivClose, then sendButton, and id is set before each one. If
      // editEmail and ivClose exist but sendButton does not, the break leaves id at
      // R.id.sendButton.
      id = R.id.editEmail;
      MainEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.sendButton;
      // sendButton is held as a plain TextView, so the layout can use any TextView subclass for
      // it.
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // all three lookups succeeded.
      return new LayoutReceiptEmailDialogBinding((ConstraintLayout) rootView, editEmail, ivClose,
          sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
