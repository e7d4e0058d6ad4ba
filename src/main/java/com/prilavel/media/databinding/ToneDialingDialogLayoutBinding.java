/*
 * Inflates or wraps the tone_dialing_dialog_layout layout and holds its RelativeLayout root plus
 * five required children: a DialerKeyboard, an inner RelativeLayout and three TextViews. Both
 * inflate overloads delegate to bind, which looks the children up one at a time and builds the
 * binding only if all five are present. A failed lookup ends the search at once, so the exception
 * names the first missing id in the order dialerKeyBoard, moderator_layout, tone_digits,
 * tone_hint, tone_title.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.dialer.DialerKeyboard;

public final class ToneDialingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DialerKeyboard dialerKeyBoard;

  @NonNull
  public final RelativeLayout moderatorLayout;

  @NonNull
  public final TextView toneDigits;

  @NonNull
  public final TextView toneHint;

  @NonNull
  public final TextView toneTitle;

  private ToneDialingDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull DialerKeyboard dialerKeyBoard, @NonNull RelativeLayout moderatorLayout,
      @NonNull TextView toneDigits, @NonNull TextView toneHint, @NonNull TextView toneTitle) {
    this.rootView = rootView;
    this.dialerKeyBoard = dialerKeyBoard;
    this.moderatorLayout = moderatorLayout;
    this.toneDigits = toneDigits;
    this.toneHint = toneHint;
    this.toneTitle = toneTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToneDialingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through the inflater. Attaching is done afterwards with addView,
   * which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ToneDialingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tone_dialing_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToneDialingDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first null. For example, if only tone_hint is
    // absent, dialerKeyBoard, moderator_layout and tone_digits are found, tone_title is never
    // searched, and the message names tone_hint.
    missingId: {
      id = R.id.dialerKeyBoard;
      DialerKeyboard dialerKeyBoard = ViewBindings.findChildViewById(rootView, id);
      if (dialerKeyBoard == null) {
        break missingId;
      }

      id = R.id.moderator_layout;
      RelativeLayout moderatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (moderatorLayout == null) {
        break missingId;
      }

      id = R.id.tone_digits;
      TextView toneDigits = ViewBindings.findChildViewById(rootView, id);
      if (toneDigits == null) {
        break missingId;
      }

      id = R.id.tone_hint;
      TextView toneHint = ViewBindings.findChildViewById(rootView, id);
      if (toneHint == null) {
        break missingId;
      }

      id = R.id.tone_title;
      TextView toneTitle = ViewBindings.findChildViewById(rootView, id);
      if (toneTitle == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found, so a wrong root type
      // surfaces as ClassCastException here, not as a missing-id error.
      return new ToneDialingDialogLayoutBinding((RelativeLayout) rootView, dialerKeyBoard,
          moderatorLayout, toneDigits, toneHint, toneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
