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
 * A view binding class for the layout resource {@code item_reason}. 
 * It declares the public view fields (each view field is a "property") along with the
 * {@link #inflate(LayoutInflater)} and {@link #bind(View)} methods to instantiate the
 * binding class.
 */
public final class ItemReasonBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Field property access for view element of id {@code check}.
   */
  @NonNull
  public final AppCompatImageView check;

  /**
   * Field property access for view element of id {@code frameLayout3}.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout frameLayout3;

  /**
   * Field property access for view element of id {@code name}.
   */
  @NonNull
  public final TextView name;

  /**
   * Only bind calls this, once all three views are found, so none of the fields can be null.
   */
  private ItemReasonBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull AppCompatImageView check,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout frameLayout3,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.check = check;
    this.frameLayout3 = frameLayout3;
    this.name = name;
  }

  /**
   * Returns the root view of this binding layout. The returned view
   * is the same instance as the "root" view of the layout description.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this layout binding by inflating the
   * {@code item_reason} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root ConstraintLayout gets no container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this layout binding by inflating the
   * {@code item_reason} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @param parent the parent view that will be used as a parent for this item.
   * @param attachToParent set true to attach this layout into the {@code parent}.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the return value is always the inflated root. The parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.item_reason, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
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
  public static ItemReasonBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check;
      // The lookup walks the root's children and their descendants, so an id on the root itself is
      // not matched.
      AppCompatImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // frameLayout3 is a ConstraintLayout nested below the root and is a separate view from
      // rootView.
      id = R.id.frameLayout3;
      androidx.constraintlayout.widget.ConstraintLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      // The order check, frameLayout3, name decides which id is reported when more than one is
      // absent.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup succeeded.
      return new ItemReasonBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, check,
          frameLayout3, name);
    }
    // Turns the failing id into its "package:id/entry" name, for example "package:id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
