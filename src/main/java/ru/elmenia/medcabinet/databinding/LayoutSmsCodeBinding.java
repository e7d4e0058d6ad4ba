/*
 * Binds the SMS code entry layout: the code field, a description, send and retry texts, a timer
 * text and a retry container, all under a LinearLayout root. inflate creates the tree detached,
 * optionally adds it to the parent, and passes it to bind. bind looks up the six children in a
 * fixed order and exposes the root a second time as layoutRootSmsCode. It throws with the resource
 * name of the first child it cannot find.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.R;

public final class LayoutSmsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerRetrySend;

  @NonNull
  public final MainEditText editSMSCode;

  /**
   * Refers to the same LinearLayout object that getRoot returns, exposed under the layout's own ID
   * name.
   */
  @NonNull
  public final LinearLayout layoutRootSmsCode;

  @NonNull
  public final TextView textSMSDescription;

  @NonNull
  public final MaterialTextView textSendCode;

  @NonNull
  public final MaterialTextView textSendCodeRetry;

  @NonNull
  public final MaterialTextView textSendCodeTimer;

  private LayoutSmsCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerRetrySend, @NonNull MainEditText editSMSCode,
      @NonNull LinearLayout layoutRootSmsCode, @NonNull TextView textSMSDescription,
      @NonNull MaterialTextView textSendCode, @NonNull MaterialTextView textSendCodeRetry,
      @NonNull MaterialTextView textSendCodeTimer) {
    this.rootView = rootView;
    this.containerRetrySend = containerRetrySend;
    this.editSMSCode = editSMSCode;
    this.layoutRootSmsCode = layoutRootSmsCode;
    this.textSMSDescription = textSMSDescription;
    this.textSendCode = textSendCode;
    this.textSendCodeRetry = textSendCodeRetry;
    this.textSendCodeTimer = textSendCodeTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root the parent's layout parameters;
    // the view is attached only by the addView below.
    View root = inflater.inflate(R.layout.layout_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmsCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the order containerRetrySend, editSMSCode, textSMSDescription,
      // textSendCode, textSendCodeRetry, textSendCodeTimer. For example, if the first three are
      // found and textSendCode is not, the break leaves id at R.id.textSendCode and the remaining
      // lookups never run.
      id = R.id.containerRetrySend;
      LinearLayout containerRetrySend = ViewBindings.findChildViewById(rootView, id);
      if (containerRetrySend == null) {
        break missingId;
      }

      id = R.id.editSMSCode;
      MainEditText editSMSCode = ViewBindings.findChildViewById(rootView, id);
      if (editSMSCode == null) {
        break missingId;
      }

      // This is a cast of the root rather than a lookup, so id is not updated. A root that is not
      // a LinearLayout throws ClassCastException here, before the remaining four lookups.
      LinearLayout layoutRootSmsCode = (LinearLayout) rootView;

      id = R.id.textSMSDescription;
      TextView textSMSDescription = ViewBindings.findChildViewById(rootView, id);
      if (textSMSDescription == null) {
        break missingId;
      }

      id = R.id.textSendCode;
      MaterialTextView textSendCode = ViewBindings.findChildViewById(rootView, id);
      if (textSendCode == null) {
        break missingId;
      }

      id = R.id.textSendCodeRetry;
      MaterialTextView textSendCodeRetry = ViewBindings.findChildViewById(rootView, id);
      if (textSendCodeRetry == null) {
        break missingId;
      }

      id = R.id.textSendCodeTimer;
      MaterialTextView textSendCodeTimer = ViewBindings.findChildViewById(rootView, id);
      if (textSendCodeTimer == null) {
        break missingId;
      }

      return new LayoutSmsCodeBinding((LinearLayout) rootView, containerRetrySend, editSMSCode,
          layoutRootSmsCode, textSMSDescription, textSendCode, textSendCodeRetry, textSendCodeTimer);
    }
    // getResourceName converts the numeric ID stored at the break into a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
