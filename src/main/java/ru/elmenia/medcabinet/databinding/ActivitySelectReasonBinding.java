/*
 * Gives callers typed references to the views of the activity_select_reason layout so they need no
 * id lookups of their own. Either inflate overload builds the view tree and hands its root to
 * bind. bind resolves each required child by id, wraps the included toolbar in a
 * LayoutToolbarBinding and passes them all to the private constructor. bind throws on the first
 * required id it cannot find, so any instance that exists has every field set, and none of them is
 * reassigned later.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.medcabinet.R;

public final class ActivitySelectReasonBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the view it receives to ConstraintLayout, so
   * the layout's top element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final RecyclerView listReasons;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  /**
   * A nested binding, not a view: bind builds it from the included toolbar's root, and that part's
   * own children are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private ActivitySelectReasonBinding(@NonNull ConstraintLayout rootView, @NonNull Button clearBtn,
      @NonNull Button continueBtn, @NonNull TextInputEditText etSearchQuery,
      @NonNull LinearLayout linearLayout12, @NonNull RecyclerView listReasons,
      @NonNull TextView placeholder, @NonNull TextInputLayout tilSearchQuery,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.continueBtn = continueBtn;
    this.etSearchQuery = etSearchQuery;
    this.linearLayout12 = linearLayout12;
    this.listReasons = listReasons;
    this.placeholder = placeholder;
    this.tilSearchQuery = tilSearchQuery;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // bind needs, while parent still supplies layout params. When attachToParent is true, parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_select_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectReasonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.clearBtn;
      Button clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.linearLayout12;
      LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.listReasons;
      RecyclerView listReasons = ViewBindings.findChildViewById(rootView, id);
      if (listReasons == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.tilSearchQuery;
      TextInputLayout tilSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (tilSearchQuery == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Binding the toolbar can itself throw if the included part lacks its own required children,
      // and this happens before the constructor is reached.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      return new ActivitySelectReasonBinding((ConstraintLayout) rootView, clearBtn, continueBtn,
          etSearchQuery, linearLayout12, listReasons, placeholder, tilSearchQuery,
          binding_toolbarLayout);
    }
    // Reached only through a break, when id holds the failed lookup: if clearBtn is found but
    // continueBtn is not, id equals R.id.continueBtn and the message ends with a name of the form
    // package:id/continueBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
