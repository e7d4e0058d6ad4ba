/*
 * Binds the fragment_direction_details layout to typed fields: the inflate overloads create the
 * view tree and hand its root to bind, which looks up btnMakeAppointment, rvDetailsContent and
 * toolbar beneath it. Only when all three are found does bind build the object; the first absent
 * one ends the lookups and is reported by name in a NullPointerException. The fields are final and
 * set only in the constructor, so a binding refers to the views of the one tree it was built from.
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

public final class FragmentDirectionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnMakeAppointment;

  @NonNull
  public final RecyclerView rvDetailsContent;

  @NonNull
  public final AppToolbar toolbar;

  private FragmentDirectionDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnMakeAppointment, @NonNull RecyclerView rvDetailsContent,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.btnMakeAppointment = btnMakeAppointment;
    this.rvDetailsContent = rvDetailsContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent without
    // being added; the next step adds it when asked.
    View root = inflater.inflate(R.layout.fragment_direction_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectionDetailsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Lookup order is button, list, toolbar; with several ids absent, only the first in that order
    // is reported.
    missingId: {
      id = R.id.btnMakeAppointment;
      MaterialButton btnMakeAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeAppointment == null) {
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

      // The root is cast to LinearLayoutCompat, so the layout's top element must be of that type.
      return new FragmentDirectionDetailsBinding((LinearLayoutCompat) rootView,
          btnMakeAppointment, rvDetailsContent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
