/*
 * Gives callers typed references to the views of the activity_select_theme layout. These are three
 * groups with dark, system and white prefixes, each made of a card, an image view and an image
 * button, plus three text views and an included toolbar held as a nested LayoutToolbarBinding. An
 * inflate overload creates the tree and passes its root to bind, which checks every required id in
 * field order. bind constructs the instance only when all are present; otherwise it throws, naming
 * the first absent one.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ActivitySelectThemeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so a layout with
   * another top element fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton checkDarkTheme;

  @NonNull
  public final ImageButton checkSystemTheme;

  @NonNull
  public final ImageButton checkWhiteTheme;

  /**
   * Built in bind from the included toolbar's root; the toolbar's own children are reached through
   * this binding.
   */
  @NonNull
  public final LayoutToolbarBinding selectThemeToolbarLayout;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final MaterialCardView viewDarkTheme;

  @NonNull
  public final AppCompatImageView viewDarkThemeImage;

  @NonNull
  public final MaterialCardView viewSystemTheme;

  @NonNull
  public final AppCompatImageView viewSystemThemeImage;

  @NonNull
  public final MaterialCardView viewWhiteTheme;

  @NonNull
  public final AppCompatImageView viewWhiteThemeImage;

  /**
   * Several parameters share a type (three each of ImageButton, TextView, MaterialCardView and
   * AppCompatImageView), so swapping two arguments in bind still compiles but wires fields to the
   * wrong views.
   */
  private ActivitySelectThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton checkDarkTheme, @NonNull ImageButton checkSystemTheme,
      @NonNull ImageButton checkWhiteTheme,
      @NonNull LayoutToolbarBinding selectThemeToolbarLayout, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull MaterialCardView viewDarkTheme, @NonNull AppCompatImageView viewDarkThemeImage,
      @NonNull MaterialCardView viewSystemTheme,
      @NonNull AppCompatImageView viewSystemThemeImage,
      @NonNull MaterialCardView viewWhiteTheme,
      @NonNull AppCompatImageView viewWhiteThemeImage) {
    this.rootView = rootView;
    this.checkDarkTheme = checkDarkTheme;
    this.checkSystemTheme = checkSystemTheme;
    this.checkWhiteTheme = checkWhiteTheme;
    this.selectThemeToolbarLayout = selectThemeToolbarLayout;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.viewDarkTheme = viewDarkTheme;
    this.viewDarkThemeImage = viewDarkThemeImage;
    this.viewSystemTheme = viewSystemTheme;
    this.viewSystemThemeImage = viewSystemThemeImage;
    this.viewWhiteTheme = viewWhiteTheme;
    this.viewWhiteThemeImage = viewWhiteThemeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root itself, which bind requires.
    // Attaching is done separately, and a non-null parent is needed whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_select_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectThemeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.checkDarkTheme;
      // findChildViewById looks among rootView's descendants and returns the view typed as this
      // variable, so a view with the right id but another class throws ClassCastException here
      // instead of reaching the null check.
      ImageButton checkDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (checkDarkTheme == null) {
        break missingId;
      }

      id = R.id.checkSystemTheme;
      ImageButton checkSystemTheme = ViewBindings.findChildViewById(rootView, id);
      if (checkSystemTheme == null) {
        break missingId;
      }

      id = R.id.checkWhiteTheme;
      ImageButton checkWhiteTheme = ViewBindings.findChildViewById(rootView, id);
      if (checkWhiteTheme == null) {
        break missingId;
      }

      id = R.id.selectThemeToolbarLayout;
      View selectThemeToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectThemeToolbarLayout == null) {
        break missingId;
      }
      // The toolbar is bound in the middle of the sequence, so a fault inside the included toolbar
      // throws before later ids such as textView12 are even looked up.
      LayoutToolbarBinding binding_selectThemeToolbarLayout = LayoutToolbarBinding.bind(selectThemeToolbarLayout);

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.viewDarkTheme;
      MaterialCardView viewDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (viewDarkTheme == null) {
        break missingId;
      }

      // The id carries an underscore that the field name drops; the field is the id written in
      // camel case.
      id = R.id.viewDarkTheme_image;
      AppCompatImageView viewDarkThemeImage = ViewBindings.findChildViewById(rootView, id);
      if (viewDarkThemeImage == null) {
        break missingId;
      }

      id = R.id.viewSystemTheme;
      MaterialCardView viewSystemTheme = ViewBindings.findChildViewById(rootView, id);
      if (viewSystemTheme == null) {
        break missingId;
      }

      id = R.id.viewSystemTheme_image;
      AppCompatImageView viewSystemThemeImage = ViewBindings.findChildViewById(rootView, id);
      if (viewSystemThemeImage == null) {
        break missingId;
      }

      id = R.id.viewWhiteTheme;
      MaterialCardView viewWhiteTheme = ViewBindings.findChildViewById(rootView, id);
      if (viewWhiteTheme == null) {
        break missingId;
      }

      id = R.id.viewWhiteTheme_image;
      AppCompatImageView viewWhiteThemeImage = ViewBindings.findChildViewById(rootView, id);
      if (viewWhiteThemeImage == null) {
        break missingId;
      }

      return new ActivitySelectThemeBinding((ConstraintLayout) rootView, checkDarkTheme,
          checkSystemTheme, checkWhiteTheme, binding_selectThemeToolbarLayout, textView12,
          textView13, textView14, viewDarkTheme, viewDarkThemeImage, viewSystemTheme,
          viewSystemThemeImage, viewWhiteTheme, viewWhiteThemeImage);
    }
    // Reached only after a break: if checkDarkTheme and checkSystemTheme are found but
    // checkWhiteTheme is not, id equals R.id.checkWhiteTheme and the message ends with its full
    // resource name, such as package:id/checkWhiteTheme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
