/*
 * Binds the document viewer layout, R.layout.fragment_treat_place_document_viewer. It exposes a
 * chip group inside a horizontal scroll view, a frame container for the document, a
 * save-attachments icon and a toolbar under a LinearLayoutCompat root. inflate always goes through
 * bind, so a layout lacking any of the five ids fails at inflate time with an exception naming
 * that id.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class FragmentTreatPlaceDocumentViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final FrameLayout flDocumentContainer;

  @NonNull
  public final HorizontalScrollView hsvList;

  @NonNull
  public final AppCompatImageView ivSaveAttachments;

  @NonNull
  public final AppToolbar toolbar;

  private FragmentTreatPlaceDocumentViewerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ChipGroup chipGroup, @NonNull FrameLayout flDocumentContainer,
      @NonNull HorizontalScrollView hsvList, @NonNull AppCompatImageView ivSaveAttachments,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.flDocumentContainer = flDocumentContainer;
    this.hsvList = hsvList;
    this.ivSaveAttachments = ivSaveAttachments;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTreatPlaceDocumentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTreatPlaceDocumentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false makes the call return the layout root, which bind
    // needs. Attaching, if requested, happens separately below.
    View root = inflater.inflate(R.layout.fragment_treat_place_document_viewer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTreatPlaceDocumentViewerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      // The lookups run in declaration order and stop at the first miss. For example, if both
      // hsvList and toolbar are absent, only hsvList is reported, because its lookup comes
      // earlier.
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.flDocumentContainer;
      FrameLayout flDocumentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDocumentContainer == null) {
        break missingId;
      }

      id = R.id.hsvList;
      HorizontalScrollView hsvList = ViewBindings.findChildViewById(rootView, id);
      if (hsvList == null) {
        break missingId;
      }

      id = R.id.ivSaveAttachments;
      AppCompatImageView ivSaveAttachments = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveAttachments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This point is reached only when all five lookups succeeded. The cast requires the root
      // view passed to bind to be a LinearLayoutCompat.
      return new FragmentTreatPlaceDocumentViewerBinding((LinearLayoutCompat) rootView, chipGroup,
          flDocumentContainer, hsvList, ivSaveAttachments, toolbar);
    }
    // The id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
