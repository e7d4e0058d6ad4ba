package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

/**
 * A view binding class for the layout resource {@code item_recipe}. 
 * It declares the public view fields (each view field is a "property") along with the
 * {@link #inflate(LayoutInflater)} and {@link #bind(View)} methods to instantiate the
 * binding class.
 */
public final class ItemRecipeBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field property access for view element of id {@code tvTitle}.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Field property access for view element of id {@code tvValue}.
   */
  @NonNull
  public final TextView tvValue;

  /**
   * Called only from bind with two views already found, so tvTitle and tvValue are always
   * non-null.
   */
  private ItemRecipeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  /**
   * Returns the root view of this binding layout. The returned view
   * is the same instance as the "root" view of the layout description.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this layout binding by inflating the
   * {@code item_recipe} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied to the LinearLayout root.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this layout binding by inflating the
   * {@code item_recipe} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @param parent the parent view that will be used as a parent for this item.
   * @param attachToParent set true to attach this layout into the {@code parent}.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent. The root is attached explicitly
    // below instead.
    View root = inflater.inflate(R.layout.item_recipe, parent, false);
    // A true flag with a null parent would dereference null in addView.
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
  public static ItemRecipeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvTitle;
      // tvTitle is checked before tvValue, so it is the one named if both are missing.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both lookups
      // succeeded.
      return new ItemRecipeBinding((LinearLayout) rootView, tvTitle, tvValue);
    }
    // The message carries the resource name, e.g. "package:id/tvValue", rather than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
