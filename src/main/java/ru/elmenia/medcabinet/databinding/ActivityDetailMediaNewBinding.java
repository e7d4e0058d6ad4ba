/*
 * Binds the newer media detail layout: a CoordinatorLayout root with an app bar, a collapsing
 * toolbar, doctor info texts, rating and reviews areas, a web view, a placeholder and a record
 * button. The inflate overloads inflate R.layout.activity_detail_media_new and delegate to bind.
 * bind looks up twenty-two required ids in a fixed order, each one guarded by a break out of a
 * labelled block. If all are found, it passes them in that same order to the private constructor.
 * If one is missing, it throws a NullPointerException naming that id. One child, the placeholder,
 * is wrapped in its own nested binding rather than stored as a bare View.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

/**
 * Every field is final and set once by the private constructor, so a caller holding an instance
 * can use each view without null checks.
 */
public final class ActivityDetailMediaNewBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot() typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView cvAvatar;

  @NonNull
  public final TextView doctorAbout;

  @NonNull
  public final AppCompatImageView doctorAvatar;

  /**
   * doctorFeedback and doctorAbout are separate required TextViews; the binding only stores them
   * and sets no text.
   */
  @NonNull
  public final TextView doctorFeedback;

  /**
   * doctorRatingCurrent, doctorRatingMax and doctorRatingText share the TextView type, so only the
   * id used in bind decides which view lands in which field.
   */
  @NonNull
  public final TextView doctorRatingCurrent;

  @NonNull
  public final TextView doctorRatingMax;

  @NonNull
  public final TextView doctorRatingText;

  @NonNull
  public final RecyclerView feedbackRecycler;

  @NonNull
  public final FrameLayout flDescription;

  @NonNull
  public final FrameLayout flReviews;

  /**
   * A Guideline is still a view with an id here, so it must exist in the layout like any other
   * child or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final LinearLayoutCompat llRecordContent;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ProgressBar mediaProgressBar;

  @NonNull
  public final WebView mediaWebView;

  /**
   * Holds an ItemPlaceholderBinding built from the child with R.id.placeholder, not the child View
   * itself.
   */
  @NonNull
  public final ItemPlaceholderBinding placeholder;

  @NonNull
  public final MaterialButton recordToDoctorBtn;

  @NonNull
  public final SwitchCompat switchOnline;

  /**
   * The parameter order must match the constructor call in bind exactly; many neighbours share a
   * type, e.g. flDescription and flReviews are both FrameLayout, so a swapped pair would compile
   * and silently wire the wrong views.
   */
  private ActivityDetailMediaNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView cvAvatar, @NonNull TextView doctorAbout,
      @NonNull AppCompatImageView doctorAvatar, @NonNull TextView doctorFeedback,
      @NonNull TextView doctorRatingCurrent, @NonNull TextView doctorRatingMax,
      @NonNull TextView doctorRatingText, @NonNull RecyclerView feedbackRecycler,
      @NonNull FrameLayout flDescription, @NonNull FrameLayout flReviews,
      @NonNull Guideline guideline, @NonNull ConstraintLayout imageLayout,
      @NonNull LinearLayout llRating, @NonNull LinearLayoutCompat llRecordContent,
      @NonNull AppBarLayout mainAppbar, @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull Toolbar mainToolbar, @NonNull ProgressBar mediaProgressBar,
      @NonNull WebView mediaWebView, @NonNull ItemPlaceholderBinding placeholder,
      @NonNull MaterialButton recordToDoctorBtn, @NonNull SwitchCompat switchOnline) {
    this.rootView = rootView;
    this.cvAvatar = cvAvatar;
    this.doctorAbout = doctorAbout;
    this.doctorAvatar = doctorAvatar;
    this.doctorFeedback = doctorFeedback;
    this.doctorRatingCurrent = doctorRatingCurrent;
    this.doctorRatingMax = doctorRatingMax;
    this.doctorRatingText = doctorRatingText;
    this.feedbackRecycler = feedbackRecycler;
    this.flDescription = flDescription;
    this.flReviews = flReviews;
    this.guideline = guideline;
    this.imageLayout = imageLayout;
    this.llRating = llRating;
    this.llRecordContent = llRecordContent;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.mainToolbar = mainToolbar;
    this.mediaProgressBar = mediaProgressBar;
    this.mediaWebView = mediaWebView;
    this.placeholder = placeholder;
    this.recordToDoctorBtn = recordToDoctorBtn;
    this.switchOnline = switchOnline;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that bind received and cast.
    return rootView;
  }

  @NonNull
  public static ActivityDetailMediaNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailMediaNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; when attachToParent is true,
    // addView adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_detail_media_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailMediaNewBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    // Falling through every check reaches the return inside the block; any break jumps past it to
    // the error code.
    missingId: {
      // Lookups run in field order, so when several views are missing, the earliest one here, e.g.
      // cvAvatar before switchOnline, is the one reported.
      id = R.id.cvAvatar;
      MaterialCardView cvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.doctorAbout;
      TextView doctorAbout = ViewBindings.findChildViewById(rootView, id);
      if (doctorAbout == null) {
        break missingId;
      }

      id = R.id.doctorAvatar;
      AppCompatImageView doctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (doctorAvatar == null) {
        break missingId;
      }

      id = R.id.doctorFeedback;
      TextView doctorFeedback = ViewBindings.findChildViewById(rootView, id);
      if (doctorFeedback == null) {
        break missingId;
      }

      id = R.id.doctorRatingCurrent;
      TextView doctorRatingCurrent = ViewBindings.findChildViewById(rootView, id);
      if (doctorRatingCurrent == null) {
        break missingId;
      }

      id = R.id.doctorRatingMax;
      TextView doctorRatingMax = ViewBindings.findChildViewById(rootView, id);
      if (doctorRatingMax == null) {
        break missingId;
      }

      id = R.id.doctorRatingText;
      TextView doctorRatingText = ViewBindings.findChildViewById(rootView, id);
      if (doctorRatingText == null) {
        break missingId;
      }

      id = R.id.feedbackRecycler;
      RecyclerView feedbackRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRecycler == null) {
        break missingId;
      }

      id = R.id.flDescription;
      FrameLayout flDescription = ViewBindings.findChildViewById(rootView, id);
      if (flDescription == null) {
        break missingId;
      }

      id = R.id.flReviews;
      FrameLayout flReviews = ViewBindings.findChildViewById(rootView, id);
      if (flReviews == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = ViewBindings.findChildViewById(rootView, id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.llRecordContent;
      LinearLayoutCompat llRecordContent = ViewBindings.findChildViewById(rootView, id);
      if (llRecordContent == null) {
        break missingId;
      }

      id = R.id.mainAppbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      // The id uses an underscore, main_collapsing, while the neighbouring app bar and toolbar ids
      // are camel case; the field name does not follow the id spelling.
      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      // Unlike the older media binding, this layout's progress bar and web view ids are camel
      // case, so R.id.mediaProgressBar and R.id.mediaWebView are different constants from the
      // underscore ones.
      id = R.id.mediaProgressBar;
      ProgressBar mediaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaProgressBar == null) {
        break missingId;
      }

      id = R.id.mediaWebView;
      WebView mediaWebView = ViewBindings.findChildViewById(rootView, id);
      if (mediaWebView == null) {
        break missingId;
      }

      // Found as a plain View first, so the null check can run before any nested binding is made.
      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // Built only after the null check passes; any failure inside the nested bind happens before
      // the remaining lookups run.
      ItemPlaceholderBinding binding_placeholder = ItemPlaceholderBinding.bind(placeholder);

      id = R.id.recordToDoctorBtn;
      MaterialButton recordToDoctorBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordToDoctorBtn == null) {
        break missingId;
      }

      id = R.id.switchOnline;
      SwitchCompat switchOnline = ViewBindings.findChildViewById(rootView, id);
      if (switchOnline == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only at this point, so a root of the wrong type
      // surfaces as a ClassCastException after all twenty-two children were resolved.
      return new ActivityDetailMediaNewBinding((CoordinatorLayout) rootView, cvAvatar, doctorAbout,
          doctorAvatar, doctorFeedback, doctorRatingCurrent, doctorRatingMax, doctorRatingText,
          feedbackRecycler, flDescription, flReviews, guideline, imageLayout, llRating,
          llRecordContent, mainAppbar, mainCollapsing, mainToolbar, mediaProgressBar, mediaWebView,
          binding_placeholder, recordToDoctorBtn, switchOnline);
    }
    // id still holds the constant of the lookup that broke out; getResourceName makes the message
    // name it, e.g. a missing record button is reported by the name of R.id.recordToDoctorBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
