/*
 * Binds the service_details_activity layout: a ConstraintLayout holding a Button, a RecyclerView
 * and an included toolbar. bind finds the three by ID in order, then wraps the toolbar view in its
 * own LayoutToolbarBinding, so callers reach the toolbar's children through the toolbar field. A
 * missing view among the three throws with its resource name.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ServiceDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAppointment;

  @NonNull
  public final RecyclerView rvServiceContent;

  /**
   * A nested binding rather than a plain view, built by LayoutToolbarBinding.bind from the
   * included layout's root.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ServiceDetailsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAppointment, @NonNull RecyclerView rvServiceContent,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnAppointment = btnAppointment;
    this.rvServiceContent = rvServiceContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root; attaching, when requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.service_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceDetailsActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnAppointment;
      Button btnAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointment == null) {
        break missingId;
      }

      id = R.id.rvServiceContent;
      RecyclerView rvServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, since only the nested binding needs its concrete type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is found; exceptions from this call propagate unchanged,
      // because nothing here catches them.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The cast requires a ConstraintLayout root, or ClassCastException is thrown.
      return new ServiceDetailsActivityBinding((ConstraintLayout) rootView, btnAppointment,
          rvServiceContent, binding_toolbar);
    }
    // Reached only from a break, with id set to whichever of the three lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
