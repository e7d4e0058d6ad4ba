/*
 * Holds typed references to the views of the treat place details screen. The references cover the
 * root LinearLayoutCompat, a toolbar, a save-attachments icon, a scroll view, a description text,
 * an attachments RecyclerView and a nested binding for the error content. Both inflate overloads
 * inflate R.layout.fragment_treat_place_details and pass the root to bind. bind looks up every
 * required child by id in a fixed order and either builds the binding or throws, naming the first
 * id it could not find.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class FragmentTreatPlaceDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayoutCompat, so callers get the
   * concrete layout type without casting.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Unlike the other fields, this is a nested binding rather than a plain view; it is built from
   * the view found under R.id.contentError.
   */
  @NonNull
  public final ItemContentErrorBinding contentError;

  @NonNull
  public final AppCompatImageView ivSaveAttachments;

  @NonNull
  public final RecyclerView rvAttachments;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final MaterialTextView tvDescription;

  /**
   * The constructor is private, so instances only come from bind, after every lookup has returned
   * a non-null view.
   */
  private FragmentTreatPlaceDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ItemContentErrorBinding contentError,
      @NonNull AppCompatImageView ivSaveAttachments, @NonNull RecyclerView rvAttachments,
      @NonNull NestedScrollView svContent, @NonNull AppToolbar toolbar,
      @NonNull MaterialTextView tvDescription) {
    this.rootView = rootView;
    this.contentError = contentError;
    this.ivSaveAttachments = ivSaveAttachments;
    this.rvAttachments = rvAttachments;
    this.svContent = svContent;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTreatPlaceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTreatPlaceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns the inflated layout root itself
    // rather than the parent; the parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_treat_place_details, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTreatPlaceDetailsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      // The id is assigned before each lookup so that, after a break, it still names the view that
      // was not found.
      id = R.id.contentError;
      View contentError = ViewBindings.findChildViewById(rootView, id);
      if (contentError == null) {
        break missingId;
      }
      // The found view is handed straight to the nested binding's own bind, which wraps that
      // included layout's children.
      ItemContentErrorBinding binding_contentError = ItemContentErrorBinding.bind(contentError);

      id = R.id.ivSaveAttachments;
      AppCompatImageView ivSaveAttachments = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveAttachments == null) {
        break missingId;
      }

      id = R.id.rvAttachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayoutCompat; a root of another type passed
      // to bind fails here with a ClassCastException.
      return new FragmentTreatPlaceDetailsBinding((LinearLayoutCompat) rootView,
          binding_contentError, ivSaveAttachments, rvAttachments, svContent, toolbar, tvDescription
          );
    }
    // getResourceName turns the numeric id into its "package:id/name" form for the message. For
    // example, a layout without the toolbar produces a message that ends in "id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
