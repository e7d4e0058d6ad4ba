/*
 * Binds the contact attach layout, with a RelativeLayout root holding a search field, its clear
 * and search icons, a search area and a recycler view of contacts. Both inflate overloads end in
 * bind. bind finds all five children once in field order and stores them as final references, so
 * callers never search the hierarchy again.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ContactAttachViewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatImageView, like ivSearch. The lookup returns that type for these ids, so a
   * plain ImageView in the layout would fail the assignment at runtime.
   */
  @NonNull
  public final AppCompatImageView btnClearTxt;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final RelativeLayout searchPlace;

  private ContactAttachViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnClearTxt, @NonNull EditText etSearch,
      @NonNull AppCompatImageView ivSearch, @NonNull RecyclerView rvContacts,
      @NonNull RelativeLayout searchPlace) {
    this.rootView = rootView;
    this.btnClearTxt = btnClearTxt;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
    this.rvContacts = rvContacts;
    this.searchPlace = searchPlace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactAttachViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactAttachViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only supplies layout params, and addView below
    // attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.contact_attach_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactAttachViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Five ids are checked in order. If btn_clear_txt, et_search and iv_search are found but
    // rv_contacts is not, id stays at R.id.rv_contacts and search_place is never looked up.
    missingId: {
      id = R.id.btn_clear_txt;
      AppCompatImageView btnClearTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTxt == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rv_contacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.search_place;
      RelativeLayout searchPlace = ViewBindings.findChildViewById(rootView, id);
      if (searchPlace == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException for a root
      // of another type.
      return new ContactAttachViewLayoutBinding((RelativeLayout) rootView, btnClearTxt, etSearch,
          ivSearch, rvContacts, searchPlace);
    }
    // Turns the id left by the break into its resource name so the exception identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
