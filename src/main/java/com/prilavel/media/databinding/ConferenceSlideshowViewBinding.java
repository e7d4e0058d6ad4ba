/*
 * Binds the conference slideshow layout and exposes twelve child views. These are previous, next
 * and stop buttons, an add button, the current slide image, slide name and position labels, a
 * scroll view, a recycler view of slides, a container and two icons. Both inflate overloads
 * inflate the layout without attaching it and then call bind, which performs every lookup. After
 * construction the binding only hands out the stored references and never searches the hierarchy
 * again.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ConferenceSlideshowViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final RelativeLayout btnNextSlide;

  @NonNull
  public final RelativeLayout btnPrevSlide;

  @NonNull
  public final RelativeLayout btnStop;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView currentSlide;

  @NonNull
  public final ImageView icNextSlide;

  @NonNull
  public final ImageView reactionOpenIcon;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final RecyclerView slidesRecyclerView;

  @NonNull
  public final TextView slideshowNameTxt;

  @NonNull
  public final TextView slideshowSlidePosition;

  private ConferenceSlideshowViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAdd, @NonNull RelativeLayout btnNextSlide,
      @NonNull RelativeLayout btnPrevSlide, @NonNull RelativeLayout btnStop,
      @NonNull LinearLayout container, @NonNull ImageView currentSlide,
      @NonNull ImageView icNextSlide, @NonNull ImageView reactionOpenIcon,
      @NonNull ScrollView scroll, @NonNull RecyclerView slidesRecyclerView,
      @NonNull TextView slideshowNameTxt, @NonNull TextView slideshowSlidePosition) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnNextSlide = btnNextSlide;
    this.btnPrevSlide = btnPrevSlide;
    this.btnStop = btnStop;
    this.container = container;
    this.currentSlide = currentSlide;
    this.icNextSlide = icNextSlide;
    this.reactionOpenIcon = reactionOpenIcon;
    this.scroll = scroll;
    this.slidesRecyclerView = slidesRecyclerView;
    this.slideshowNameTxt = slideshowNameTxt;
    this.slideshowSlidePosition = slideshowSlidePosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceSlideshowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceSlideshowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The parent is only used for layout params, and
    // attachment is left to the addView call, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.conference_slideshow_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceSlideshowViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Twelve required ids are checked in field order. If only slideshow_slide_position is absent,
    // eleven lookups succeed, id ends as R.id.slideshow_slide_position, and that name appears in
    // the exception.
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_next_slide;
      RelativeLayout btnNextSlide = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSlide == null) {
        break missingId;
      }

      id = R.id.btn_prev_slide;
      RelativeLayout btnPrevSlide = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevSlide == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      RelativeLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      // The same id name, container, is also used by another layout in this package. Here the
      // lookup returns the first descendant of this root that carries it.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.current_slide;
      ImageView currentSlide = ViewBindings.findChildViewById(rootView, id);
      if (currentSlide == null) {
        break missingId;
      }

      id = R.id.ic_next_slide;
      ImageView icNextSlide = ViewBindings.findChildViewById(rootView, id);
      if (icNextSlide == null) {
        break missingId;
      }

      id = R.id.reaction_open_icon;
      ImageView reactionOpenIcon = ViewBindings.findChildViewById(rootView, id);
      if (reactionOpenIcon == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Unlike the other ids here, this one is written in camel case. The layout must declare
      // exactly slidesRecyclerView for the lookup to succeed.
      id = R.id.slidesRecyclerView;
      RecyclerView slidesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (slidesRecyclerView == null) {
        break missingId;
      }

      id = R.id.slideshow_name_txt;
      TextView slideshowNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (slideshowNameTxt == null) {
        break missingId;
      }

      id = R.id.slideshow_slide_position;
      TextView slideshowSlidePosition = ViewBindings.findChildViewById(rootView, id);
      if (slideshowSlidePosition == null) {
        break missingId;
      }

      // Reached only after all twelve views were found. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ConferenceSlideshowViewBinding((RelativeLayout) rootView, btnAdd, btnNextSlide,
          btnPrevSlide, btnStop, container, currentSlide, icNextSlide, reactionOpenIcon, scroll,
          slidesRecyclerView, slideshowNameTxt, slideshowSlidePosition);
    }
    // Turns the id left by the break into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
