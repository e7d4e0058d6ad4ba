/*
 * Gives typed access to the activity_contack_of_us layout: a LinearLayout root with a custom
 * toolbar, a ScrollView, four AppCompatImageView icons, four LinearLayout groups and six TextView
 * fields. inflate creates the layout and passes its root to bind. bind looks up all sixteen child
 * views in the order they are declared. It returns a binding only if every one exists, otherwise
 * it throws a NullPointerException naming the first missing id. All fields are final and are set
 * once in the private constructor.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.Toolbar;
import ru.elmenia.medcabinet.R;

public final class ActivityContackOfUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSkype;

  @NonNull
  public final AppCompatImageView ivTelegram;

  @NonNull
  public final AppCompatImageView ivViber;

  @NonNull
  public final AppCompatImageView ivVkontakte;

  @NonNull
  public final LinearLayout llContacts;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llMessengers;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final ScrollView svInfoContent;

  /**
   * This Toolbar is the class from ru.elmenia.common.views, not the AndroidX Toolbar, so its
   * methods are those of that class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClinicContacts;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStub;

  /**
   * Private: only bind creates instances, after every argument has passed its null check.
   */
  private ActivityContackOfUsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSkype, @NonNull AppCompatImageView ivTelegram,
      @NonNull AppCompatImageView ivViber, @NonNull AppCompatImageView ivVkontakte,
      @NonNull LinearLayout llContacts, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llMessengers, @NonNull LinearLayout llPhone,
      @NonNull ScrollView svInfoContent, @NonNull Toolbar toolbar,
      @NonNull TextView tvClinicContacts, @NonNull TextView tvEmail, @NonNull TextView tvFeedback,
      @NonNull TextView tvInfo, @NonNull TextView tvPhone, @NonNull TextView tvStub) {
    this.rootView = rootView;
    this.ivSkype = ivSkype;
    this.ivTelegram = ivTelegram;
    this.ivViber = ivViber;
    this.ivVkontakte = ivVkontakte;
    this.llContacts = llContacts;
    this.llContent = llContent;
    this.llMessengers = llMessengers;
    this.llPhone = llPhone;
    this.svInfoContent = svInfoContent;
    this.toolbar = toolbar;
    this.tvClinicContacts = tvClinicContacts;
    this.tvEmail = tvEmail;
    this.tvFeedback = tvFeedback;
    this.tvInfo = tvInfo;
    this.tvPhone = tvPhone;
    this.tvStub = tvStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContackOfUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() in the window or
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContackOfUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind needs; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_contack_of_us, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContackOfUsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the lookup that failed.
    int id;
    // Sixteen lookups run in a fixed order and the first null breaks out of this block, so if both
    // tvEmail and tvStub are missing, only tvEmail is reported.
    missingId: {
      id = R.id.ivSkype;
      // findChildViewById searches only below rootView and returns null on no match; a view with
      // this id but of another type throws ClassCastException at this assignment.
      AppCompatImageView ivSkype = ViewBindings.findChildViewById(rootView, id);
      if (ivSkype == null) {
        break missingId;
      }

      id = R.id.ivTelegram;
      AppCompatImageView ivTelegram = ViewBindings.findChildViewById(rootView, id);
      if (ivTelegram == null) {
        break missingId;
      }

      id = R.id.ivViber;
      AppCompatImageView ivViber = ViewBindings.findChildViewById(rootView, id);
      if (ivViber == null) {
        break missingId;
      }

      id = R.id.ivVkontakte;
      AppCompatImageView ivVkontakte = ViewBindings.findChildViewById(rootView, id);
      if (ivVkontakte == null) {
        break missingId;
      }

      id = R.id.llContacts;
      LinearLayout llContacts = ViewBindings.findChildViewById(rootView, id);
      if (llContacts == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llMessengers;
      LinearLayout llMessengers = ViewBindings.findChildViewById(rootView, id);
      if (llMessengers == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.svInfoContent;
      ScrollView svInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (svInfoContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvClinicContacts;
      TextView tvClinicContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvClinicContacts == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvStub;
      TextView tvStub = ViewBindings.findChildViewById(rootView, id);
      if (tvStub == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order; its four AppCompatImageView, four
      // LinearLayout and six TextView parameters can be swapped without a compile error, which
      // would bind the wrong views.
      return new ActivityContackOfUsBinding((LinearLayout) rootView, ivSkype, ivTelegram, ivViber,
          ivVkontakte, llContacts, llContent, llMessengers, llPhone, svInfoContent, toolbar,
          tvClinicContacts, tvEmail, tvFeedback, tvInfo, tvPhone, tvStub);
    }
    // Runs only after a break; getResourceName turns the failed id into its package:type/entry
    // form, so a missing tvPhone gives a message ending in id/tvPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
