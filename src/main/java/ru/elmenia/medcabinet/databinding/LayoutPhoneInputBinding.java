/*
 * Exposes the phone entry field of a layout whose root is a TextInputLayout. inflate builds the
 * view tree detached, adds it to the parent only when attachToParent is true, and passes it to
 * bind. bind finds editPhone by ID and casts the root, or throws an exception naming the missing
 * ID.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.R;

public final class LayoutPhoneInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final MainEditText editPhone;

  private LayoutPhoneInputBinding(@NonNull TextInputLayout rootView,
      @NonNull MainEditText editPhone) {
    this.rootView = rootView;
    this.editPhone = editPhone;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root the parent's layout parameters
    // without adding it; attachment happens only through the addView call that follows.
    View root = inflater.inflate(R.layout.layout_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhoneInputBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // With a single lookup, any break leaves id at R.id.editPhone, so the exception message
      // always names that view.
      id = R.id.editPhone;
      MainEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      // The cast requires the layout root to be a TextInputLayout; any other root type throws
      // ClassCastException.
      return new LayoutPhoneInputBinding((TextInputLayout) rootView, editPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
