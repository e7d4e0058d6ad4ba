/*
 * Binds the fragment_amb_prescription_details layout, rooted at a LinearLayoutCompat, to five
 * typed views: two MaterialButtons, a nested LinearLayoutCompat, a RecyclerView and an AppToolbar.
 * Callers either inflate, which creates the tree without attaching it and then binds it, or pass
 * an existing tree to bind. bind searches each id in turn and constructs the binding only when all
 * exist, so every public field of a returned instance is non-null. The first absent id ends the
 * search and is named in a NullPointerException.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class FragmentAmbPrescriptionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnPrescriptionCancel;

  @NonNull
  public final MaterialButton btnPrescriptionComplete;

  @NonNull
  public final LinearLayoutCompat llActionsBlock;

  @NonNull
  public final RecyclerView rvDetailsContent;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * Reached only through bind, after each of the five views has been found.
   */
  private FragmentAmbPrescriptionDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnPrescriptionCancel,
      @NonNull MaterialButton btnPrescriptionComplete,
      @NonNull LinearLayoutCompat llActionsBlock, @NonNull RecyclerView rvDetailsContent,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.btnPrescriptionCancel = btnPrescriptionCancel;
    this.btnPrescriptionComplete = btnPrescriptionComplete;
    this.llActionsBlock = llActionsBlock;
    this.rvDetailsContent = rvDetailsContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAmbPrescriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added to any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmbPrescriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind expects rather than
    // parent. Manual attachment follows, and it requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_amb_prescription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmbPrescriptionDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a break out of this block carries the
    // failing id to the error path below.
    missingId: {
      id = R.id.btnPrescriptionCancel;
      MaterialButton btnPrescriptionCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPrescriptionCancel == null) {
        break missingId;
      }

      id = R.id.btnPrescriptionComplete;
      MaterialButton btnPrescriptionComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnPrescriptionComplete == null) {
        break missingId;
      }

      // A nested container is found by id like any other view. findChildViewById searches at any
      // depth below rootView, so llActionsBlock need not be a direct child of the root.
      id = R.id.llActionsBlock;
      LinearLayoutCompat llActionsBlock = ViewBindings.findChildViewById(rootView, id);
      if (llActionsBlock == null) {
        break missingId;
      }

      id = R.id.rvDetailsContent;
      RecyclerView rvDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailsContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after the fifth lookup succeeds. The root is cast last, so a wrong root type
      // shows up as a ClassCastException, not as a missing id.
      return new FragmentAmbPrescriptionDetailsBinding((LinearLayoutCompat) rootView,
          btnPrescriptionCancel, btnPrescriptionComplete, llActionsBlock, rvDetailsContent,
          toolbar);
    }
    // For example, if both buttons and llActionsBlock exist but rvDetailsContent does not, id is
    // R.id.rvDetailsContent. The message then names that id's resource, and toolbar is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
