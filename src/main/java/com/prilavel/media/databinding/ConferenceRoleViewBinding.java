/*
 * Wraps the inflated conference role layout and keeps direct references to its three
 * RelativeLayout buttons, a remark icon, and a status icon and text. Both inflate overloads end in
 * bind. Callers can also pass an already inflated view straight to bind. bind resolves every child
 * id once, and the public final fields then stay fixed for the life of the binding.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ConferenceRoleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnGoPodium;

  @NonNull
  public final RelativeLayout btnLeavePodium;

  @NonNull
  public final RelativeLayout btnReplica;

  @NonNull
  public final ImageView icRemark;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  private ConferenceRoleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnGoPodium, @NonNull RelativeLayout btnLeavePodium,
      @NonNull RelativeLayout btnReplica, @NonNull ImageView icRemark,
      @NonNull ImageView statusIcon, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.btnGoPodium = btnGoPodium;
    this.btnLeavePodium = btnLeavePodium;
    this.btnReplica = btnReplica;
    this.icRemark = icRemark;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceRoleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceRoleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching is done by the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.conference_role_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceRoleViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. For example, if btn_go_podium is found but btn_leave_podium is
    // not, id still holds R.id.btn_leave_podium at the break, and the ids after it are never
    // checked.
    missingId: {
      id = R.id.btn_go_podium;
      RelativeLayout btnGoPodium = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPodium == null) {
        break missingId;
      }

      id = R.id.btn_leave_podium;
      RelativeLayout btnLeavePodium = ViewBindings.findChildViewById(rootView, id);
      if (btnLeavePodium == null) {
        break missingId;
      }

      id = R.id.btn_replica;
      RelativeLayout btnReplica = ViewBindings.findChildViewById(rootView, id);
      if (btnReplica == null) {
        break missingId;
      }

      id = R.id.ic_remark;
      ImageView icRemark = ViewBindings.findChildViewById(rootView, id);
      if (icRemark == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new ConferenceRoleViewBinding((ConstraintLayout) rootView, btnGoPodium,
          btnLeavePodium, btnReplica, icRemark, statusIcon, statusText);
    }
    // Turns the numeric id left by the break into its resource name, so the exception identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
