package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

/**
 * A view binding class for the layout resource {@code item_questionary}. 
 * It declares the public view fields (each view field is a "property") along with the
 * {@link #inflate(LayoutInflater)} and {@link #bind(View)} methods to instantiate the
 * binding class.
 */
public final class ItemQuestionaryBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  /**
   * Field property access for view element of id {@code ivSigned}.
   */
  @NonNull
  public final AppCompatImageView ivSigned;

  /**
   * Field property access for view element of id {@code tvFDate}.
   */
  @NonNull
  public final TextView tvFDate;

  /**
   * Field property access for view element of id {@code tvPlaceName}.
   */
  @NonNull
  public final TextView tvPlaceName;

  /**
   * Reached only from bind, after all three views were found, so every field is set and non-null.
   */
  private ItemQuestionaryBinding(
      @NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull AppCompatImageView ivSigned, @NonNull TextView tvFDate,
      @NonNull TextView tvPlaceName) {
    this.rootView = rootView;
    this.ivSigned = ivSigned;
    this.tvFDate = tvFDate;
    this.tvPlaceName = tvPlaceName;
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
   * {@code item_questionary} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemQuestionaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params are applied at inflation time.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this layout binding by inflating the
   * {@code item_questionary} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @param parent the parent view that will be used as a parent for this item.
   * @param attachToParent set true to attach this layout into the {@code parent}.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemQuestionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned view is always the card, not
    // the parent. Parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_questionary, parent, false);
    // With this flag true the parent must be non-null, since addView below dereferences it.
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
  public static ItemQuestionaryBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Each failed lookup breaks to the error below, with id still holding the id that was just
    // tried.
    missingId: {
      id = R.id.ivSigned;
      // Checks go in declaration order: ivSigned, tvFDate, tvPlaceName. Only the first missing one
      // is named.
      AppCompatImageView ivSigned = ViewBindings.findChildViewById(rootView, id);
      if (ivSigned == null) {
        break missingId;
      }

      id = R.id.tvFDate;
      TextView tvFDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFDate == null) {
        break missingId;
      }

      id = R.id.tvPlaceName;
      TextView tvPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceName == null) {
        break missingId;
      }

      // The root cast comes last. A root of another type raises ClassCastException, not the
      // missing-view error.
      return new ItemQuestionaryBinding((com.google.android.material.card.MaterialCardView) rootView,
          ivSigned, tvFDate, tvPlaceName);
    }
    // For a missing tvFDate this yields a name of the form "package:id/tvFDate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
