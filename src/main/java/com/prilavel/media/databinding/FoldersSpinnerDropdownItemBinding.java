/*
 * Binds a layout whose only element is a TextView. The root and tvFolderName are the same object,
 * so bind does no child lookup and only checks and casts the root it is given.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class FoldersSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFolderName;

  private FoldersSpinnerDropdownItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvFolderName) {
    this.rootView = rootView;
    this.tvFolderName = tvFolderName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FoldersSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoldersSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.folders_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoldersSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Rejects a null root by name here; the casts below would let null through and leave a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast with ClassCastException. After it, rootView
    // and tvFolderName point at one view, so changing either changes both.
    TextView tvFolderName = (TextView) rootView;

    return new FoldersSpinnerDropdownItemBinding((TextView) rootView, tvFolderName);
  }
}
