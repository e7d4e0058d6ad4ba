/*
 * Binds the fragment_amb_prescription_reminder_details layout, rooted at a LinearLayoutCompat, to
 * six typed views: a MaterialButton, two FrameLayouts, an AppCompatImageView, a RecyclerView and
 * an AppToolbar. The inflate overloads create the tree and pass it to bind, and bind may also be
 * given a tree inflated elsewhere. bind looks up each id in a fixed order, stops at the first one
 * not found and throws a NullPointerException with that id's resource name. Only when all six
 * exist does it cast the root and call the private constructor.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class FragmentAmbPrescriptionReminderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnEditReminders;

  @NonNull
  public final FrameLayout flRemove;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final AppCompatImageView ivRemove;

  @NonNull
  public final RecyclerView rvReminderContent;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * Private, so each instance comes from bind with all six views already confirmed present.
   */
  private FragmentAmbPrescriptionReminderDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnEditReminders, @NonNull FrameLayout flRemove,
      @NonNull FrameLayout flToolbar, @NonNull AppCompatImageView ivRemove,
      @NonNull RecyclerView rvReminderContent, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.btnEditReminders = btnEditReminders;
    this.flRemove = flRemove;
    this.flToolbar = flToolbar;
    this.ivRemove = ivRemove;
    this.rvReminderContent = rvReminderContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAmbPrescriptionReminderDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the returned root must be added to a hierarchy by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmbPrescriptionReminderDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back this layout's root, not parent. Attaching,
    // if requested, is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_amb_prescription_reminder_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmbPrescriptionReminderDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives a single exit for every failed lookup. Because id is updated before
    // each search, it identifies which view broke the chain.
    missingId: {
      id = R.id.btnEditReminders;
      MaterialButton btnEditReminders = ViewBindings.findChildViewById(rootView, id);
      if (btnEditReminders == null) {
        break missingId;
      }

      id = R.id.flRemove;
      FrameLayout flRemove = ViewBindings.findChildViewById(rootView, id);
      if (flRemove == null) {
        break missingId;
      }

      id = R.id.flToolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      // ivRemove and flRemove are searched independently by id. findChildViewById looks at any
      // depth below rootView, so the check is whether each id exists, not where it sits.
      id = R.id.ivRemove;
      AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.rvReminderContent;
      RecyclerView rvReminderContent = ViewBindings.findChildViewById(rootView, id);
      if (rvReminderContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires a LinearLayoutCompat root
      // and otherwise throws a ClassCastException.
      return new FragmentAmbPrescriptionReminderDetailsBinding((LinearLayoutCompat) rootView,
          btnEditReminders, flRemove, flToolbar, ivRemove, rvReminderContent, toolbar);
    }
    // For example, when btnEditReminders and flRemove are present but flToolbar is absent, id is
    // R.id.flToolbar. Its full resource name goes into the message, and the remaining three ids
    // are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
