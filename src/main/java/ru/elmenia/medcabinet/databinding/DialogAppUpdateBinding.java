/*
 * Gives typed access to the six views of the app update dialog layout: an update button, a close
 * icon, a logo, a title and two message texts, all under a ConstraintLayout root. inflate creates
 * a detached root by default or adds it to a given parent. bind looks the six ids up in a fixed
 * order, returning a binding only when all are present and otherwise throwing with the first
 * missing id's resource name.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import ru.elmenia.medcabinet.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final TextView tvMessage;

  /**
   * A second message text kept separate from tvMessage; this class sets no text on either.
   */
  @NonNull
  public final TextView tvMessageRequiredEnd;

  @NonNull
  public final TextView tvTitle;

  private DialogAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUpdate, @NonNull AppCompatImageView ivClose,
      @NonNull ShapeableImageView ivLogo, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageRequiredEnd, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.tvMessage = tvMessage;
    this.tvMessageRequiredEnd = tvMessageRequiredEnd;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no container: the root is returned detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the new root itself rather than parent, which
    // is what bind needs as its argument.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // Ids are checked in field order, so the message names the earliest missing view; e.g. with
      // ivLogo and tvTitle both absent, only ivLogo is reported.
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, R.id.btnUpdate);
      if (btnUpdate == null) {
        id = R.id.btnUpdate;
        break missingId;
      }

      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        id = R.id.ivClose;
        break missingId;
      }

      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, R.id.ivLogo);
      if (ivLogo == null) {
        id = R.id.ivLogo;
        break missingId;
      }

      TextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (tvMessage == null) {
        id = R.id.tvMessage;
        break missingId;
      }

      TextView tvMessageRequiredEnd = ViewBindings.findChildViewById(rootView, R.id.tvMessageRequiredEnd);
      if (tvMessageRequiredEnd == null) {
        id = R.id.tvMessageRequiredEnd;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // Only now is the root cast, so a wrongly typed root throws ClassCastException after all six
      // lookups succeed.
      return new DialogAppUpdateBinding((ConstraintLayout) rootView, btnUpdate, ivClose, ivLogo,
          tvMessage, tvMessageRequiredEnd, tvTitle);
    }
    // Turns the numeric id into a readable name, e.g. "ru.elmenia.medcabinet:id/btnUpdate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
