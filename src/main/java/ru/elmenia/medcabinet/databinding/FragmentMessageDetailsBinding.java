/*
 * Binds the fragment_message_details layout, whose root is a LinearLayoutCompat, to fields for a
 * toolbar, a scroll view, two text views and an included error block. The error block is wrapped
 * in its own ItemContentErrorBinding. inflate builds the tree and hands it to bind. bind checks
 * the ids in order and throws on the first missing one; otherwise it calls the private constructor
 * with everything it found.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class FragmentMessageDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Unlike the other fields, this is a nested binding rather than a view; its root is the view
   * found under the contentError id.
   */
  @NonNull
  public final ItemContentErrorBinding contentError;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final MaterialTextView tvText;

  @NonNull
  public final MaterialTextView tvTitle;

  private FragmentMessageDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ItemContentErrorBinding contentError, @NonNull ScrollView svContent,
      @NonNull AppToolbar toolbar, @NonNull MaterialTextView tvText,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.contentError = contentError;
    this.svContent = svContent;
    this.toolbar = toolbar;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than inflate's own flag keeps root the layout's root
    // instead of the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_message_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.contentError;
      // This lookup is typed as a plain View because only the nested binding depends on the
      // concrete type.
      View contentError = ViewBindings.findChildViewById(rootView, id);
      if (contentError == null) {
        break missingId;
      }
      // The nested bind runs before svContent and the later ids are checked, so an exception from
      // it leaves this method ahead of any later missing view.
      ItemContentErrorBinding binding_contentError = ItemContentErrorBinding.bind(contentError);

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvText;
      MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayoutCompat, otherwise this cast throws
      // ClassCastException.
      return new FragmentMessageDetailsBinding((LinearLayoutCompat) rootView, binding_contentError,
          svContent, toolbar, tvText, tvTitle);
    }
    // Here id holds the first missing id, for example R.id.toolbar when contentError and svContent
    // were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
