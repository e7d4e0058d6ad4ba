/*
 * Gives typed access to a dialog layout under a RelativeLayout root. The layout holds a title, an
 * anonymous results switch with its label, a negative button, and several other text entries.
 * inflate creates the layout using the parent only for layout params, attaches it when asked, and
 * delegates to bind. bind looks up seven children by id, casting the root partway through for the
 * background field. It throws a NullPointerException naming the first child that is missing.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ShareReactionsStatisticDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView anonymousResultsText;

  /**
   * This is the platform android.widget.Switch type, so the layout element must be compatible with
   * it.
   */
  @NonNull
  public final Switch anonymousSwitch;

  /**
   * The same instance as rootView, cast from the root.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView chatConferenceTxt;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView moreTxt;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView sendTo;

  private ShareReactionsStatisticDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView anonymousResultsText, @NonNull Switch anonymousSwitch,
      @NonNull RelativeLayout background, @NonNull TextView chatConferenceTxt,
      @NonNull TextView dialogTitle, @NonNull TextView moreTxt, @NonNull TextView negativeButton,
      @NonNull TextView sendTo) {
    this.rootView = rootView;
    this.anonymousResultsText = anonymousResultsText;
    this.anonymousSwitch = anonymousSwitch;
    this.background = background;
    this.chatConferenceTxt = chatConferenceTxt;
    this.dialogTitle = dialogTitle;
    this.moreTxt = moreTxt;
    this.negativeButton = negativeButton;
    this.sendTo = sendTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareReactionsStatisticDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareReactionsStatisticDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attachment is done separately so that the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.share_reactions_statistic_dialog, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareReactionsStatisticDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null check breaks out of this block, leaving id on the lookup that failed. A full pass
    // returns inside the block.
    missingId: {
      id = R.id.anonymous_results_text;
      TextView anonymousResultsText = ViewBindings.findChildViewById(rootView, id);
      if (anonymousResultsText == null) {
        break missingId;
      }

      id = R.id.anonymous_switch;
      Switch anonymousSwitch = ViewBindings.findChildViewById(rootView, id);
      if (anonymousSwitch == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type throws a ClassCastException
      // before chatConferenceTxt and the later children are checked.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.chat_conference_txt;
      TextView chatConferenceTxt = ViewBindings.findChildViewById(rootView, id);
      if (chatConferenceTxt == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.more_txt;
      TextView moreTxt = ViewBindings.findChildViewById(rootView, id);
      if (moreTxt == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.send_to;
      TextView sendTo = ViewBindings.findChildViewById(rootView, id);
      if (sendTo == null) {
        break missingId;
      }

      return new ShareReactionsStatisticDialogBinding((RelativeLayout) rootView,
          anonymousResultsText, anonymousSwitch, background, chatConferenceTxt, dialogTitle,
          moreTxt, negativeButton, sendTo);
    }
    // For example, if dialog_title is absent, the first two lookups succeed, id is set to
    // R.id.dialog_title, the null check breaks out, and getResourceName yields that name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
