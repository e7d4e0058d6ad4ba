/*
 * Gives typed access to the views of the list_item_user_with_patient layout, a user row that also
 * carries a nested RecyclerView of patients. inflate builds the tree from the layout resource and
 * passes its root to bind, which finds seventeen required children by ID in order. The first
 * absent child stops the lookup with a NullPointerException naming that ID. Nothing here sets an
 * adapter or layout manager on listPatients, so callers must configure the nested list themselves
 * after binding.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

/**
 * Holds final references to the row root and its children; it stores nothing else and reads no
 * data.
 */
public final class ListItemUserWithPatientBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNewPatientDescription;

  @NonNull
  public final LinearLayout btnAddNewPatient;

  @NonNull
  public final AppCompatImageView imageLogin;

  @NonNull
  public final AppCompatImageView imageView10;

  @NonNull
  public final AppCompatImageView imageView11;

  @NonNull
  public final AppCompatImageView imgHospital;

  @NonNull
  public final AppCompatImageView imgTypeUser;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final RecyclerView listPatients;

  @NonNull
  public final TextView textActive;

  @NonNull
  public final TextView textHospitalName;

  @NonNull
  public final TextView textInicial;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPatients;

  @NonNull
  public final TextView textTypeUser;

  @NonNull
  public final TextView textView20;

  /**
   * Reachable only through bind, which guarantees that none of the eighteen arguments is null.
   */
  private ListItemUserWithPatientBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNewPatientDescription, @NonNull LinearLayout btnAddNewPatient,
      @NonNull AppCompatImageView imageLogin, @NonNull AppCompatImageView imageView10,
      @NonNull AppCompatImageView imageView11, @NonNull AppCompatImageView imgHospital,
      @NonNull AppCompatImageView imgTypeUser, @NonNull LinearLayout linearLayout6,
      @NonNull RecyclerView listPatients, @NonNull TextView textActive,
      @NonNull TextView textHospitalName, @NonNull TextView textInicial,
      @NonNull TextView textLogin, @NonNull TextView textName, @NonNull TextView textPatients,
      @NonNull TextView textTypeUser, @NonNull TextView textView20) {
    this.rootView = rootView;
    this.addNewPatientDescription = addNewPatientDescription;
    this.btnAddNewPatient = btnAddNewPatient;
    this.imageLogin = imageLogin;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imgHospital = imgHospital;
    this.imgTypeUser = imgTypeUser;
    this.linearLayout6 = linearLayout6;
    this.listPatients = listPatients;
    this.textActive = textActive;
    this.textHospitalName = textHospitalName;
    this.textInicial = textInicial;
    this.textLogin = textLogin;
    this.textName = textName;
    this.textPatients = textPatients;
    this.textTypeUser = textTypeUser;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated or supplied root unchanged.
    return rootView;
  }

  @NonNull
  public static ListItemUserWithPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's own layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserWithPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false regardless of attachToParent so the result is the row root; attaching in
    // the inflater would return parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.list_item_user_with_patient, parent, false);
    // Done after inflation because of the false above; a null parent with attachToParent true
    // fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserWithPatientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is the single exit for failures: any null lookup breaks here with id
    // holding the ID that was not found.
    missingId: {
      id = R.id.addNewPatientDescription;
      // id is updated before each lookup, so the error message always names the view whose lookup
      // just failed.
      TextView addNewPatientDescription = ViewBindings.findChildViewById(rootView, id);
      if (addNewPatientDescription == null) {
        break missingId;
      }

      id = R.id.btnAddNewPatient;
      LinearLayout btnAddNewPatient = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewPatient == null) {
        break missingId;
      }

      id = R.id.imageLogin;
      AppCompatImageView imageLogin = ViewBindings.findChildViewById(rootView, id);
      if (imageLogin == null) {
        break missingId;
      }

      id = R.id.imageView10;
      AppCompatImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      AppCompatImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imgHospital;
      AppCompatImageView imgHospital = ViewBindings.findChildViewById(rootView, id);
      if (imgHospital == null) {
        break missingId;
      }

      id = R.id.imgTypeUser;
      AppCompatImageView imgTypeUser = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeUser == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      // Nested patient list; it is only found here, and its contents are left to the caller.
      id = R.id.listPatients;
      RecyclerView listPatients = ViewBindings.findChildViewById(rootView, id);
      if (listPatients == null) {
        break missingId;
      }

      id = R.id.textActive;
      TextView textActive = ViewBindings.findChildViewById(rootView, id);
      if (textActive == null) {
        break missingId;
      }

      id = R.id.textHospitalName;
      TextView textHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (textHospitalName == null) {
        break missingId;
      }

      id = R.id.textInicial;
      TextView textInicial = ViewBindings.findChildViewById(rootView, id);
      if (textInicial == null) {
        break missingId;
      }

      id = R.id.textLogin;
      TextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPatients;
      TextView textPatients = ViewBindings.findChildViewById(rootView, id);
      if (textPatients == null) {
        break missingId;
      }

      id = R.id.textTypeUser;
      TextView textTypeUser = ViewBindings.findChildViewById(rootView, id);
      if (textTypeUser == null) {
        break missingId;
      }

      // Final lookup; past it every child is present.
      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout and throws ClassCastException for any other root
      // type.
      return new ListItemUserWithPatientBinding((ConstraintLayout) rootView,
          addNewPatientDescription, btnAddNewPatient, imageLogin, imageView10, imageView11,
          imgHospital, imgTypeUser, linearLayout6, listPatients, textActive, textHospitalName,
          textInicial, textLogin, textName, textPatients, textTypeUser, textView20);
    }
    // Resolves the ID to its resource name, so a missing textPatients yields a message ending in
    // that name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the view's name is what a caller sees when the layout lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
