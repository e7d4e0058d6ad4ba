/*
 * Binds the 29 child views of the fragment_tonometer_manual_measurement layout to typed fields.
 * inflate builds the layout under an optional parent and passes the new root to bind. bind looks
 * the ids up one by one in alphabetical field order. Only when all are present does it cast the
 * root to LinearLayoutCompat and call the private constructor. The first id not found ends the
 * search and is reported by resource name in a NullPointerException, so a layout missing several
 * views names only one of them per run.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class FragmentTonometerManualMeasurementBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Both auto-complete fields sit beside matching iv, ll and til fields for ArmType and
   * BodyPosition. The binding only stores them and attaches no adapter or listener.
   */
  @NonNull
  public final MaterialAutoCompleteTextView atArmType;

  @NonNull
  public final MaterialAutoCompleteTextView atBodyPosition;

  @NonNull
  public final MaterialButton btnAddMeasurement;

  @NonNull
  public final MaterialButton btnRepeatMeasurement;

  /**
   * These are four edit fields. The binding stores the views only and reads or checks none of
   * their text.
   */
  @NonNull
  public final TextInputEditText etHasArrhythmia;

  @NonNull
  public final TextInputEditText etHeartRate;

  @NonNull
  public final TextInputEditText etLowerPressure;

  @NonNull
  public final TextInputEditText etUpperPressure;

  /**
   * The image fields and the iv fields are all AppCompatImageView and differ only by id, so using
   * the wrong one compiles but changes a different view.
   */
  @NonNull
  public final AppCompatImageView imageHasArrhythmia;

  @NonNull
  public final AppCompatImageView imageHeartRate;

  @NonNull
  public final AppCompatImageView imageLowerPressure;

  @NonNull
  public final AppCompatImageView imageUpperPressure;

  @NonNull
  public final AppCompatImageView ivArmType;

  @NonNull
  public final AppCompatImageView ivBodyPosition;

  /**
   * These are six LinearLayoutCompat rows, one each for ArmType, BodyPosition, HasArrhythmia,
   * HeartRate, LowerPressure and UpperPressure, matching the names used by the other field groups.
   */
  @NonNull
  public final LinearLayoutCompat llArmType;

  @NonNull
  public final LinearLayoutCompat llBodyPosition;

  @NonNull
  public final LinearLayoutCompat llHasArrhythmia;

  @NonNull
  public final LinearLayoutCompat llHeartRate;

  @NonNull
  public final LinearLayoutCompat llLowerPressure;

  @NonNull
  public final LinearLayoutCompat llUpperPressure;

  /**
   * The two radio buttons and rgArrhythmia are each found separately from rootView. The binding
   * does not check that the buttons sit inside that group, and it does not set which one is
   * checked.
   */
  @NonNull
  public final MaterialRadioButton rbHasArrhythmia;

  @NonNull
  public final MaterialRadioButton rbNotArrhythmia;

  @NonNull
  public final RadioGroup rgArrhythmia;

  /**
   * These are five TextInputLayout fields. The heart rate and both pressure fields pair by name
   * with an et field, and the other two pair with the at fields. etHasArrhythmia has no til
   * counterpart here.
   */
  @NonNull
  public final TextInputLayout tilArmType;

  @NonNull
  public final TextInputLayout tilBodyPosition;

  @NonNull
  public final TextInputLayout tilHeartRate;

  @NonNull
  public final TextInputLayout tilLowerPressure;

  @NonNull
  public final TextInputLayout tilUpperPressure;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * Takes 30 arguments, and only bind calls it. Long runs of arguments share a type: four
   * TextInputEditText, six AppCompatImageView, six LinearLayoutCompat and five TextInputLayout. An
   * argument shifted within one of these runs still compiles, but the fields then point at the
   * wrong views.
   */
  private FragmentTonometerManualMeasurementBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialAutoCompleteTextView atArmType,
      @NonNull MaterialAutoCompleteTextView atBodyPosition,
      @NonNull MaterialButton btnAddMeasurement, @NonNull MaterialButton btnRepeatMeasurement,
      @NonNull TextInputEditText etHasArrhythmia, @NonNull TextInputEditText etHeartRate,
      @NonNull TextInputEditText etLowerPressure, @NonNull TextInputEditText etUpperPressure,
      @NonNull AppCompatImageView imageHasArrhythmia, @NonNull AppCompatImageView imageHeartRate,
      @NonNull AppCompatImageView imageLowerPressure, @NonNull AppCompatImageView imageUpperPressure,
      @NonNull AppCompatImageView ivArmType, @NonNull AppCompatImageView ivBodyPosition,
      @NonNull LinearLayoutCompat llArmType, @NonNull LinearLayoutCompat llBodyPosition,
      @NonNull LinearLayoutCompat llHasArrhythmia, @NonNull LinearLayoutCompat llHeartRate,
      @NonNull LinearLayoutCompat llLowerPressure, @NonNull LinearLayoutCompat llUpperPressure,
      @NonNull MaterialRadioButton rbHasArrhythmia, @NonNull MaterialRadioButton rbNotArrhythmia,
      @NonNull RadioGroup rgArrhythmia, @NonNull TextInputLayout tilArmType,
      @NonNull TextInputLayout tilBodyPosition, @NonNull TextInputLayout tilHeartRate,
      @NonNull TextInputLayout tilLowerPressure, @NonNull TextInputLayout tilUpperPressure,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.atArmType = atArmType;
    this.atBodyPosition = atBodyPosition;
    this.btnAddMeasurement = btnAddMeasurement;
    this.btnRepeatMeasurement = btnRepeatMeasurement;
    this.etHasArrhythmia = etHasArrhythmia;
    this.etHeartRate = etHeartRate;
    this.etLowerPressure = etLowerPressure;
    this.etUpperPressure = etUpperPressure;
    this.imageHasArrhythmia = imageHasArrhythmia;
    this.imageHeartRate = imageHeartRate;
    this.imageLowerPressure = imageLowerPressure;
    this.imageUpperPressure = imageUpperPressure;
    this.ivArmType = ivArmType;
    this.ivBodyPosition = ivBodyPosition;
    this.llArmType = llArmType;
    this.llBodyPosition = llBodyPosition;
    this.llHasArrhythmia = llHasArrhythmia;
    this.llHeartRate = llHeartRate;
    this.llLowerPressure = llLowerPressure;
    this.llUpperPressure = llUpperPressure;
    this.rbHasArrhythmia = rbHasArrhythmia;
    this.rbNotArrhythmia = rbNotArrhythmia;
    this.rgArrhythmia = rgArrhythmia;
    this.tilArmType = tilArmType;
    this.tilBodyPosition = tilBodyPosition;
    this.tilHeartRate = tilHeartRate;
    this.tilLowerPressure = tilLowerPressure;
    this.tilUpperPressure = tilUpperPressure;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTonometerManualMeasurementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so layout_ attributes
    // on the root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTonometerManualMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent, which
    // bind needs. When attachToParent is true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tonometer_manual_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTonometerManualMeasurementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.atArmType;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no id matches. A match of another class fails the implicit generic cast with
      // ClassCastException rather than reaching the missing-id message.
      MaterialAutoCompleteTextView atArmType = ViewBindings.findChildViewById(rootView, id);
      if (atArmType == null) {
        break missingId;
      }

      id = R.id.atBodyPosition;
      MaterialAutoCompleteTextView atBodyPosition = ViewBindings.findChildViewById(rootView, id);
      if (atBodyPosition == null) {
        break missingId;
      }

      id = R.id.btnAddMeasurement;
      MaterialButton btnAddMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMeasurement == null) {
        break missingId;
      }

      id = R.id.btnRepeatMeasurement;
      MaterialButton btnRepeatMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatMeasurement == null) {
        break missingId;
      }

      // Each step writes id before its lookup, so at any break id names exactly the view that was
      // not found.
      id = R.id.etHasArrhythmia;
      TextInputEditText etHasArrhythmia = ViewBindings.findChildViewById(rootView, id);
      if (etHasArrhythmia == null) {
        break missingId;
      }

      id = R.id.etHeartRate;
      TextInputEditText etHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (etHeartRate == null) {
        break missingId;
      }

      id = R.id.etLowerPressure;
      TextInputEditText etLowerPressure = ViewBindings.findChildViewById(rootView, id);
      if (etLowerPressure == null) {
        break missingId;
      }

      id = R.id.etUpperPressure;
      TextInputEditText etUpperPressure = ViewBindings.findChildViewById(rootView, id);
      if (etUpperPressure == null) {
        break missingId;
      }

      id = R.id.imageHasArrhythmia;
      AppCompatImageView imageHasArrhythmia = ViewBindings.findChildViewById(rootView, id);
      if (imageHasArrhythmia == null) {
        break missingId;
      }

      id = R.id.imageHeartRate;
      AppCompatImageView imageHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (imageHeartRate == null) {
        break missingId;
      }

      id = R.id.imageLowerPressure;
      AppCompatImageView imageLowerPressure = ViewBindings.findChildViewById(rootView, id);
      if (imageLowerPressure == null) {
        break missingId;
      }

      id = R.id.imageUpperPressure;
      AppCompatImageView imageUpperPressure = ViewBindings.findChildViewById(rootView, id);
      if (imageUpperPressure == null) {
        break missingId;
      }

      id = R.id.ivArmType;
      AppCompatImageView ivArmType = ViewBindings.findChildViewById(rootView, id);
      if (ivArmType == null) {
        break missingId;
      }

      id = R.id.ivBodyPosition;
      AppCompatImageView ivBodyPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivBodyPosition == null) {
        break missingId;
      }

      id = R.id.llArmType;
      LinearLayoutCompat llArmType = ViewBindings.findChildViewById(rootView, id);
      if (llArmType == null) {
        break missingId;
      }

      id = R.id.llBodyPosition;
      LinearLayoutCompat llBodyPosition = ViewBindings.findChildViewById(rootView, id);
      if (llBodyPosition == null) {
        break missingId;
      }

      id = R.id.llHasArrhythmia;
      LinearLayoutCompat llHasArrhythmia = ViewBindings.findChildViewById(rootView, id);
      if (llHasArrhythmia == null) {
        break missingId;
      }

      id = R.id.llHeartRate;
      LinearLayoutCompat llHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (llHeartRate == null) {
        break missingId;
      }

      id = R.id.llLowerPressure;
      LinearLayoutCompat llLowerPressure = ViewBindings.findChildViewById(rootView, id);
      if (llLowerPressure == null) {
        break missingId;
      }

      id = R.id.llUpperPressure;
      LinearLayoutCompat llUpperPressure = ViewBindings.findChildViewById(rootView, id);
      if (llUpperPressure == null) {
        break missingId;
      }

      // Lookups follow alphabetical order, not layout nesting. If several of these ids are gone,
      // the one reported is whichever comes first here, for example rbHasArrhythmia ahead of
      // rgArrhythmia.
      id = R.id.rbHasArrhythmia;
      MaterialRadioButton rbHasArrhythmia = ViewBindings.findChildViewById(rootView, id);
      if (rbHasArrhythmia == null) {
        break missingId;
      }

      id = R.id.rbNotArrhythmia;
      MaterialRadioButton rbNotArrhythmia = ViewBindings.findChildViewById(rootView, id);
      if (rbNotArrhythmia == null) {
        break missingId;
      }

      id = R.id.rgArrhythmia;
      RadioGroup rgArrhythmia = ViewBindings.findChildViewById(rootView, id);
      if (rgArrhythmia == null) {
        break missingId;
      }

      id = R.id.tilArmType;
      TextInputLayout tilArmType = ViewBindings.findChildViewById(rootView, id);
      if (tilArmType == null) {
        break missingId;
      }

      id = R.id.tilBodyPosition;
      TextInputLayout tilBodyPosition = ViewBindings.findChildViewById(rootView, id);
      if (tilBodyPosition == null) {
        break missingId;
      }

      id = R.id.tilHeartRate;
      TextInputLayout tilHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tilHeartRate == null) {
        break missingId;
      }

      id = R.id.tilLowerPressure;
      TextInputLayout tilLowerPressure = ViewBindings.findChildViewById(rootView, id);
      if (tilLowerPressure == null) {
        break missingId;
      }

      id = R.id.tilUpperPressure;
      TextInputLayout tilUpperPressure = ViewBindings.findChildViewById(rootView, id);
      if (tilUpperPressure == null) {
        break missingId;
      }

      // toolbar is the last id checked. If an earlier lookup has already failed, a missing toolbar
      // goes unreported.
      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all 29 lookups have succeeded. The cast throws ClassCastException if
      // the root passed to bind is not a LinearLayoutCompat, and the arguments must follow the
      // constructor's order exactly.
      return new FragmentTonometerManualMeasurementBinding((LinearLayoutCompat) rootView, atArmType,
          atBodyPosition, btnAddMeasurement, btnRepeatMeasurement, etHasArrhythmia, etHeartRate,
          etLowerPressure, etUpperPressure, imageHasArrhythmia, imageHeartRate, imageLowerPressure,
          imageUpperPressure, ivArmType, ivBodyPosition, llArmType, llBodyPosition, llHasArrhythmia,
          llHeartRate, llLowerPressure, llUpperPressure, rbHasArrhythmia, rbNotArrhythmia,
          rgArrhythmia, tilArmType, tilBodyPosition, tilHeartRate, tilLowerPressure,
          tilUpperPressure, toolbar);
    }
    // Example: if atArmType and atBodyPosition are found but btnAddMeasurement is not, the block
    // breaks with id equal to R.id.btnAddMeasurement. The message then reads Missing required view
    // with ID: followed by a name of the form package:id/btnAddMeasurement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
