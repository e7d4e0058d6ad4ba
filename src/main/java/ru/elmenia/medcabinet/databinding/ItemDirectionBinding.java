/*
 * Collects the views of the item_direction card layout into one holder: a divider, two image
 * views, a services block, five text views and a nested expiry label. inflate builds the tree and
 * calls bind, which resolves each child by id in field order. If a child is absent, bind throws
 * NullPointerException with the resource name of the first one missing. The expiry label is not
 * kept as a raw view: bind passes it to ItemDirectionExpiryLabelBinding.bind, so this holder owns
 * a nested binding whose root is that included view. All fields are final and set once in the
 * private constructor.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemDirectionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialDivider divider;

  /**
   * A nested binding, not a view; its getRoot() is the expiryLabel view found in bind.
   */
  @NonNull
  public final ItemDirectionExpiryLabelBinding expiryLabel;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivServiceStateIcon;

  @NonNull
  public final LinearLayoutCompat llServicesBlock;

  @NonNull
  public final MaterialTextView tvCancelLabel;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvServicesDescription;

  @NonNull
  public final MaterialTextView tvSubtitle;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * The parameter order matches the order of lookups in bind; adding a view means updating the
   * field, this signature, the lookup and the constructor call together.
   */
  private ItemDirectionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialDivider divider, @NonNull ItemDirectionExpiryLabelBinding expiryLabel,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivServiceStateIcon,
      @NonNull LinearLayoutCompat llServicesBlock, @NonNull MaterialTextView tvCancelLabel,
      @NonNull MaterialTextView tvDate, @NonNull MaterialTextView tvServicesDescription,
      @NonNull MaterialTextView tvSubtitle, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.expiryLabel = expiryLabel;
    this.ivAvatar = ivAvatar;
    this.ivServiceStateIcon = ivServiceStateIcon;
    this.llServicesBlock = llServicesBlock;
    this.tvCancelLabel = tvCancelLabel;
    this.tvDate = tvDate;
    this.tvServicesDescription = tvServicesDescription;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached only through addView when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirectionBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expiryLabel;
      // Found as a plain View because it is handed on to the nested binding rather than stored
      // directly.
      View expiryLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiryLabel == null) {
        break missingId;
      }
      // The nested bind casts the found view to MaterialTextView, so the element with id
      // expiryLabel must be that type or a ClassCastException escapes here; this call leaves id
      // unchanged, so a later failure still reports the right name.
      ItemDirectionExpiryLabelBinding binding_expiryLabel = ItemDirectionExpiryLabelBinding.bind(expiryLabel);

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivServiceStateIcon;
      AppCompatImageView ivServiceStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceStateIcon == null) {
        break missingId;
      }

      id = R.id.llServicesBlock;
      LinearLayoutCompat llServicesBlock = ViewBindings.findChildViewById(rootView, id);
      if (llServicesBlock == null) {
        break missingId;
      }

      id = R.id.tvCancelLabel;
      MaterialTextView tvCancelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLabel == null) {
        break missingId;
      }

      id = R.id.tvDate;
      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvServicesDescription;
      MaterialTextView tvServicesDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvServicesDescription == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      MaterialTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must be a MaterialCardView for the
      // cast to hold.
      return new ItemDirectionBinding((MaterialCardView) rootView, divider, binding_expiryLabel,
          ivAvatar, ivServiceStateIcon, llServicesBlock, tvCancelLabel, tvDate,
          tvServicesDescription, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
