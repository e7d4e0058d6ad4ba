/*
 * Maps the list_item_user layout onto an object whose fields point straight at its child views, so
 * list code can fill a user row without repeated lookups. Both inflate methods build the view tree
 * and then hand it to bind, and bind can also be called on a view inflated elsewhere. bind checks
 * seventeen children by resource ID in a fixed order and throws on the first one that is absent,
 * naming it. An instance therefore exists only when every field is non-null, and all fields are
 * final and set once in the private constructor.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

/**
 * Row binding whose public fields callers read after bind succeeds; it keeps no other state and
 * does no work of its own.
 */
public final class ListItemUserBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNewPatientDescription;

  @NonNull
  public final LinearLayout btnAddNewPatient;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView imageView11;

  @NonNull
  public final AppCompatImageView imageView12;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imgHospital;

  @NonNull
  public final AppCompatImageView imgTypeUser;

  @NonNull
  public final ImageButton ivCheckProfile;

  @NonNull
  public final LinearLayout linearLayout8;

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
  public final TextView textTypeUser;

  @NonNull
  public final TextView textView31;

  /**
   * Private so that bind is the only way to build one; by the time it runs, bind has already
   * checked every argument for null.
   */
  private ListItemUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNewPatientDescription, @NonNull LinearLayout btnAddNewPatient,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView imageView11,
      @NonNull AppCompatImageView imageView12, @NonNull AppCompatImageView imageView4,
      @NonNull AppCompatImageView imgHospital, @NonNull AppCompatImageView imgTypeUser,
      @NonNull ImageButton ivCheckProfile, @NonNull LinearLayout linearLayout8,
      @NonNull TextView textActive, @NonNull TextView textHospitalName,
      @NonNull TextView textInicial, @NonNull TextView textLogin, @NonNull TextView textName,
      @NonNull TextView textTypeUser, @NonNull TextView textView31) {
    this.rootView = rootView;
    this.addNewPatientDescription = addNewPatientDescription;
    this.btnAddNewPatient = btnAddNewPatient;
    this.cardView = cardView;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView4 = imageView4;
    this.imgHospital = imgHospital;
    this.imgTypeUser = imgTypeUser;
    this.ivCheckProfile = ivCheckProfile;
    this.linearLayout8 = linearLayout8;
    this.textActive = textActive;
    this.textHospitalName = textHospitalName;
    this.textInicial = textInicial;
    this.textLogin = textLogin;
    this.textName = textName;
    this.textTypeUser = textTypeUser;
    this.textView31 = textView31;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, so this is the row view a caller places in a list or
    // parent.
    return rootView;
  }

  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has nothing to build layout params from and the root's
    // layout_ attributes are dropped until a parent assigns its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the returned view is the layout root that bind
    // needs; with true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.list_item_user, parent, false);
    // Attaching is done by hand after inflation; passing true with a null parent throws
    // NullPointerException at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id. A miss breaks out of this labelled block with id
    // still naming that view, while full success returns from inside and never reaches the throw
    // below.
    missingId: {
      id = R.id.addNewPatientDescription;
      // Looks the ID up under rootView; a null result is what sends control to the error path.
      TextView addNewPatientDescription = ViewBindings.findChildViewById(rootView, id);
      if (addNewPatientDescription == null) {
        break missingId;
      }

      id = R.id.btnAddNewPatient;
      LinearLayout btnAddNewPatient = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewPatient == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView11;
      AppCompatImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      AppCompatImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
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

      id = R.id.ivCheckProfile;
      ImageButton ivCheckProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckProfile == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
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

      id = R.id.textTypeUser;
      TextView textTypeUser = ViewBindings.findChildViewById(rootView, id);
      if (textTypeUser == null) {
        break missingId;
      }

      // Last check, so reaching the return means all seventeen views were found.
      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new ListItemUserBinding((ConstraintLayout) rootView, addNewPatientDescription,
          btnAddNewPatient, cardView, imageView11, imageView12, imageView4, imgHospital,
          imgTypeUser, ivCheckProfile, linearLayout8, textActive, textHospitalName, textInicial,
          textLogin, textName, textTypeUser, textView31);
    }
    // Turns the numeric ID into its resource name so the message says which view is absent; for
    // example, a missing cardView leaves id as R.id.cardView and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null so the @NonNull contract of bind holds for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
