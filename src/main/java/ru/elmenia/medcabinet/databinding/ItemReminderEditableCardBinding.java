package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

/**
 * A view binding class for the layout resource {@code item_reminder_editable_card}. 
 * It declares the public view fields (each view field is a "property") along with the
 * {@link #inflate(LayoutInflater)} and {@link #bind(View)} methods to instantiate the
 * binding class.
 */
public final class ItemReminderEditableCardBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  /**
   * Field property access for view element of id {@code tvCaption}.
   */
  @NonNull
  public final MaterialTextView tvCaption;

  /**
   * Field property access for view element of id {@code tvTime}.
   */
  @NonNull
  public final MaterialTextView tvTime;

  /**
   * Only bind constructs this, after tvCaption and tvTime were both found, so the fields are never
   * null.
   */
  private ItemReminderEditableCardBinding(
      @NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull MaterialTextView tvCaption, @NonNull MaterialTextView tvTime) {
    this.rootView = rootView;
    this.tvCaption = tvCaption;
    this.tvTime = tvTime;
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
   * {@code item_reminder_editable_card} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemReminderEditableCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card is inflated without container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this layout binding by inflating the
   * {@code item_reminder_editable_card} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @param parent the parent view that will be used as a parent for this item.
   * @param attachToParent set true to attach this layout into the {@code parent}.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemReminderEditableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the card itself. The parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.item_reminder_editable_card, parent, false);
    // When true, parent must not be null, because addView is invoked on it.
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
  public static ItemReminderEditableCardBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvCaption;
      // tvCaption is looked up first, so it is reported when both views are absent.
      MaterialTextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tvTime;
      MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to MaterialCardView happens only once both text views are found.
      return new ItemReminderEditableCardBinding((com.google.android.material.card.MaterialCardView) rootView,
          tvCaption, tvTime);
    }
    // A missing tvTime produces a name of the form "package:id/tvTime" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
