/*
 * Wraps the item_content_error layout, a LinearLayoutCompat holding a refresh button and an error
 * text, as typed fields. Callers create it through inflate, which inflates the layout, optionally
 * attaches it and hands the root to bind. bind resolves buttonRefresh first and textError second,
 * so when both are absent the error names buttonRefresh.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemContentErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton buttonRefresh;

  @NonNull
  public final MaterialTextView textError;

  private ItemContentErrorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton buttonRefresh, @NonNull MaterialTextView textError) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.textError = textError;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; when attachToParent is true it is added with addView, so
    // passing true with a null parent throws.
    View root = inflater.inflate(R.layout.item_content_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentErrorBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.buttonRefresh;
      MaterialButton buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.textError;
      MaterialTextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // Reached only once both lookups succeed; the root must be a LinearLayoutCompat or the cast
      // throws.
      return new ItemContentErrorBinding((LinearLayoutCompat) rootView, buttonRefresh, textError);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; id
    // here is always one of the R.id values assigned just before a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
