package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

/**
 * A view binding class for the layout resource {@code item_search_filial}. 
 * It declares the public view fields (each view field is a "property") along with the
 * {@link #inflate(LayoutInflater)} and {@link #bind(View)} methods to instantiate the
 * binding class.
 */
public final class ItemSearchFilialBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field property access for view element of id {@code backgroundFilial}.
   */
  @NonNull
  public final FrameLayout backgroundFilial;

  /**
   * Field property access for view element of id {@code containerImageFilial}.
   */
  @NonNull
  public final FrameLayout containerImageFilial;

  /**
   * Field property access for view element of id {@code filialAddr}.
   */
  @NonNull
  public final TextView filialAddr;

  /**
   * Field property access for view element of id {@code filialName}.
   */
  @NonNull
  public final TextView filialName;

  /**
   * Field property access for view element of id {@code guidelineRecord2}.
   */
  @NonNull
  public final Guideline guidelineRecord2;

  /**
   * Field property access for view element of id {@code imageFilial}.
   */
  @NonNull
  public final AppCompatImageView imageFilial;

  /**
   * Only bind calls this, after all six views were found, so every field is non-null.
   */
  private ItemSearchFilialBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backgroundFilial, @NonNull FrameLayout containerImageFilial,
      @NonNull TextView filialAddr, @NonNull TextView filialName,
      @NonNull Guideline guidelineRecord2, @NonNull AppCompatImageView imageFilial) {
    this.rootView = rootView;
    this.backgroundFilial = backgroundFilial;
    this.containerImageFilial = containerImageFilial;
    this.filialAddr = filialAddr;
    this.filialName = filialName;
    this.guidelineRecord2 = guidelineRecord2;
    this.imageFilial = imageFilial;
  }

  /**
   * Returns the root view of this binding layout. The returned view
   * is the same instance as the "root" view of the layout description.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this layout binding by inflating the
   * {@code item_search_filial} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemSearchFilialBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the FrameLayout root is inflated with no container layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this layout binding by inflating the
   * {@code item_search_filial} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @param parent the parent view that will be used as a parent for this item.
   * @param attachToParent set true to attach this layout into the {@code parent}.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemSearchFilialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it always returns the inflated FrameLayout, not the parent.
    View root = inflater.inflate(R.layout.item_search_filial, parent, false);
    // A true flag requires a non-null parent; the addView call dereferences it.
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
  public static ItemSearchFilialBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order. The first absent view in backgroundFilial,
      // containerImageFilial, filialAddr, filialName, guidelineRecord2, imageFilial is the one
      // reported.
      id = R.id.backgroundFilial;
      // backgroundFilial is a FrameLayout below the root and is a separate view from rootView.
      FrameLayout backgroundFilial = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFilial == null) {
        break missingId;
      }

      id = R.id.containerImageFilial;
      FrameLayout containerImageFilial = ViewBindings.findChildViewById(rootView, id);
      if (containerImageFilial == null) {
        break missingId;
      }

      id = R.id.filialAddr;
      TextView filialAddr = ViewBindings.findChildViewById(rootView, id);
      if (filialAddr == null) {
        break missingId;
      }

      id = R.id.filialName;
      TextView filialName = ViewBindings.findChildViewById(rootView, id);
      if (filialName == null) {
        break missingId;
      }

      // Guideline is a View with an id, so it must be present in the layout like any other
      // required child.
      id = R.id.guidelineRecord2;
      Guideline guidelineRecord2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRecord2 == null) {
        break missingId;
      }

      id = R.id.imageFilial;
      AppCompatImageView imageFilial = ViewBindings.findChildViewById(rootView, id);
      if (imageFilial == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs only after all six lookups succeed.
      return new ItemSearchFilialBinding((FrameLayout) rootView, backgroundFilial,
          containerImageFilial, filialAddr, filialName, guidelineRecord2, imageFilial);
    }
    // The message names the failing view, for example "package:id/imageFilial" if only that one is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
