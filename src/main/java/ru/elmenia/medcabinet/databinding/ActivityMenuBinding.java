/*
 * Binds the views of the menu layout (R.layout.activity_menu) to typed public fields. inflate
 * builds the layout and hands its root to bind. bind looks up fifty required descendants by ID, in
 * order of field name. If every lookup succeeds, it passes them with the root to the private
 * constructor; otherwise it throws an exception that names the first ID it did not find. One
 * lookup, toolbarLayout, is stored as a LayoutToolbarBinding made from the found view rather than
 * as the view itself. Every field is final and set once, so an instance keeps referring to the
 * same views for its whole life.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

/**
 * Implements ViewBinding, so generic code can reach the layout through getRoot alone. All child
 * access goes through the final public fields below.
 */
public final class ActivityMenuBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because of the cast in bind. It is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every field here, this is non-null once constructed. bind never builds an instance with a
   * lookup missing, so callers need no null checks.
   */
  @NonNull
  public final MaterialCardView cardPrescriptions;

  @NonNull
  public final MaterialCardView cvSickCerts;

  /**
   * Each field keeps the exact class that bind requests for its ID, so AppCompatImageView fields
   * give callers AppCompat methods without casting.
   */
  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatImageView imageView110;

  /**
   * Typed TextView, as are imageView230 and imageView231. bind requests that type for their IDs,
   * so code using these fields must treat them as text views.
   */
  @NonNull
  public final TextView imageView130;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView21;

  @NonNull
  public final AppCompatImageView imageView210;

  @NonNull
  public final AppCompatImageView imageView211;

  @NonNull
  public final TextView imageView230;

  @NonNull
  public final TextView imageView231;

  @NonNull
  public final AppCompatImageView imageView25;

  @NonNull
  public final AppCompatImageView imageView26;

  @NonNull
  public final AppCompatImageView imageView28;

  @NonNull
  public final AppCompatImageView imageView32;

  @NonNull
  public final AppCompatImageView imageViewInformation;

  @NonNull
  public final AppCompatImageView ivSickCertsIcon;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final TextView textInformation;

  @NonNull
  public final TextView textInformationDescription;

  /**
   * The textView fields are plain TextView references. bind looks them up in string order of their
   * names, from textView140 to textView94, so textView2 comes after textView140.
   */
  @NonNull
  public final TextView textView140;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView240;

  @NonNull
  public final TextView textView241;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView81;

  @NonNull
  public final TextView textView82;

  @NonNull
  public final TextView textView84;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView91;

  @NonNull
  public final TextView textView92;

  @NonNull
  public final TextView textView94;

  /**
   * Holds a LayoutToolbarBinding, not a View. bind finds the view with ID toolbarLayout and wraps
   * it, so that view's contents are reached through this binding.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvSickCertsCaption;

  @NonNull
  public final TextView tvSickCertsDescription;

  /**
   * These ten MaterialCardView fields, viewBonus through viewSettings, are the last lookups in
   * bind. Any earlier missing view is reported instead of them.
   */
  @NonNull
  public final MaterialCardView viewBonus;

  @NonNull
  public final MaterialCardView viewInformation;

  @NonNull
  public final MaterialCardView viewListUsers;

  @NonNull
  public final MaterialCardView viewNotifications;

  @NonNull
  public final MaterialCardView viewPriceList;

  @NonNull
  public final MaterialCardView viewPrivileges;

  @NonNull
  public final MaterialCardView viewQuestionnaire;

  @NonNull
  public final MaterialCardView viewReceipts;

  @NonNull
  public final MaterialCardView viewReports;

  @NonNull
  public final MaterialCardView viewSettings;

  /**
   * Private, so instances come only from bind. Many neighbouring parameters share a type, so the
   * argument list in bind must follow this exact order; a swapped pair would still compile but
   * bind the wrong views.
   */
  private ActivityMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardPrescriptions, @NonNull MaterialCardView cvSickCerts,
      @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView110,
      @NonNull TextView imageView130, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatImageView imageView21, @NonNull AppCompatImageView imageView210,
      @NonNull AppCompatImageView imageView211, @NonNull TextView imageView230,
      @NonNull TextView imageView231, @NonNull AppCompatImageView imageView25,
      @NonNull AppCompatImageView imageView26, @NonNull AppCompatImageView imageView28,
      @NonNull AppCompatImageView imageView32, @NonNull AppCompatImageView imageViewInformation,
      @NonNull AppCompatImageView ivSickCertsIcon, @NonNull BottomNavigationView navigation,
      @NonNull TextView textInformation, @NonNull TextView textInformationDescription,
      @NonNull TextView textView140, @NonNull TextView textView2, @NonNull TextView textView23,
      @NonNull TextView textView24, @NonNull TextView textView240, @NonNull TextView textView241,
      @NonNull TextView textView3, @NonNull TextView textView33, @NonNull TextView textView34,
      @NonNull TextView textView8, @NonNull TextView textView81, @NonNull TextView textView82,
      @NonNull TextView textView84, @NonNull TextView textView9, @NonNull TextView textView91,
      @NonNull TextView textView92, @NonNull TextView textView94,
      @NonNull LayoutToolbarBinding toolbarLayout, @NonNull TextView tvSickCertsCaption,
      @NonNull TextView tvSickCertsDescription, @NonNull MaterialCardView viewBonus,
      @NonNull MaterialCardView viewInformation, @NonNull MaterialCardView viewListUsers,
      @NonNull MaterialCardView viewNotifications, @NonNull MaterialCardView viewPriceList,
      @NonNull MaterialCardView viewPrivileges, @NonNull MaterialCardView viewQuestionnaire,
      @NonNull MaterialCardView viewReceipts, @NonNull MaterialCardView viewReports,
      @NonNull MaterialCardView viewSettings) {
    // Each argument is stored as given, with no checks. The non-null guarantee rests entirely on
    // the lookups in bind.
    this.rootView = rootView;
    this.cardPrescriptions = cardPrescriptions;
    this.cvSickCerts = cvSickCerts;
    this.imageView1 = imageView1;
    this.imageView110 = imageView110;
    this.imageView130 = imageView130;
    this.imageView2 = imageView2;
    this.imageView21 = imageView21;
    this.imageView210 = imageView210;
    this.imageView211 = imageView211;
    this.imageView230 = imageView230;
    this.imageView231 = imageView231;
    this.imageView25 = imageView25;
    this.imageView26 = imageView26;
    this.imageView28 = imageView28;
    this.imageView32 = imageView32;
    this.imageViewInformation = imageViewInformation;
    this.ivSickCertsIcon = ivSickCertsIcon;
    this.navigation = navigation;
    this.textInformation = textInformation;
    this.textInformationDescription = textInformationDescription;
    this.textView140 = textView140;
    this.textView2 = textView2;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView240 = textView240;
    this.textView241 = textView241;
    this.textView3 = textView3;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView8 = textView8;
    this.textView81 = textView81;
    this.textView82 = textView82;
    this.textView84 = textView84;
    this.textView9 = textView9;
    this.textView91 = textView91;
    this.textView92 = textView92;
    this.textView94 = textView94;
    this.toolbarLayout = toolbarLayout;
    this.tvSickCertsCaption = tvSickCertsCaption;
    this.tvSickCertsDescription = tvSickCertsDescription;
    this.viewBonus = viewBonus;
    this.viewInformation = viewInformation;
    this.viewListUsers = viewListUsers;
    this.viewNotifications = viewNotifications;
    this.viewPriceList = viewPriceList;
    this.viewPrivileges = viewPrivileges;
    this.viewQuestionnaire = viewQuestionnaire;
    this.viewReceipts = viewReceipts;
    this.viewReports = viewReports;
    this.viewSettings = viewSettings;
  }

  /**
   * The covariant RelativeLayout return type lets callers use RelativeLayout methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater has no container from which to build LayoutParams
    // for the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself. That root
    // is what bind expects; inflating attached would return the parent instead.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any addView. If a required view is missing, the root may already have been
    // attached to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported after the block.
    int id;
    missingId: {
      // Lookups are ordered by field name. When several views are absent, the reported ID is the
      // first of them in that order; for example, with both textView2 and viewBonus missing,
      // textView2 is named.
      id = R.id.cardPrescriptions;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // match exists. Its generic result is checked against the declared type on assignment, so a
      // view of a different class throws ClassCastException here.
      MaterialCardView cardPrescriptions = ViewBindings.findChildViewById(rootView, id);
      if (cardPrescriptions == null) {
        break missingId;
      }

      id = R.id.cvSickCerts;
      MaterialCardView cvSickCerts = ViewBindings.findChildViewById(rootView, id);
      if (cvSickCerts == null) {
        break missingId;
      }

      id = R.id.imageView1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView110;
      AppCompatImageView imageView110 = ViewBindings.findChildViewById(rootView, id);
      if (imageView110 == null) {
        break missingId;
      }

      // Requested as a TextView even though the ID starts with imageView. An ImageView under this
      // ID would fail the type check on assignment.
      id = R.id.imageView130;
      TextView imageView130 = ViewBindings.findChildViewById(rootView, id);
      if (imageView130 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      AppCompatImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView210;
      AppCompatImageView imageView210 = ViewBindings.findChildViewById(rootView, id);
      if (imageView210 == null) {
        break missingId;
      }

      id = R.id.imageView211;
      AppCompatImageView imageView211 = ViewBindings.findChildViewById(rootView, id);
      if (imageView211 == null) {
        break missingId;
      }

      id = R.id.imageView230;
      TextView imageView230 = ViewBindings.findChildViewById(rootView, id);
      if (imageView230 == null) {
        break missingId;
      }

      id = R.id.imageView231;
      TextView imageView231 = ViewBindings.findChildViewById(rootView, id);
      if (imageView231 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      AppCompatImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      AppCompatImageView imageView26 = ViewBindings.findChildViewById(rootView, id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView28;
      AppCompatImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.imageView32;
      AppCompatImageView imageView32 = ViewBindings.findChildViewById(rootView, id);
      if (imageView32 == null) {
        break missingId;
      }

      id = R.id.imageViewInformation;
      AppCompatImageView imageViewInformation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInformation == null) {
        break missingId;
      }

      id = R.id.ivSickCertsIcon;
      AppCompatImageView ivSickCertsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSickCertsIcon == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.textInformation;
      TextView textInformation = ViewBindings.findChildViewById(rootView, id);
      if (textInformation == null) {
        break missingId;
      }

      id = R.id.textInformationDescription;
      TextView textInformationDescription = ViewBindings.findChildViewById(rootView, id);
      if (textInformationDescription == null) {
        break missingId;
      }

      id = R.id.textView140;
      TextView textView140 = ViewBindings.findChildViewById(rootView, id);
      if (textView140 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView240;
      TextView textView240 = ViewBindings.findChildViewById(rootView, id);
      if (textView240 == null) {
        break missingId;
      }

      id = R.id.textView241;
      TextView textView241 = ViewBindings.findChildViewById(rootView, id);
      if (textView241 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView81;
      TextView textView81 = ViewBindings.findChildViewById(rootView, id);
      if (textView81 == null) {
        break missingId;
      }

      id = R.id.textView82;
      TextView textView82 = ViewBindings.findChildViewById(rootView, id);
      if (textView82 == null) {
        break missingId;
      }

      id = R.id.textView84;
      TextView textView84 = ViewBindings.findChildViewById(rootView, id);
      if (textView84 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textView91;
      TextView textView91 = ViewBindings.findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      id = R.id.textView92;
      TextView textView92 = ViewBindings.findChildViewById(rootView, id);
      if (textView92 == null) {
        break missingId;
      }

      id = R.id.textView94;
      TextView textView94 = ViewBindings.findChildViewById(rootView, id);
      if (textView94 == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Fetched as a plain View because only its wrapping binding is kept. The null check still
      // comes first, so the bind call below always receives a non-null view.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // This binding, not the View found above it, is what goes to the constructor. The differing
      // local name keeps the two apart in the argument list.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      id = R.id.tvSickCertsCaption;
      TextView tvSickCertsCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvSickCertsCaption == null) {
        break missingId;
      }

      id = R.id.tvSickCertsDescription;
      TextView tvSickCertsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSickCertsDescription == null) {
        break missingId;
      }

      id = R.id.viewBonus;
      MaterialCardView viewBonus = ViewBindings.findChildViewById(rootView, id);
      if (viewBonus == null) {
        break missingId;
      }

      id = R.id.viewInformation;
      MaterialCardView viewInformation = ViewBindings.findChildViewById(rootView, id);
      if (viewInformation == null) {
        break missingId;
      }

      id = R.id.viewListUsers;
      MaterialCardView viewListUsers = ViewBindings.findChildViewById(rootView, id);
      if (viewListUsers == null) {
        break missingId;
      }

      id = R.id.viewNotifications;
      MaterialCardView viewNotifications = ViewBindings.findChildViewById(rootView, id);
      if (viewNotifications == null) {
        break missingId;
      }

      id = R.id.viewPriceList;
      MaterialCardView viewPriceList = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceList == null) {
        break missingId;
      }

      id = R.id.viewPrivileges;
      MaterialCardView viewPrivileges = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivileges == null) {
        break missingId;
      }

      id = R.id.viewQuestionnaire;
      MaterialCardView viewQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (viewQuestionnaire == null) {
        break missingId;
      }

      id = R.id.viewReceipts;
      MaterialCardView viewReceipts = ViewBindings.findChildViewById(rootView, id);
      if (viewReceipts == null) {
        break missingId;
      }

      id = R.id.viewReports;
      MaterialCardView viewReports = ViewBindings.findChildViewById(rootView, id);
      if (viewReports == null) {
        break missingId;
      }

      id = R.id.viewSettings;
      MaterialCardView viewSettings = ViewBindings.findChildViewById(rootView, id);
      if (viewSettings == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout, which can happen only after
      // all fifty lookups succeed.
      return new ActivityMenuBinding((RelativeLayout) rootView, cardPrescriptions, cvSickCerts,
          imageView1, imageView110, imageView130, imageView2, imageView21, imageView210, imageView211,
          imageView230, imageView231, imageView25, imageView26, imageView28, imageView32,
          imageViewInformation, ivSickCertsIcon, navigation, textInformation,
          textInformationDescription, textView140, textView2, textView23, textView24, textView240,
          textView241, textView3, textView33, textView34, textView8, textView81, textView82,
          textView84, textView9, textView91, textView92, textView94, binding_toolbarLayout,
          tvSickCertsCaption, tvSickCertsDescription, viewBonus, viewInformation, viewListUsers,
          viewNotifications, viewPriceList, viewPrivileges, viewQuestionnaire, viewReceipts,
          viewReports, viewSettings);
    }
    // Reached only through a break, with id holding the ID of the failed lookup. getResourceName
    // turns it into the package:type/entry form, so a missing viewSettings is reported by a name
    // ending in id/viewSettings.
    String missingId = rootView.getResources().getResourceName(id);
    // bind signals a missing view by throwing NullPointerException rather than returning null, in
    // keeping with its @NonNull return. Callers that want to survive a broken layout must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
