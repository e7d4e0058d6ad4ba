/*
 * Binds the views of the fragment_tonometer_auto_measurement layout to typed fields. inflate
 * creates the layout and passes the new root to bind. bind looks up all eight required children by
 * id and builds the binding only when every one is found. Otherwise it throws a
 * NullPointerException that names the first missing id. The included measurementHelpLayout is held
 * as its own binding object rather than as a plain view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class FragmentTonometerAutoMeasurementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final AppCompatImageView ivStatusIcon;

  @NonNull
  public final LinearLayoutCompat llMeasurementContent;

  @NonNull
  public final LinearLayoutCompat llMeasurementStatus;

  /**
   * Holds what LayoutTonometerMeasurementHelpBinding.bind returned for the view with id
   * measurementHelpLayout, not that view itself.
   */
  @NonNull
  public final LayoutTonometerMeasurementHelpBinding measurementHelpLayout;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final MaterialTextView tvStatusText;

  /**
   * Only bind calls this, after every lookup has succeeded. btnAction and btnClose share a type,
   * as do the two LinearLayoutCompat arguments, so swapping either pair in the call still compiles
   * but binds the wrong views.
   */
  private FragmentTonometerAutoMeasurementBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull MaterialButton btnClose,
      @NonNull AppCompatImageView ivStatusIcon, @NonNull LinearLayoutCompat llMeasurementContent,
      @NonNull LinearLayoutCompat llMeasurementStatus,
      @NonNull LayoutTonometerMeasurementHelpBinding measurementHelpLayout,
      @NonNull AppToolbar toolbar, @NonNull MaterialTextView tvStatusText) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnClose = btnClose;
    this.ivStatusIcon = ivStatusIcon;
    this.llMeasurementContent = llMeasurementContent;
    this.llMeasurementStatus = llMeasurementStatus;
    this.measurementHelpLayout = measurementHelpLayout;
    this.toolbar = toolbar;
    this.tvStatusText = tvStatusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTonometerAutoMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTonometerAutoMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate returns the parent instead of the new root when it
    // attaches, and bind needs the root. A true attachToParent needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tonometer_auto_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTonometerAutoMeasurementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAction;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // A view with this id but another class fails the implicit cast with ClassCastException and
      // never reaches the missing-id message.
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivStatusIcon;
      AppCompatImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.llMeasurementContent;
      LinearLayoutCompat llMeasurementContent = ViewBindings.findChildViewById(rootView, id);
      if (llMeasurementContent == null) {
        break missingId;
      }

      id = R.id.llMeasurementStatus;
      LinearLayoutCompat llMeasurementStatus = ViewBindings.findChildViewById(rootView, id);
      if (llMeasurementStatus == null) {
        break missingId;
      }

      id = R.id.measurementHelpLayout;
      View measurementHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (measurementHelpLayout == null) {
        break missingId;
      }
      // Runs before toolbar and tvStatusText are looked up, so an exception thrown by this nested
      // bind comes ahead of a later missing id.
      LayoutTonometerMeasurementHelpBinding binding_measurementHelpLayout = LayoutTonometerMeasurementHelpBinding.bind(measurementHelpLayout);

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvStatusText;
      MaterialTextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException if the root
      // passed to bind is not a FrameLayout.
      return new FragmentTonometerAutoMeasurementBinding((FrameLayout) rootView, btnAction, btnClose,
          ivStatusIcon, llMeasurementContent, llMeasurementStatus, binding_measurementHelpLayout,
          toolbar, tvStatusText);
    }
    // Example: if btnAction is present but btnClose is absent, id still holds R.id.btnClose at the
    // break. The message then ends with a name of the form package:id/btnClose, and the later ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
