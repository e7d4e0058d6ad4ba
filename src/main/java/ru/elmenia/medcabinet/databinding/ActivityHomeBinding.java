/*
 * Binds the activity_home layout to typed references for its views. inflate builds the view tree
 * from the layout resource and hands its root to bind, which looks up each required descendant by
 * id, stops at the first one it cannot find, and otherwise passes them all to the private
 * constructor. The resulting object holds final references to the root ConstraintLayout and to
 * every looked-up child, so callers reach views through fields instead of repeated findViewById
 * calls. Nothing is cached or shared between instances; each bind call performs a fresh set of
 * lookups on the root it is given.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.common.views.HomeRecycleView;
import ru.elmenia.common.views.layout.ColoredSwipeRefreshLayout;
import ru.elmenia.medcabinet.R;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot; every field is final and set once in the constructor, so the references cannot be
 * reassigned after the binding is built.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; bind casts the given root to this type, so the
   * layout's root element must be a ConstraintLayout for binding to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final FrameLayout backgroundRecord;

  @NonNull
  public final FrameLayout btnCallToUs;

  @NonNull
  public final MaterialCardView callDoctorContainer;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final AppCompatImageView closeSearchImg;

  @NonNull
  public final TextView closeSearchTxt;

  @NonNull
  public final FrameLayout containerImage;

  @NonNull
  public final FrameLayout containerImageRecord;

  @NonNull
  public final CardView containerOneService;

  @NonNull
  public final LinearLayout containerSetting;

  @NonNull
  public final CoordinatorLayout coordinatorLayout2;

  /**
   * The HomeRecycleView fields (departaments, directions, doctors, favorites, filials,
   * listServices, myFilials, nearestFilials) are separate views that share one custom type from
   * the ru.elmenia.common.views package.
   */
  @NonNull
  public final HomeRecycleView departaments;

  @NonNull
  public final HomeRecycleView directions;

  @NonNull
  public final HomeRecycleView doctors;

  @NonNull
  public final HomeRecycleView favorites;

  @NonNull
  public final HomeRecycleView filials;

  @NonNull
  public final FrameLayout flNotifications;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guidelineRecord2;

  @NonNull
  public final FrameLayout homeActivityBackground;

  @NonNull
  public final AppCompatImageView imageInfo;

  @NonNull
  public final AppCompatImageView imageInfoRecord;

  @NonNull
  public final AppCompatImageView imageView6;

  @NonNull
  public final AppCompatImageView ivNotifications;

  @NonNull
  public final HomeRecycleView listServices;

  /**
   * Bound from the id main_collapsing, the one lookup in bind whose id is not spelled like its
   * field.
   */
  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final HomeRecycleView myFilials;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final HomeRecycleView nearestFilials;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView oneServiceDescription;

  @NonNull
  public final AppCompatImageView oneServiceIcon;

  @NonNull
  public final TextView oneServiceTitle;

  @NonNull
  public final MaterialCardView recordBySearch;

  @NonNull
  public final MaterialTextView regionName;

  @NonNull
  public final TextView searchInput;

  @NonNull
  public final ConstraintLayout searchView;

  @NonNull
  public final MaterialCardView selectedRegion;

  @NonNull
  public final ColoredSwipeRefreshLayout swiperefresh;

  /**
   * These text fields carry numbered names; they are bound exactly like the named ones and are
   * just as required.
   */
  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView textView68;

  @NonNull
  public final MaterialTextView tvBonuses;

  @NonNull
  public final MaterialTextView tvNotificationCount;

  @NonNull
  public final TextView userIcon;

  @NonNull
  public final TextView userName;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. The parameter
   * order must match the argument list in bind exactly: many neighbouring parameters share a type
   * (TextView, FrameLayout, HomeRecycleView), so a swapped pair would still compile but bind the
   * wrong views.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout background, @NonNull FrameLayout backgroundRecord,
      @NonNull FrameLayout btnCallToUs, @NonNull MaterialCardView callDoctorContainer,
      @NonNull ConstraintLayout clProfile, @NonNull AppCompatImageView closeSearchImg,
      @NonNull TextView closeSearchTxt, @NonNull FrameLayout containerImage,
      @NonNull FrameLayout containerImageRecord, @NonNull CardView containerOneService,
      @NonNull LinearLayout containerSetting, @NonNull CoordinatorLayout coordinatorLayout2,
      @NonNull HomeRecycleView departaments, @NonNull HomeRecycleView directions,
      @NonNull HomeRecycleView doctors, @NonNull HomeRecycleView favorites,
      @NonNull HomeRecycleView filials, @NonNull FrameLayout flNotifications,
      @NonNull Guideline guideline2, @NonNull Guideline guidelineRecord2,
      @NonNull FrameLayout homeActivityBackground, @NonNull AppCompatImageView imageInfo,
      @NonNull AppCompatImageView imageInfoRecord, @NonNull AppCompatImageView imageView6,
      @NonNull AppCompatImageView ivNotifications, @NonNull HomeRecycleView listServices,
      @NonNull CollapsingToolbarLayout mainCollapsing, @NonNull HomeRecycleView myFilials,
      @NonNull BottomNavigationView navigation, @NonNull HomeRecycleView nearestFilials,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView oneServiceDescription,
      @NonNull AppCompatImageView oneServiceIcon, @NonNull TextView oneServiceTitle,
      @NonNull MaterialCardView recordBySearch, @NonNull MaterialTextView regionName,
      @NonNull TextView searchInput, @NonNull ConstraintLayout searchView,
      @NonNull MaterialCardView selectedRegion, @NonNull ColoredSwipeRefreshLayout swiperefresh,
      @NonNull TextView textView41, @NonNull TextView textView43, @NonNull TextView textView67,
      @NonNull TextView textView68, @NonNull MaterialTextView tvBonuses,
      @NonNull MaterialTextView tvNotificationCount, @NonNull TextView userIcon,
      @NonNull TextView userName) {
    // Plain reference assignments with no lookups or checks, so the non-null guarantee rests
    // entirely on bind.
    this.rootView = rootView;
    this.appBar = appBar;
    this.background = background;
    this.backgroundRecord = backgroundRecord;
    this.btnCallToUs = btnCallToUs;
    this.callDoctorContainer = callDoctorContainer;
    this.clProfile = clProfile;
    this.closeSearchImg = closeSearchImg;
    this.closeSearchTxt = closeSearchTxt;
    this.containerImage = containerImage;
    this.containerImageRecord = containerImageRecord;
    this.containerOneService = containerOneService;
    this.containerSetting = containerSetting;
    this.coordinatorLayout2 = coordinatorLayout2;
    this.departaments = departaments;
    this.directions = directions;
    this.doctors = doctors;
    this.favorites = favorites;
    this.filials = filials;
    this.flNotifications = flNotifications;
    this.guideline2 = guideline2;
    this.guidelineRecord2 = guidelineRecord2;
    this.homeActivityBackground = homeActivityBackground;
    this.imageInfo = imageInfo;
    this.imageInfoRecord = imageInfoRecord;
    this.imageView6 = imageView6;
    this.ivNotifications = ivNotifications;
    this.listServices = listServices;
    this.mainCollapsing = mainCollapsing;
    this.myFilials = myFilials;
    this.navigation = navigation;
    this.nearestFilials = nearestFilials;
    this.nestedScrollView = nestedScrollView;
    this.oneServiceDescription = oneServiceDescription;
    this.oneServiceIcon = oneServiceIcon;
    this.oneServiceTitle = oneServiceTitle;
    this.recordBySearch = recordBySearch;
    this.regionName = regionName;
    this.searchInput = searchInput;
    this.searchView = searchView;
    this.selectedRegion = selectedRegion;
    this.swiperefresh = swiperefresh;
    this.textView41 = textView41;
    this.textView43 = textView43;
    this.textView67 = textView67;
    this.textView68 = textView68;
    this.tvBonuses = tvBonuses;
    this.tvNotificationCount = tvNotificationCount;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received and cast; all public fields are
    // descendants of it.
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and nothing attached; with a null parent the inflater creates no
    // LayoutParams for the root, so its layout_ attributes take effect only once it is added to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated root rather than the
    // parent; when parent is non-null it is still used to build LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attaching happens after inflation and before bind; passing true requires a non-null parent,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs the id lookups; a missing view surfaces as the NullPointerException thrown
    // there, by which time the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated root. rootView must be a ConstraintLayout or the final cast
   * throws ClassCastException, and each found view must match its declared type, or the assignment
   * from the generic lookup fails with ClassCastException.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id kept for the error message.
    int id;
    // Labeled block: every failed lookup jumps past the constructor call with break, so reaching
    // the end of the block means all views were found.
    missingId: {
      // id is updated before each lookup so that, when a check fails, it names exactly the view
      // that was missing.
      id = R.id.appBar;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id; the root itself is not matched.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Lookups run in field order; if appBar is found but background is not, id stays
      // R.id.background and nothing after it is searched, so only the first missing view is ever
      // reported.
      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundRecord;
      FrameLayout backgroundRecord = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRecord == null) {
        break missingId;
      }

      id = R.id.btnCallToUs;
      FrameLayout btnCallToUs = ViewBindings.findChildViewById(rootView, id);
      if (btnCallToUs == null) {
        break missingId;
      }

      id = R.id.callDoctorContainer;
      // Where a field is declared with a subclass such as MaterialCardView, the view in the layout
      // must be that class or a subclass of it; a plain CardView under this id would fail the
      // cast.
      MaterialCardView callDoctorContainer = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorContainer == null) {
        break missingId;
      }

      id = R.id.clProfile;
      ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }

      id = R.id.closeSearchImg;
      AppCompatImageView closeSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (closeSearchImg == null) {
        break missingId;
      }

      id = R.id.closeSearchTxt;
      TextView closeSearchTxt = ViewBindings.findChildViewById(rootView, id);
      if (closeSearchTxt == null) {
        break missingId;
      }

      id = R.id.containerImage;
      FrameLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.containerImageRecord;
      FrameLayout containerImageRecord = ViewBindings.findChildViewById(rootView, id);
      if (containerImageRecord == null) {
        break missingId;
      }

      id = R.id.containerOneService;
      // containerOneService is declared as CardView, so any CardView subclass, MaterialCardView
      // included, satisfies this lookup.
      CardView containerOneService = ViewBindings.findChildViewById(rootView, id);
      if (containerOneService == null) {
        break missingId;
      }

      id = R.id.containerSetting;
      LinearLayout containerSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerSetting == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout2;
      CoordinatorLayout coordinatorLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout2 == null) {
        break missingId;
      }

      id = R.id.departaments;
      HomeRecycleView departaments = ViewBindings.findChildViewById(rootView, id);
      if (departaments == null) {
        break missingId;
      }

      id = R.id.directions;
      HomeRecycleView directions = ViewBindings.findChildViewById(rootView, id);
      if (directions == null) {
        break missingId;
      }

      id = R.id.doctors;
      HomeRecycleView doctors = ViewBindings.findChildViewById(rootView, id);
      if (doctors == null) {
        break missingId;
      }

      id = R.id.favorites;
      HomeRecycleView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.filials;
      HomeRecycleView filials = ViewBindings.findChildViewById(rootView, id);
      if (filials == null) {
        break missingId;
      }

      id = R.id.flNotifications;
      FrameLayout flNotifications = ViewBindings.findChildViewById(rootView, id);
      if (flNotifications == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // Guidelines are matched by id just like visible widgets, so removing one from the layout
      // breaks bind even though it draws nothing.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guidelineRecord2;
      Guideline guidelineRecord2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRecord2 == null) {
        break missingId;
      }

      id = R.id.homeActivityBackground;
      FrameLayout homeActivityBackground = ViewBindings.findChildViewById(rootView, id);
      if (homeActivityBackground == null) {
        break missingId;
      }

      id = R.id.imageInfo;
      AppCompatImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.imageInfoRecord;
      AppCompatImageView imageInfoRecord = ViewBindings.findChildViewById(rootView, id);
      if (imageInfoRecord == null) {
        break missingId;
      }

      id = R.id.imageView6;
      AppCompatImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.ivNotifications;
      AppCompatImageView ivNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifications == null) {
        break missingId;
      }

      id = R.id.listServices;
      HomeRecycleView listServices = ViewBindings.findChildViewById(rootView, id);
      if (listServices == null) {
        break missingId;
      }

      // Renaming this id in the layout means changing this R.id reference too; the field name can
      // stay as it is.
      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.myFilials;
      HomeRecycleView myFilials = ViewBindings.findChildViewById(rootView, id);
      if (myFilials == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.nearestFilials;
      HomeRecycleView nearestFilials = ViewBindings.findChildViewById(rootView, id);
      if (nearestFilials == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.oneServiceDescription;
      TextView oneServiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (oneServiceDescription == null) {
        break missingId;
      }

      id = R.id.oneServiceIcon;
      AppCompatImageView oneServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (oneServiceIcon == null) {
        break missingId;
      }

      id = R.id.oneServiceTitle;
      TextView oneServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (oneServiceTitle == null) {
        break missingId;
      }

      id = R.id.recordBySearch;
      MaterialCardView recordBySearch = ViewBindings.findChildViewById(rootView, id);
      if (recordBySearch == null) {
        break missingId;
      }

      id = R.id.regionName;
      MaterialTextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchView;
      ConstraintLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selectedRegion;
      MaterialCardView selectedRegion = ViewBindings.findChildViewById(rootView, id);
      if (selectedRegion == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      // ColoredSwipeRefreshLayout comes from ru.elmenia.common.views.layout; the view under this
      // id must be that class or a subclass of it.
      ColoredSwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = ViewBindings.findChildViewById(rootView, id);
      if (textView67 == null) {
        break missingId;
      }

      id = R.id.textView68;
      TextView textView68 = ViewBindings.findChildViewById(rootView, id);
      if (textView68 == null) {
        break missingId;
      }

      id = R.id.tvBonuses;
      MaterialTextView tvBonuses = ViewBindings.findChildViewById(rootView, id);
      if (tvBonuses == null) {
        break missingId;
      }

      id = R.id.tvNotificationCount;
      MaterialTextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.userIcon;
      TextView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // Last required lookup; once userName is found, control falls through to the constructor
      // call.
      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root of the wrong type
      // raises ClassCastException rather than the missing-view error.
      return new ActivityHomeBinding((ConstraintLayout) rootView, appBar, background,
          backgroundRecord, btnCallToUs, callDoctorContainer, clProfile, closeSearchImg,
          closeSearchTxt, containerImage, containerImageRecord, containerOneService,
          containerSetting, coordinatorLayout2, departaments, directions, doctors, favorites,
          filials, flNotifications, guideline2, guidelineRecord2, homeActivityBackground, imageInfo,
          imageInfoRecord, imageView6, ivNotifications, listServices, mainCollapsing, myFilials,
          navigation, nearestFilials, nestedScrollView, oneServiceDescription, oneServiceIcon,
          oneServiceTitle, recordBySearch, regionName, searchInput, searchView, selectedRegion,
          swiperefresh, textView41, textView43, textView67, textView68, tvBonuses,
          tvNotificationCount, userIcon, userName);
    }
    // Reached only through break. getResourceName turns the int id into a full resource name of
    // the form package:id/entry, for example one ending in id/background in the case traced above,
    // which reads better in the message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as a NullPointerException that propagates out of bind and out of
    // inflate; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
