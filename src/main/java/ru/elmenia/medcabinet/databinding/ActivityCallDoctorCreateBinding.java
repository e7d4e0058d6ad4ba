/*
 * Collects the 27 required child views of the call-doctor creation form, plus its root
 * ConstraintLayout, into final fields of one binding object. Twenty-two of the fields form eleven
 * pairs of a TextInputLayout and a TextInputEditText. bind looks up each half of a pair on its
 * own, so either half missing aborts the whole bind. Both inflate overloads produce a root and
 * hand it to bind. bind checks the children in a fixed order, throws a NullPointerException naming
 * the first one it cannot find, and only then builds the object; the toolbar child becomes a
 * nested LayoutToolbarBinding rather than a view field.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.medcabinet.R;

/**
 * Instances can be obtained only through bind or inflate, because the constructor is private.
 */
public final class ActivityCallDoctorCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNewCallDoctor;

  @NonNull
  public final TextInputEditText addressEdit;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputEditText callReasonEdit;

  @NonNull
  public final TextInputLayout callReasonLayout;

  @NonNull
  public final TextInputEditText cityEdit;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText commentAddressEdit;

  @NonNull
  public final TextInputLayout commentAddressLayout;

  /**
   * commentLayout pairs with commentText, the one edit field whose name has no Edit suffix.
   */
  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final TextInputEditText commentText;

  /**
   * A framework Switch rather than an AppCompat or Material one; the view at this id must be that
   * class or a subclass of it for bind to succeed.
   */
  @NonNull
  public final Switch differentAddressSwitch;

  @NonNull
  public final TextInputEditText flatEdit;

  @NonNull
  public final TextInputLayout flatLayout;

  @NonNull
  public final TextInputEditText houseEdit;

  @NonNull
  public final TextInputLayout houseLayout;

  @NonNull
  public final TextInputEditText nameUserEdit;

  @NonNull
  public final TextInputLayout nameUserLayout;

  @NonNull
  public final TextInputEditText ownerEdit;

  @NonNull
  public final TextInputLayout ownerLayout;

  @NonNull
  public final TextInputEditText phoneEdit;

  @NonNull
  public final TextInputLayout phoneLayout;

  /**
   * Looked up directly from the root like every other view, not through smallCityContainer, so
   * nesting it inside that container does not change how it is found.
   */
  @NonNull
  public final AppCompatImageView smallCityCheckImg;

  @NonNull
  public final LinearLayout smallCityContainer;

  @NonNull
  public final TextInputEditText streetEdit;

  @NonNull
  public final TextInputLayout streetLayout;

  /**
   * Holds the nested toolbar binding, so the toolbar's views are reached through this field's own
   * members.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Takes the views in the same order bind finds them; the argument list is positional, so
   * swapping two arguments of the same type would compile but store the wrong views.
   */
  private ActivityCallDoctorCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNewCallDoctor, @NonNull TextInputEditText addressEdit,
      @NonNull TextInputLayout addressLayout, @NonNull TextInputEditText callReasonEdit,
      @NonNull TextInputLayout callReasonLayout, @NonNull TextInputEditText cityEdit,
      @NonNull TextInputLayout cityLayout, @NonNull TextInputEditText commentAddressEdit,
      @NonNull TextInputLayout commentAddressLayout, @NonNull TextInputLayout commentLayout,
      @NonNull TextInputEditText commentText, @NonNull Switch differentAddressSwitch,
      @NonNull TextInputEditText flatEdit, @NonNull TextInputLayout flatLayout,
      @NonNull TextInputEditText houseEdit, @NonNull TextInputLayout houseLayout,
      @NonNull TextInputEditText nameUserEdit, @NonNull TextInputLayout nameUserLayout,
      @NonNull TextInputEditText ownerEdit, @NonNull TextInputLayout ownerLayout,
      @NonNull TextInputEditText phoneEdit, @NonNull TextInputLayout phoneLayout,
      @NonNull AppCompatImageView smallCityCheckImg, @NonNull LinearLayout smallCityContainer,
      @NonNull TextInputEditText streetEdit, @NonNull TextInputLayout streetLayout,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.addNewCallDoctor = addNewCallDoctor;
    this.addressEdit = addressEdit;
    this.addressLayout = addressLayout;
    this.callReasonEdit = callReasonEdit;
    this.callReasonLayout = callReasonLayout;
    this.cityEdit = cityEdit;
    this.cityLayout = cityLayout;
    this.commentAddressEdit = commentAddressEdit;
    this.commentAddressLayout = commentAddressLayout;
    this.commentLayout = commentLayout;
    this.commentText = commentText;
    this.differentAddressSwitch = differentAddressSwitch;
    this.flatEdit = flatEdit;
    this.flatLayout = flatLayout;
    this.houseEdit = houseEdit;
    this.houseLayout = houseLayout;
    this.nameUserEdit = nameUserEdit;
    this.nameUserLayout = nameUserLayout;
    this.ownerEdit = ownerEdit;
    this.ownerLayout = ownerLayout;
    this.phoneEdit = phoneEdit;
    this.phoneLayout = phoneLayout;
    this.smallCityCheckImg = smallCityCheckImg;
    this.smallCityContainer = smallCityContainer;
    this.streetEdit = streetEdit;
    this.streetLayout = streetLayout;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the same view that was given to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the returned root.
   */
  @NonNull
  public static ActivityCallDoctorCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallDoctorCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by inflate, so root is always the inflated
    // layout and never the parent.
    View root = inflater.inflate(R.layout.activity_call_doctor_create, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallDoctorCreateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // In this labelled block, each failed lookup breaks out with id set to the view just searched
    // for, which skips the return, so control falls through to the throw after the block.
    missingId: {
      id = R.id.addNewCallDoctor;
      // Lookups run in a fixed order that starts here; if several views are missing, only the
      // first one in this order is reported.
      TextView addNewCallDoctor = ViewBindings.findChildViewById(rootView, id);
      if (addNewCallDoctor == null) {
        break missingId;
      }

      // An edit field and its layout are separate lookups under the root, so the edit is found by
      // id wherever it sits in the tree.
      id = R.id.addressEdit;
      TextInputEditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.callReasonEdit;
      TextInputEditText callReasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (callReasonEdit == null) {
        break missingId;
      }

      id = R.id.callReasonLayout;
      TextInputLayout callReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (callReasonLayout == null) {
        break missingId;
      }

      id = R.id.cityEdit;
      TextInputEditText cityEdit = ViewBindings.findChildViewById(rootView, id);
      if (cityEdit == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.commentAddressEdit;
      TextInputEditText commentAddressEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentAddressEdit == null) {
        break missingId;
      }

      id = R.id.commentAddressLayout;
      TextInputLayout commentAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentAddressLayout == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextInputEditText commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.differentAddressSwitch;
      // A view of another class at this id causes a ClassCastException on this assignment, not the
      // NullPointerException thrown for a missing view.
      Switch differentAddressSwitch = ViewBindings.findChildViewById(rootView, id);
      if (differentAddressSwitch == null) {
        break missingId;
      }

      id = R.id.flatEdit;
      TextInputEditText flatEdit = ViewBindings.findChildViewById(rootView, id);
      if (flatEdit == null) {
        break missingId;
      }

      id = R.id.flatLayout;
      TextInputLayout flatLayout = ViewBindings.findChildViewById(rootView, id);
      if (flatLayout == null) {
        break missingId;
      }

      id = R.id.houseEdit;
      TextInputEditText houseEdit = ViewBindings.findChildViewById(rootView, id);
      if (houseEdit == null) {
        break missingId;
      }

      id = R.id.houseLayout;
      TextInputLayout houseLayout = ViewBindings.findChildViewById(rootView, id);
      if (houseLayout == null) {
        break missingId;
      }

      id = R.id.nameUserEdit;
      TextInputEditText nameUserEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameUserEdit == null) {
        break missingId;
      }

      id = R.id.nameUserLayout;
      TextInputLayout nameUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameUserLayout == null) {
        break missingId;
      }

      id = R.id.ownerEdit;
      TextInputEditText ownerEdit = ViewBindings.findChildViewById(rootView, id);
      if (ownerEdit == null) {
        break missingId;
      }

      id = R.id.ownerLayout;
      TextInputLayout ownerLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownerLayout == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      TextInputEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.smallCityCheckImg;
      AppCompatImageView smallCityCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (smallCityCheckImg == null) {
        break missingId;
      }

      id = R.id.smallCityContainer;
      LinearLayout smallCityContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallCityContainer == null) {
        break missingId;
      }

      id = R.id.streetEdit;
      TextInputEditText streetEdit = ViewBindings.findChildViewById(rootView, id);
      if (streetEdit == null) {
        break missingId;
      }

      id = R.id.streetLayout;
      TextInputLayout streetLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Found as a plain View because it is handed straight to LayoutToolbarBinding.bind below
      // rather than stored.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's own checks run only after all 26 earlier lookups have passed, and anything
      // they throw leaves this method unchanged.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // The root is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than being reported as a missing view.
      return new ActivityCallDoctorCreateBinding((ConstraintLayout) rootView, addNewCallDoctor,
          addressEdit, addressLayout, callReasonEdit, callReasonLayout, cityEdit, cityLayout,
          commentAddressEdit, commentAddressLayout, commentLayout, commentText,
          differentAddressSwitch, flatEdit, flatLayout, houseEdit, houseLayout, nameUserEdit,
          nameUserLayout, ownerEdit, ownerLayout, phoneEdit, phoneLayout, smallCityCheckImg,
          smallCityContainer, streetEdit, streetLayout, binding_toolbarLayout);
    }
    // For example, if phoneEdit is absent but every earlier view exists, id still equals
    // R.id.phoneEdit and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
