/*
 * Binds the dialog_chat_smiles layout, whose LinearLayout root must contain a GridView with the ID
 * gridSmiles. inflate creates the view tree, and bind wraps it.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class DialogChatSmilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridSmiles;

  private DialogChatSmilesBinding(@NonNull LinearLayout rootView, @NonNull GridView gridSmiles) {
    this.rootView = rootView;
    this.gridSmiles = gridSmiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatSmilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatSmilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, when requested, goes through addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat_smiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatSmilesBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // With a single lookup, R.id.gridSmiles is the only ID this block can break out with.
    missingId: {
      id = R.id.gridSmiles;
      GridView gridSmiles = ViewBindings.findChildViewById(rootView, id);
      if (gridSmiles == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookup, so a root of the wrong type throws
      // ClassCastException rather than the missing-view exception.
      return new DialogChatSmilesBinding((LinearLayout) rootView, gridSmiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
