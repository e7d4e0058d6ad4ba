package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

/**
 * A view binding class for the layout resource {@code item_profile_menu_switcher_card}. 
 * It declares the public view fields (each view field is a "property") along with the
 * {@link #inflate(LayoutInflater)} and {@link #bind(View)} methods to instantiate the
 * binding class.
 */
public final class ItemProfileMenuSwitcherCardBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  /**
   * Field property access for view element of id {@code swSwitch}.
   */
  @NonNull
  public final SwitchCompat swSwitch;

  /**
   * Field property access for view element of id {@code tvTitle}.
   */
  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Only the static factories call this, after both views were found, so no field is ever null.
   */
  private ItemProfileMenuSwitcherCardBinding(
      @NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull SwitchCompat swSwitch, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.swSwitch = swSwitch;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root view of this binding layout. The returned view
   * is the same instance as the "root" view of the layout description.
   */
  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this layout binding by inflating the
   * {@code item_profile_menu_switcher_card} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemProfileMenuSwitcherCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated card gets no layout params from a container, and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this layout binding by inflating the
   * {@code item_profile_menu_switcher_card} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @param parent the parent view that will be used as a parent for this item.
   * @param attachToParent set true to attach this layout into the {@code parent}.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemProfileMenuSwitcherCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. It returns the card rather than the parent, and
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.item_profile_menu_switcher_card, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} with a new instance of this layout binding.
   * 
   * @param rootView the root view that various views will be looked up from.
   *     Note: This view will also be used as the root of the resulting binding.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemProfileMenuSwitcherCardBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.swSwitch;
      // Lookups run in declaration order, swSwitch then tvTitle. If both are missing, only
      // swSwitch is reported.
      SwitchCompat swSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root that is not a MaterialCardView
      // fails with ClassCastException instead.
      return new ItemProfileMenuSwitcherCardBinding((com.google.android.material.card.MaterialCardView) rootView,
          swSwitch, tvTitle);
    }
    // The name has the form "package:id/tvTitle", so the message points at the exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
