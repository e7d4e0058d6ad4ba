/*
 * Binds the action_bar_custom_view_dialer layout, a RelativeLayout root holding a LinearLayout of
 * action buttons, two image buttons and an EditText for the number. inflate creates the layout and
 * passes it to bind. bind resolves the four children in order and throws a NullPointerException
 * that names the first ID it cannot find.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ActionBarCustomViewDialerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionButtonsView;

  @NonNull
  public final ImageView btnDeleteSymbol;

  @NonNull
  public final ImageView btnVoiceSearch;

  /**
   * The element with this ID must be an EditText or a subclass. Otherwise the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final EditText callNumberText;

  private ActionBarCustomViewDialerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionButtonsView, @NonNull ImageView btnDeleteSymbol,
      @NonNull ImageView btnVoiceSearch, @NonNull EditText callNumberText) {
    this.rootView = rootView;
    this.actionButtonsView = actionButtonsView;
    this.btnDeleteSymbol = btnDeleteSymbol;
    this.btnVoiceSearch = btnVoiceSearch;
    this.callNumberText = callNumberText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarCustomViewDialerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false means bind always receives the layout's own root. Attaching
   * is then done by addView, which needs a non-null parent.
   */
  @NonNull
  public static ActionBarCustomViewDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_bar_custom_view_dialer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarCustomViewDialerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported in the exception.
    int id;
    // Lookups stop at the first null. Example: if actionButtonsView and btnDeleteSymbol are found
    // but btnVoiceSearch is not, id keeps R.id.btnVoiceSearch and callNumberText is not searched.
    missingId: {
      id = R.id.actionButtonsView;
      LinearLayout actionButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsView == null) {
        break missingId;
      }

      id = R.id.btnDeleteSymbol;
      ImageView btnDeleteSymbol = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteSymbol == null) {
        break missingId;
      }

      id = R.id.btnVoiceSearch;
      ImageView btnVoiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceSearch == null) {
        break missingId;
      }

      id = R.id.callNumberText;
      EditText callNumberText = ViewBindings.findChildViewById(rootView, id);
      if (callNumberText == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found, so a wrong root type surfaces
      // as ClassCastException rather than a missing-ID message.
      return new ActionBarCustomViewDialerBinding((RelativeLayout) rootView, actionButtonsView,
          btnDeleteSymbol, btnVoiceSearch, callNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
