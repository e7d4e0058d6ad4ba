/*
 * Binds the treat place list layout, R.layout.fragment_treat_place_list. It exposes fourteen child
 * views under a LinearLayoutCompat root: a toolbar with title and icon, two tab labels in a tab
 * row, and three cards in a horizontal filter strip, two of them with their text views. It also
 * exposes a swipe-to-refresh container and the list's RecyclerView. Both inflate overloads end in
 * bind, which resolves every child by id in declaration order, then either passes them all to the
 * private constructor or throws for the first id it could not find.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.common.views.layout.ColoredSwipeRefreshLayout;
import ru.elmenia.medcabinet.R;

public final class FragmentTreatPlaceListBinding implements ViewBinding {
  /**
   * The root view is distinct from llTabs even though both are LinearLayoutCompat. getRoot returns
   * this one, the view the layout was inflated to.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView cvDirections;

  @NonNull
  public final MaterialCardView cvFilterPeriod;

  @NonNull
  public final MaterialCardView cvFilterSpecialisations;

  @NonNull
  public final HorizontalScrollView hsvFilters;

  @NonNull
  public final AppCompatImageView icIcon;

  /**
   * The tab row is a child LinearLayoutCompat found by id, not the root, despite sharing its type.
   */
  @NonNull
  public final LinearLayoutCompat llTabs;

  @NonNull
  public final RecyclerView rvTreatPlaces;

  /**
   * The swipe-to-refresh container is a custom layout type from the common views package. Any view
   * under this id whose class is not assignable to it fails the lookup assignment.
   */
  @NonNull
  public final ColoredSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final TextView tvAllDocumentsTab;

  @NonNull
  public final MaterialTextView tvFilterPeriod;

  @NonNull
  public final MaterialTextView tvFilterSpecialisations;

  @NonNull
  public final TextView tvLabProtocolsTab;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * The parameters are positional and several share a type: three MaterialCardView, three
   * MaterialTextView and two TextView. Swapping two of the same type would still compile and
   * silently bind the wrong view to a field.
   */
  private FragmentTreatPlaceListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cvDirections, @NonNull MaterialCardView cvFilterPeriod,
      @NonNull MaterialCardView cvFilterSpecialisations, @NonNull HorizontalScrollView hsvFilters,
      @NonNull AppCompatImageView icIcon, @NonNull LinearLayoutCompat llTabs,
      @NonNull RecyclerView rvTreatPlaces, @NonNull ColoredSwipeRefreshLayout swipeRefreshLayout,
      @NonNull AppToolbar toolbar, @NonNull TextView tvAllDocumentsTab,
      @NonNull MaterialTextView tvFilterPeriod, @NonNull MaterialTextView tvFilterSpecialisations,
      @NonNull TextView tvLabProtocolsTab, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.cvDirections = cvDirections;
    this.cvFilterPeriod = cvFilterPeriod;
    this.cvFilterSpecialisations = cvFilterSpecialisations;
    this.hsvFilters = hsvFilters;
    this.icIcon = icIcon;
    this.llTabs = llTabs;
    this.rvTreatPlaces = rvTreatPlaces;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.tvAllDocumentsTab = tvAllDocumentsTab;
    this.tvFilterPeriod = tvFilterPeriod;
    this.tvFilterSpecialisations = tvFilterSpecialisations;
    this.tvLabProtocolsTab = tvLabProtocolsTab;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTreatPlaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root whose own layout params from the XML are not
    // applied. That suits callers that attach the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTreatPlaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the inflated root and not the parent.
    // Attaching is done by the explicit addView call below.
    View root = inflater.inflate(R.layout.fragment_treat_place_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // unconditionally.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTreatPlaceListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      // Each of the fourteen lookups first stores its id, then breaks out of the labeled block on
      // a null result. The id left in place therefore always names the first missing view in this
      // order.
      id = R.id.cvDirections;
      MaterialCardView cvDirections = ViewBindings.findChildViewById(rootView, id);
      if (cvDirections == null) {
        break missingId;
      }

      id = R.id.cvFilterPeriod;
      MaterialCardView cvFilterPeriod = ViewBindings.findChildViewById(rootView, id);
      if (cvFilterPeriod == null) {
        break missingId;
      }

      id = R.id.cvFilterSpecialisations;
      MaterialCardView cvFilterSpecialisations = ViewBindings.findChildViewById(rootView, id);
      if (cvFilterSpecialisations == null) {
        break missingId;
      }

      id = R.id.hsvFilters;
      HorizontalScrollView hsvFilters = ViewBindings.findChildViewById(rootView, id);
      if (hsvFilters == null) {
        break missingId;
      }

      id = R.id.icIcon;
      AppCompatImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayoutCompat llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      // A layout missing both rvTreatPlaces and tvTitle reports rvTreatPlaces, since its lookup
      // runs first.
      id = R.id.rvTreatPlaces;
      RecyclerView rvTreatPlaces = ViewBindings.findChildViewById(rootView, id);
      if (rvTreatPlaces == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      ColoredSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAllDocumentsTab;
      TextView tvAllDocumentsTab = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDocumentsTab == null) {
        break missingId;
      }

      id = R.id.tvFilterPeriod;
      MaterialTextView tvFilterPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterPeriod == null) {
        break missingId;
      }

      id = R.id.tvFilterSpecialisations;
      MaterialTextView tvFilterSpecialisations = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterSpecialisations == null) {
        break missingId;
      }

      id = R.id.tvLabProtocolsTab;
      TextView tvLabProtocolsTab = ViewBindings.findChildViewById(rootView, id);
      if (tvLabProtocolsTab == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root cast requires a
      // LinearLayoutCompat and throws ClassCastException for any other root type.
      return new FragmentTreatPlaceListBinding((LinearLayoutCompat) rootView, cvDirections,
          cvFilterPeriod, cvFilterSpecialisations, hsvFilters, icIcon, llTabs, rvTreatPlaces,
          swipeRefreshLayout, toolbar, tvAllDocumentsTab, tvFilterPeriod, tvFilterSpecialisations,
          tvLabProtocolsTab, tvTitle);
    }
    // The message takes the "package:id/name" form of the failing id. A missing swipe container,
    // for example, yields a message ending in "id/swipeRefreshLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
