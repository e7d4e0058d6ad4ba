/*
 * Binds the fragment_forward_msg layout: a RelativeLayout root with a progress bar, a Toolbar, a
 * toolbar_title TextView, a RecyclerView and a no-results RelativeLayout, ImageView and TextView.
 * inflate builds the tree and always ends in bind, which looks up the seven child views in a fixed
 * order and, if all exist, stores them with the root in final fields. rlChatRootLayout and
 * rootView are the same object, so the root is public under that name while getRoot also returns
 * it.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class FragmentForwardMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar chatProgress;

  @NonNull
  public final TextView noResultTV;

  @NonNull
  public final ImageView noSearchResultsImageView;

  @NonNull
  public final RelativeLayout noSearchResultsLayout;

  @NonNull
  public final RelativeLayout rlChatRootLayout;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentForwardMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar chatProgress, @NonNull TextView noResultTV,
      @NonNull ImageView noSearchResultsImageView, @NonNull RelativeLayout noSearchResultsLayout,
      @NonNull RelativeLayout rlChatRootLayout, @NonNull RecyclerView rvContacts,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.chatProgress = chatProgress;
    this.noResultTV = noResultTV;
    this.noSearchResultsImageView = noSearchResultsImageView;
    this.noSearchResultsLayout = noSearchResultsLayout;
    this.rlChatRootLayout = rlChatRootLayout;
    this.rvContacts = rvContacts;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForwardMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForwardMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, since the inflater is told not to attach.
    // The explicit addView does the attaching, so a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.fragment_forward_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForwardMsgBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // The order decides the message: chat_progress, noResultTV, noSearchResultsImageView,
    // noSearchResultsLayout, rv_contacts, toolbar, toolbar_title, and the first null wins. With
    // both toolbar and noResultTV absent, the exception names noResultTV.
    missingId: {
      id = R.id.chat_progress;
      ProgressBar chatProgress = ViewBindings.findChildViewById(rootView, id);
      if (chatProgress == null) {
        break missingId;
      }

      id = R.id.noResultTV;
      TextView noResultTV = ViewBindings.findChildViewById(rootView, id);
      if (noResultTV == null) {
        break missingId;
      }

      id = R.id.noSearchResultsImageView;
      ImageView noSearchResultsImageView = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsImageView == null) {
        break missingId;
      }

      id = R.id.noSearchResultsLayout;
      RelativeLayout noSearchResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsLayout == null) {
        break missingId;
      }

      // No id is set here because the root itself is the value. A failed cast throws
      // ClassCastException rather than reaching the missing-view path.
      RelativeLayout rlChatRootLayout = (RelativeLayout) rootView;

      id = R.id.rv_contacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new FragmentForwardMsgBinding((RelativeLayout) rootView, chatProgress, noResultTV,
          noSearchResultsImageView, noSearchResultsLayout, rlChatRootLayout, rvContacts, toolbar,
          toolbarTitle);
    }
    // getResourceName turns the int id back into a name of the form package:id/entry, so the error
    // names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
