/*
 * Binds the dialer_keyboard_button layout, a RelativeLayout holding a title text, several symbol
 * texts, a line image and a nested symbols container, to typed fields. Inflation and direct
 * binding both end in bind, which requires all six views and a RelativeLayout root before it
 * constructs the binding.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class DialerKeyboardButtonBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView buttonSymbols;

  @NonNull
  public final AppCompatTextView buttonTitle;

  @NonNull
  public final AppCompatTextView hiddenSymbols;

  @NonNull
  public final AppCompatTextView localButtonSymbols;

  @NonNull
  public final ImageView symbolsLine;

  @NonNull
  public final RelativeLayout symbolsView;

  private DialerKeyboardButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView buttonSymbols, @NonNull AppCompatTextView buttonTitle,
      @NonNull AppCompatTextView hiddenSymbols, @NonNull AppCompatTextView localButtonSymbols,
      @NonNull ImageView symbolsLine, @NonNull RelativeLayout symbolsView) {
    this.rootView = rootView;
    this.buttonSymbols = buttonSymbols;
    this.buttonTitle = buttonTitle;
    this.hiddenSymbols = hiddenSymbols;
    this.localButtonSymbols = localButtonSymbols;
    this.symbolsLine = symbolsLine;
    this.symbolsView = symbolsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerKeyboardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerKeyboardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back and parent only
    // supplies layout params. A true attachToParent then adds the root by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialer_keyboard_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerKeyboardButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first absent view. With symbolsLine missing, for
    // example, the first four succeed, id is left at R.id.symbolsLine, and the message names that
    // resource. A found view of the wrong type throws ClassCastException at its assignment
    // instead.
    missingId: {
      id = R.id.buttonSymbols;
      AppCompatTextView buttonSymbols = ViewBindings.findChildViewById(rootView, id);
      if (buttonSymbols == null) {
        break missingId;
      }

      id = R.id.buttonTitle;
      AppCompatTextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.hiddenSymbols;
      AppCompatTextView hiddenSymbols = ViewBindings.findChildViewById(rootView, id);
      if (hiddenSymbols == null) {
        break missingId;
      }

      id = R.id.localButtonSymbols;
      AppCompatTextView localButtonSymbols = ViewBindings.findChildViewById(rootView, id);
      if (localButtonSymbols == null) {
        break missingId;
      }

      id = R.id.symbolsLine;
      ImageView symbolsLine = ViewBindings.findChildViewById(rootView, id);
      if (symbolsLine == null) {
        break missingId;
      }

      id = R.id.symbolsView;
      RelativeLayout symbolsView = ViewBindings.findChildViewById(rootView, id);
      if (symbolsView == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed, so a missing child is reported
      // before a root that is a ViewGroup but not a RelativeLayout.
      return new DialerKeyboardButtonBinding((RelativeLayout) rootView, buttonSymbols, buttonTitle,
          hiddenSymbols, localButtonSymbols, symbolsLine, symbolsView);
    }
    // The id's full resource name is looked up here so the exception says which required view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
