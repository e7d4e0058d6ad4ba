/*
 * Holds typed references to the views of the activity_home_search layout, so callers reach the app
 * bar, search input, result list, the four search-entry cards with their labels and the bottom
 * navigation without repeated lookups. Callers either use an inflate overload, which inflates the
 * layout and hands its root to bind, or call bind on a root that was inflated elsewhere. bind
 * resolves each required id in a fixed order and either builds the immutable binding or throws,
 * naming the first id it could not find. The included placeholder layout is exposed as its own
 * LayoutPlaceholderSearchBinding rather than as a plain view.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

import ru.elmenia.common.views.layout.ColoredSwipeRefreshLayout;
import ru.elmenia.medcabinet.R;

/**
 * The constructor is private, so instances come only from bind. That is what lets every field be
 * final and non-null once a binding is returned.
 */
public final class ActivityHomeSearchBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind casts the passed
   * view to ConstraintLayout, so the layout root must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView closeSearchImg;

  @NonNull
  public final TextView closeSearchTxt;

  @NonNull
  public final ConstraintLayout containerHomeSearch;

  @NonNull
  public final LinearLayout containerProfile;

  @NonNull
  public final CoordinatorLayout coordinatorLayout2;

  @NonNull
  public final FrameLayout homeActivityBackground;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final AppCompatImageView imageView6;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A nested binding rather than a View. The included layout's root is found by id and wrapped,
   * and its children are reached through this object.
   */
  @NonNull
  public final LayoutPlaceholderSearchBinding placeholderSearch;

  @NonNull
  public final MaterialCardView searchEntryDepartament;

  @NonNull
  public final TextView searchEntryDepartamentText;

  @NonNull
  public final MaterialCardView searchEntryDoctors;

  @NonNull
  public final TextView searchEntryDoctorsText;

  @NonNull
  public final MaterialCardView searchEntryFilial;

  @NonNull
  public final TextView searchEntryFilialText;

  @NonNull
  public final MaterialCardView searchEntryService;

  @NonNull
  public final TextView searchEntryServiceText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final ConstraintLayout searchView;

  @NonNull
  public final ColoredSwipeRefreshLayout swiperefresh;

  /**
   * Only stores references, because all checks have already run in bind. The parameter order must
   * match the call at the end of bind, since many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private ActivityHomeSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView closeSearchImg,
      @NonNull TextView closeSearchTxt, @NonNull ConstraintLayout containerHomeSearch,
      @NonNull LinearLayout containerProfile, @NonNull CoordinatorLayout coordinatorLayout2,
      @NonNull FrameLayout homeActivityBackground, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull AppCompatImageView imageView6, @NonNull BottomNavigationView navigation,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull LayoutPlaceholderSearchBinding placeholderSearch,
      @NonNull MaterialCardView searchEntryDepartament,
      @NonNull TextView searchEntryDepartamentText, @NonNull MaterialCardView searchEntryDoctors,
      @NonNull TextView searchEntryDoctorsText, @NonNull MaterialCardView searchEntryFilial,
      @NonNull TextView searchEntryFilialText, @NonNull MaterialCardView searchEntryService,
      @NonNull TextView searchEntryServiceText, @NonNull EditText searchInput,
      @NonNull RecyclerView searchList, @NonNull ConstraintLayout searchView,
      @NonNull ColoredSwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.closeSearchImg = closeSearchImg;
    this.closeSearchTxt = closeSearchTxt;
    this.containerHomeSearch = containerHomeSearch;
    this.containerProfile = containerProfile;
    this.coordinatorLayout2 = coordinatorLayout2;
    this.homeActivityBackground = homeActivityBackground;
    this.horizontalScrollView = horizontalScrollView;
    this.imageView6 = imageView6;
    this.navigation = navigation;
    this.nestedScrollView = nestedScrollView;
    this.placeholderSearch = placeholderSearch;
    this.searchEntryDepartament = searchEntryDepartament;
    this.searchEntryDepartamentText = searchEntryDepartamentText;
    this.searchEntryDoctors = searchEntryDoctors;
    this.searchEntryDoctorsText = searchEntryDoctorsText;
    this.searchEntryFilial = searchEntryFilial;
    this.searchEntryFilialText = searchEntryFilialText;
    this.searchEntryService = searchEntryService;
    this.searchEntryServiceText = searchEntryServiceText;
    this.searchInput = searchInput;
    this.searchList = searchList;
    this.searchView = searchView;
    this.swiperefresh = swiperefresh;
  }

  /**
   * Returns the layout root typed as ConstraintLayout. This is the view to display or to attach to
   * a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, because
    // there is no container to generate them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With true, LayoutInflater would return
    // the parent instead of the layout's own root, and bind needs that root. Passing parent still
    // lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.activity_home_search, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView is
    // invoked on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures. Each step stores its id in id before
    // searching, so when a null result breaks out, id still holds the id of the view that was not
    // found. Lookups run top to bottom, so if several views are absent only the first one in this
    // order is reported.
    missingId: {
      id = R.id.appBar;
      // findChildViewById returns null when no view with this id is under rootView. The result
      // type is inferred from the variable, so a view of a different class at this id throws
      // ClassCastException here instead of producing the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.containerHomeSearch;
      ConstraintLayout containerHomeSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeSearch == null) {
        break missingId;
      }

      id = R.id.containerProfile;
      LinearLayout containerProfile = ViewBindings.findChildViewById(rootView, id);
      if (containerProfile == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout2;
      CoordinatorLayout coordinatorLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout2 == null) {
        break missingId;
      }

      id = R.id.homeActivityBackground;
      FrameLayout homeActivityBackground = ViewBindings.findChildViewById(rootView, id);
      if (homeActivityBackground == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageView6;
      AppCompatImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.placeholderSearch;
      // Looked up as a plain View because it is the root of an included layout. Only its presence
      // is checked here.
      View placeholderSearch = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSearch == null) {
        break missingId;
      }
      // The wrap happens right after the presence check and before the remaining lookups. Anything
      // thrown by LayoutPlaceholderSearchBinding.bind therefore surfaces ahead of any later
      // missing id.
      LayoutPlaceholderSearchBinding binding_placeholderSearch = LayoutPlaceholderSearchBinding.bind(placeholderSearch);

      id = R.id.searchEntryDepartament;
      MaterialCardView searchEntryDepartament = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryDepartament == null) {
        break missingId;
      }

      id = R.id.searchEntryDepartamentText;
      TextView searchEntryDepartamentText = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryDepartamentText == null) {
        break missingId;
      }

      id = R.id.searchEntryDoctors;
      MaterialCardView searchEntryDoctors = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryDoctors == null) {
        break missingId;
      }

      id = R.id.searchEntryDoctorsText;
      TextView searchEntryDoctorsText = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryDoctorsText == null) {
        break missingId;
      }

      id = R.id.searchEntryFilial;
      MaterialCardView searchEntryFilial = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryFilial == null) {
        break missingId;
      }

      id = R.id.searchEntryFilialText;
      TextView searchEntryFilialText = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryFilialText == null) {
        break missingId;
      }

      id = R.id.searchEntryService;
      MaterialCardView searchEntryService = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryService == null) {
        break missingId;
      }

      id = R.id.searchEntryServiceText;
      TextView searchEntryServiceText = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryServiceText == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchList;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.searchView;
      ConstraintLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      ColoredSwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of the root is evaluated last, so a
      // root that is not a ConstraintLayout fails only after all child ids were found.
      return new ActivityHomeSearchBinding((ConstraintLayout) rootView, appBar, closeSearchImg,
          closeSearchTxt, containerHomeSearch, containerProfile, coordinatorLayout2,
          homeActivityBackground, horizontalScrollView, imageView6, navigation, nestedScrollView,
          binding_placeholderSearch, searchEntryDepartament, searchEntryDepartamentText,
          searchEntryDoctors, searchEntryDoctorsText, searchEntryFilial, searchEntryFilialText,
          searchEntryService, searchEntryServiceText, searchInput, searchList, searchView,
          swiperefresh);
    }
    // Runs only after a break. getResourceName turns the int id back into its name; for example, a
    // missing searchList yields a name of the form package:id/searchList, and the message becomes
    // the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the method's non-null result. Callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
