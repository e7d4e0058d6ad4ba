/*
 * Gives typed access to the send media panel views: a send button with its icon, a comment field,
 * and a count text inside a count background. inflate builds the layout using the supplied parent
 * for layout params, attaches it only on request, and delegates to bind. bind resolves five
 * children by id in field order and casts the root to ConstraintLayout. That root is exposed both
 * through getRoot and as sendView. The first missing child aborts with a NullPointerException
 * carrying that child's resource name.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class SendMediaPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView apivBtnSend;

  @NonNull
  public final RelativeLayout backgroundCount;

  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final EditText etAttachComment;

  /**
   * The same instance as rootView, obtained by casting the root.
   */
  @NonNull
  public final ConstraintLayout sendView;

  @NonNull
  public final TextView tvCount;

  private SendMediaPanelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView apivBtnSend, @NonNull RelativeLayout backgroundCount,
      @NonNull RelativeLayout btnSend, @NonNull EditText etAttachComment,
      @NonNull ConstraintLayout sendView, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.apivBtnSend = apivBtnSend;
    this.backgroundCount = backgroundCount;
    this.btnSend = btnSend;
    this.etAttachComment = etAttachComment;
    this.sendView = sendView;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMediaPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendMediaPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs only the root's layout params here. Attachment, if any, happens in the
    // next step.
    View root = inflater.inflate(R.layout.send_media_panel_layout, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMediaPanelLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out with id left on the failing lookup. Only a complete pass
    // reaches the return inside the block.
    missingId: {
      id = R.id.apiv_btnSend;
      AppCompatImageView apivBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (apivBtnSend == null) {
        break missingId;
      }

      id = R.id.background_count;
      RelativeLayout backgroundCount = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCount == null) {
        break missingId;
      }

      id = R.id.btn_send;
      RelativeLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_attach_comment;
      EditText etAttachComment = ViewBindings.findChildViewById(rootView, id);
      if (etAttachComment == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws a ClassCastException
      // before tvCount is checked.
      ConstraintLayout sendView = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new SendMediaPanelLayoutBinding((ConstraintLayout) rootView, apivBtnSend,
          backgroundCount, btnSend, etAttachComment, sendView, tvCount);
    }
    // getResourceName turns the numeric id into a readable resource name for the message. For
    // example, a missing comment field is reported under et_attach_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
