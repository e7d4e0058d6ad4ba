/*
 * Gives the call-doctor list screen typed access to its add action, the calls RecyclerView, the
 * two entry cards with their container and labels, a placeholder text and a nested toolbar
 * binding. The inflate overloads create the layout and delegate to bind. Bind resolves each child
 * by ID, stops at the first missing one, and otherwise builds the immutable holder through the
 * private constructor.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ActivityCallDoctorListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNewCallDoctor;

  @NonNull
  public final RecyclerView callsList;

  @NonNull
  public final MaterialCardView cardCurrentEntries;

  @NonNull
  public final MaterialCardView cardOldEntries;

  @NonNull
  public final LinearLayout containerCards;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final TextView textCurrentEntries;

  @NonNull
  public final TextView textOldEntries;

  /**
   * Holds the toolbar as its own binding, built from the view found under R.id.toolbarLayout.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Only bind calls this, after confirming that none of the nine views is null.
   */
  private ActivityCallDoctorListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNewCallDoctor, @NonNull RecyclerView callsList,
      @NonNull MaterialCardView cardCurrentEntries, @NonNull MaterialCardView cardOldEntries,
      @NonNull LinearLayout containerCards, @NonNull TextView placeholderText,
      @NonNull TextView textCurrentEntries, @NonNull TextView textOldEntries,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.addNewCallDoctor = addNewCallDoctor;
    this.callsList = callsList;
    this.cardCurrentEntries = cardCurrentEntries;
    this.cardOldEntries = cardOldEntries;
    this.containerCards = containerCards;
    this.placeholderText = placeholderText;
    this.textCurrentEntries = textCurrentEntries;
    this.textOldEntries = textOldEntries;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallDoctorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallDoctorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself; bind relies on that
    // to search and cast the right view.
    View root = inflater.inflate(R.layout.activity_call_doctor_list, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallDoctorListBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the exception path can name the lookup that failed.
    int id;
    // Lookups run in field order, and the first null result breaks out with id still set to that
    // view's ID. A root with no children therefore reports addNewCallDoctor, the first check.
    missingId: {
      id = R.id.addNewCallDoctor;
      TextView addNewCallDoctor = ViewBindings.findChildViewById(rootView, id);
      if (addNewCallDoctor == null) {
        break missingId;
      }

      id = R.id.callsList;
      RecyclerView callsList = ViewBindings.findChildViewById(rootView, id);
      if (callsList == null) {
        break missingId;
      }

      id = R.id.cardCurrentEntries;
      MaterialCardView cardCurrentEntries = ViewBindings.findChildViewById(rootView, id);
      if (cardCurrentEntries == null) {
        break missingId;
      }

      id = R.id.cardOldEntries;
      MaterialCardView cardOldEntries = ViewBindings.findChildViewById(rootView, id);
      if (cardOldEntries == null) {
        break missingId;
      }

      id = R.id.containerCards;
      LinearLayout containerCards = ViewBindings.findChildViewById(rootView, id);
      if (containerCards == null) {
        break missingId;
      }

      id = R.id.placeholderText;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.textCurrentEntries;
      TextView textCurrentEntries = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentEntries == null) {
        break missingId;
      }

      id = R.id.textOldEntries;
      TextView textOldEntries = ViewBindings.findChildViewById(rootView, id);
      if (textOldEntries == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested binding is built only after the toolbar view is confirmed present.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // All nine views were found, and the cast requires the layout root to be a ConstraintLayout.
      return new ActivityCallDoctorListBinding((ConstraintLayout) rootView, addNewCallDoctor,
          callsList, cardCurrentEntries, cardOldEntries, containerCards, placeholderText,
          textCurrentEntries, textOldEntries, binding_toolbarLayout);
    }
    // For example, reports "ru.elmenia.medcabinet:id/callsList" when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
