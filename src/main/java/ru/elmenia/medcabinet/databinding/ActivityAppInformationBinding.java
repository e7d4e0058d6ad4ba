/*
 * Binds the activity_app_information layout, whose root is a LinearLayout, and holds typed
 * references to its text views, images and containers, plus an included toolbar wrapped as
 * LayoutToolbarBinding. The inflate methods inflate the layout unattached, optionally add it to a
 * parent, and then call bind. bind looks up the required ids in a fixed order and throws a
 * NullPointerException naming the first one missing. The relativeLayout field is not looked up: it
 * is the root view itself, so it and getRoot return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityAppInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the wrapper built from the included toolbar's root, not the view itself; the toolbar's
   * inner views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding clinicToolbar;

  @NonNull
  public final ConstraintLayout containerCallClinic;

  @NonNull
  public final LinearLayout feedBackContainer;

  @NonNull
  public final AppCompatImageView imageView8;

  @NonNull
  public final TextView informationCopy;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView nameApp;

  @NonNull
  public final TextView privacyText;

  /**
   * Refers to the same LinearLayout as rootView; bind fills it by casting the root, not through a
   * lookup.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final LinearLayout siteContainer;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView versionNumber;

  private ActivityAppInformationBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding clinicToolbar,
      @NonNull ConstraintLayout containerCallClinic, @NonNull LinearLayout feedBackContainer,
      @NonNull AppCompatImageView imageView8, @NonNull TextView informationCopy,
      @NonNull AppCompatImageView logo, @NonNull TextView nameApp, @NonNull TextView privacyText,
      @NonNull LinearLayout relativeLayout, @NonNull LinearLayout siteContainer,
      @NonNull TextView textView21, @NonNull TextView textView34,
      @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.clinicToolbar = clinicToolbar;
    this.containerCallClinic = containerCallClinic;
    this.feedBackContainer = feedBackContainer;
    this.imageView8 = imageView8;
    this.informationCopy = informationCopy;
    this.logo = logo;
    this.nameApp = nameApp;
    this.privacyText = privacyText;
    this.relativeLayout = relativeLayout;
    this.siteContainer = siteContainer;
    this.textView21 = textView21;
    this.textView34 = textView34;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent fails at parent.addView. With false, the parent only
   * supplies layout params for the inflated root.
   */
  @NonNull
  public static ActivityAppInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInformationBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the search.
    int id;
    // id is set before each lookup so that after a break it names the missing view. clinicToolbar
    // is checked first, so its absence is reported before any other.
    missingId: {
      id = R.id.clinicToolbar;
      View clinicToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clinicToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding bindingClinicToolbar = LayoutToolbarBinding.bind(clinicToolbar);

      id = R.id.containerCallClinic;
      ConstraintLayout containerCallClinic = ViewBindings.findChildViewById(rootView, id);
      if (containerCallClinic == null) {
        break missingId;
      }

      id = R.id.feedBackContainer;
      LinearLayout feedBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedBackContainer == null) {
        break missingId;
      }

      id = R.id.imageView8;
      AppCompatImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.informationCopy;
      TextView informationCopy = ViewBindings.findChildViewById(rootView, id);
      if (informationCopy == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nameApp;
      TextView nameApp = ViewBindings.findChildViewById(rootView, id);
      if (nameApp == null) {
        break missingId;
      }

      id = R.id.privacyText;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // The root itself stands for relativeLayout, and findChildViewById searches only the root's
      // descendants, so the root is cast here rather than looked up. This cast runs before the
      // remaining lookups, so a root that is not a LinearLayout fails with ClassCastException even
      // when later views are also missing.
      LinearLayout relativeLayout = (LinearLayout) rootView;

      id = R.id.siteContainer;
      LinearLayout siteContainer = ViewBindings.findChildViewById(rootView, id);
      if (siteContainer == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.versionNumber;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      // rootView and relativeLayout are passed as the same object, once for the private root field
      // and once for the public one.
      return new ActivityAppInformationBinding((LinearLayout) rootView, bindingClinicToolbar,
          containerCallClinic, feedBackContainer, imageView8, informationCopy, logo, nameApp,
          privacyText, relativeLayout, siteContainer, textView21, textView34, versionNumber);
    }
    // Example: a tree that has every other view but lacks versionNumber breaks at the last check,
    // and the message ends in id/versionNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
