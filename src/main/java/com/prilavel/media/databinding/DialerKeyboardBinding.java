/*
 * Binds the twelve keypad buttons of the dialer_keyboard layout, digits 0 through 9 plus asterisk
 * and sharp, each a DialerKeyboardButton. It can only be inflated into a required parent. The
 * layout's views are added to that parent, and the parent itself becomes the binding's root. bind
 * then finds each button beneath that root by id and passes them to the private constructor.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.dialer.DialerKeyboardButton;

public final class DialerKeyboardBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller supplied to inflate or
   * bind, not a view defined by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DialerKeyboardButton dialerButton0;

  @NonNull
  public final DialerKeyboardButton dialerButton1;

  @NonNull
  public final DialerKeyboardButton dialerButton2;

  @NonNull
  public final DialerKeyboardButton dialerButton3;

  @NonNull
  public final DialerKeyboardButton dialerButton4;

  @NonNull
  public final DialerKeyboardButton dialerButton5;

  @NonNull
  public final DialerKeyboardButton dialerButton6;

  @NonNull
  public final DialerKeyboardButton dialerButton7;

  @NonNull
  public final DialerKeyboardButton dialerButton8;

  @NonNull
  public final DialerKeyboardButton dialerButton9;

  @NonNull
  public final DialerKeyboardButton dialerButtonAsterisk;

  @NonNull
  public final DialerKeyboardButton dialerButtonSharp;

  private DialerKeyboardBinding(@NonNull View rootView,
      @NonNull DialerKeyboardButton dialerButton0, @NonNull DialerKeyboardButton dialerButton1,
      @NonNull DialerKeyboardButton dialerButton2, @NonNull DialerKeyboardButton dialerButton3,
      @NonNull DialerKeyboardButton dialerButton4, @NonNull DialerKeyboardButton dialerButton5,
      @NonNull DialerKeyboardButton dialerButton6, @NonNull DialerKeyboardButton dialerButton7,
      @NonNull DialerKeyboardButton dialerButton8, @NonNull DialerKeyboardButton dialerButton9,
      @NonNull DialerKeyboardButton dialerButtonAsterisk,
      @NonNull DialerKeyboardButton dialerButtonSharp) {
    this.rootView = rootView;
    this.dialerButton0 = dialerButton0;
    this.dialerButton1 = dialerButton1;
    this.dialerButton2 = dialerButton2;
    this.dialerButton3 = dialerButton3;
    this.dialerButton4 = dialerButton4;
    this.dialerButton5 = dialerButton5;
    this.dialerButton6 = dialerButton6;
    this.dialerButton7 = dialerButton7;
    this.dialerButton8 = dialerButton8;
    this.dialerButton9 = dialerButton9;
    this.dialerButtonAsterisk = dialerButtonAsterisk;
    this.dialerButtonSharp = dialerButtonSharp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached to it and it becomes the root; a null
    // parent fails here, naming the argument, instead of deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to parent and
    // returns parent, so its result is not needed.
    inflater.inflate(R.layout.dialer_keyboard, parent);
    // Lookups run over all of parent's children, not only the views just inflated. If parent
    // already holds a view with one of these ids ahead of the inflated ones, that earlier view is
    // the one bound.
    return bind(parent);
  }

  @NonNull
  public static DialerKeyboardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block exits at the first button not found, with id still holding that button's
    // id. For example, a missing dialerButtonAsterisk leaves id at R.id.dialerButtonAsterisk after
    // buttons 0 to 9 succeeded. Assigning a found view to a DialerKeyboardButton variable throws
    // ClassCastException if the view with that id has another type.
    missingId: {
      id = R.id.dialerButton0;
      DialerKeyboardButton dialerButton0 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton0 == null) {
        break missingId;
      }

      id = R.id.dialerButton1;
      DialerKeyboardButton dialerButton1 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton1 == null) {
        break missingId;
      }

      id = R.id.dialerButton2;
      DialerKeyboardButton dialerButton2 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton2 == null) {
        break missingId;
      }

      id = R.id.dialerButton3;
      DialerKeyboardButton dialerButton3 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton3 == null) {
        break missingId;
      }

      id = R.id.dialerButton4;
      DialerKeyboardButton dialerButton4 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton4 == null) {
        break missingId;
      }

      id = R.id.dialerButton5;
      DialerKeyboardButton dialerButton5 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton5 == null) {
        break missingId;
      }

      id = R.id.dialerButton6;
      DialerKeyboardButton dialerButton6 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton6 == null) {
        break missingId;
      }

      id = R.id.dialerButton7;
      DialerKeyboardButton dialerButton7 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton7 == null) {
        break missingId;
      }

      id = R.id.dialerButton8;
      DialerKeyboardButton dialerButton8 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton8 == null) {
        break missingId;
      }

      id = R.id.dialerButton9;
      DialerKeyboardButton dialerButton9 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton9 == null) {
        break missingId;
      }

      id = R.id.dialerButtonAsterisk;
      DialerKeyboardButton dialerButtonAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonAsterisk == null) {
        break missingId;
      }

      id = R.id.dialerButtonSharp;
      DialerKeyboardButton dialerButtonSharp = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonSharp == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View works as root as long as every button is
      // found beneath it.
      return new DialerKeyboardBinding(rootView, dialerButton0, dialerButton1, dialerButton2,
          dialerButton3, dialerButton4, dialerButton5, dialerButton6, dialerButton7, dialerButton8,
          dialerButton9, dialerButtonAsterisk, dialerButtonSharp);
    }
    // Reaching here means a lookup failed; the resource name of the last id checked goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
