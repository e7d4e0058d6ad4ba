/*
 * Gives callers typed references to the views of the activity_setup_server_address layout: a save
 * button, an edit field inside a text input layout and a toolbar, under a LinearLayoutCompat root.
 * inflate creates the tree and passes its root to bind, which checks four ids in turn and throws
 * naming the first absent one.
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
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.R;

public final class ActivitySetupServerAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MainEditText etClinicUrl;

  @NonNull
  public final TextInputLayout tilClinicUrl;

  /**
   * Held as the AppToolbar view itself, not a nested binding, so bind does a plain lookup for it
   * with no second bind step.
   */
  @NonNull
  public final AppToolbar toolbar;

  private ActivitySetupServerAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnSave, @NonNull MainEditText etClinicUrl,
      @NonNull TextInputLayout tilClinicUrl, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etClinicUrl = etClinicUrl;
    this.tilClinicUrl = tilClinicUrl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupServerAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupServerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned for bind; attaching
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setup_server_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupServerAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etClinicUrl;
      // Typed as MainEditText, so the view with this id must be that class; another class fails
      // the assignment with ClassCastException rather than the null check.
      MainEditText etClinicUrl = ViewBindings.findChildViewById(rootView, id);
      if (etClinicUrl == null) {
        break missingId;
      }

      id = R.id.tilClinicUrl;
      TextInputLayout tilClinicUrl = ViewBindings.findChildViewById(rootView, id);
      if (tilClinicUrl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySetupServerAddressBinding((LinearLayoutCompat) rootView, btnSave,
          etClinicUrl, tilClinicUrl, toolbar);
    }
    // Reached only by a break: with btnSave present but etClinicUrl absent, id equals
    // R.id.etClinicUrl and the message ends with its resource name in package:id/etClinicUrl form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
