/*
 * Holds direct references to the views of the fragment_menu_profile layout, whose root is a
 * ConstraintLayout, so callers reach them without repeated lookups. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up sixteen child ids in a fixed order and calls
 * the private constructor only after all of them are found, so an instance never has a null field.
 * A missing view makes bind throw instead. The object keeps no other state and only holds the
 * views it was given.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class FragmentMenuProfileBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout, and getRoot returns this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier, Guideline and Flow are ConstraintLayout helpers, but bind looks them up and checks
   * them exactly like the visible views, so leaving one out of the layout also makes bind throw.
   */
  @NonNull
  public final Barrier brHeader;

  @NonNull
  public final FrameLayout flNotifications;

  @NonNull
  public final Guideline gContentEnd;

  @NonNull
  public final Guideline gContentStart;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivNotifications;

  @NonNull
  public final RecyclerView rvPageContent;

  @NonNull
  public final Flow tabsFlow;

  @NonNull
  public final MaterialTextView tvEmail;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvNameLetter;

  @NonNull
  public final MaterialTextView tvNotificationCount;

  @NonNull
  public final MaterialTextView tvPhone;

  @NonNull
  public final MaterialTextView tvTabAdditional;

  @NonNull
  public final MaterialTextView tvTabHealth;

  @NonNull
  public final MaterialTextView tvTabSettings;

  private FragmentMenuProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier brHeader,
      @NonNull FrameLayout flNotifications, @NonNull Guideline gContentEnd,
      @NonNull Guideline gContentStart, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivNotifications, @NonNull RecyclerView rvPageContent,
      @NonNull Flow tabsFlow, @NonNull MaterialTextView tvEmail, @NonNull MaterialTextView tvName,
      @NonNull MaterialTextView tvNameLetter, @NonNull MaterialTextView tvNotificationCount,
      @NonNull MaterialTextView tvPhone, @NonNull MaterialTextView tvTabAdditional,
      @NonNull MaterialTextView tvTabHealth, @NonNull MaterialTextView tvTabSettings) {
    this.rootView = rootView;
    this.brHeader = brHeader;
    this.flNotifications = flNotifications;
    this.gContentEnd = gContentEnd;
    this.gContentStart = gContentStart;
    this.ivAvatar = ivAvatar;
    this.ivNotifications = ivNotifications;
    this.rvPageContent = rvPageContent;
    this.tabsFlow = tabsFlow;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvNameLetter = tvNameLetter;
    this.tvNotificationCount = tvNotificationCount;
    this.tvPhone = tvPhone;
    this.tvTabAdditional = tvTabAdditional;
    this.tvTabHealth = tvTabHealth;
    this.tvTabSettings = tvTabSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout params from the XML are not applied and
    // the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are built for it. Attaching is left false
    // here and done by addView below, because inflating with attach set to true would return the
    // parent, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.fragment_menu_profile, parent, false);
    // When attachToParent is true a parent is required; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so at a break id names exactly the view that
      // was not found. If both tvName and tvPhone are absent, the break happens at tvName, since
      // it is checked first, and that is the name reported.
      id = R.id.brHeader;
      // findChildViewById returns null when no view under rootView has this id. Its generic result
      // is cast on assignment, so a view with this id but a different class fails here with
      // ClassCastException.
      Barrier brHeader = ViewBindings.findChildViewById(rootView, id);
      if (brHeader == null) {
        break missingId;
      }

      id = R.id.flNotifications;
      FrameLayout flNotifications = ViewBindings.findChildViewById(rootView, id);
      if (flNotifications == null) {
        break missingId;
      }

      id = R.id.gContentEnd;
      Guideline gContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (gContentEnd == null) {
        break missingId;
      }

      id = R.id.gContentStart;
      Guideline gContentStart = ViewBindings.findChildViewById(rootView, id);
      if (gContentStart == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivNotifications;
      AppCompatImageView ivNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifications == null) {
        break missingId;
      }

      id = R.id.rvPageContent;
      RecyclerView rvPageContent = ViewBindings.findChildViewById(rootView, id);
      if (rvPageContent == null) {
        break missingId;
      }

      id = R.id.tabsFlow;
      Flow tabsFlow = ViewBindings.findChildViewById(rootView, id);
      if (tabsFlow == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      MaterialTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameLetter;
      MaterialTextView tvNameLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLetter == null) {
        break missingId;
      }

      id = R.id.tvNotificationCount;
      MaterialTextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      MaterialTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvTabAdditional;
      MaterialTextView tvTabAdditional = ViewBindings.findChildViewById(rootView, id);
      if (tvTabAdditional == null) {
        break missingId;
      }

      id = R.id.tvTabHealth;
      MaterialTextView tvTabHealth = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHealth == null) {
        break missingId;
      }

      id = R.id.tvTabSettings;
      MaterialTextView tvTabSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSettings == null) {
        break missingId;
      }

      // This line runs only after all sixteen lookups succeed; the cast throws ClassCastException
      // if the root given to bind is not a ConstraintLayout.
      return new FragmentMenuProfileBinding((ConstraintLayout) rootView, brHeader, flNotifications,
          gContentEnd, gContentStart, ivAvatar, ivNotifications, rvPageContent, tabsFlow, tvEmail,
          tvName, tvNameLetter, tvNotificationCount, tvPhone, tvTabAdditional, tvTabHealth,
          tvTabSettings);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a layout that lacks a required view as a NullPointerException carrying that
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
