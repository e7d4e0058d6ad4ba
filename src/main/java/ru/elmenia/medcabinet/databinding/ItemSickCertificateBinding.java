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

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

/**
 * A view binding class for the layout resource {@code item_sick_certificate}. 
 * It declares the public view fields (each view field is a "property") along with the
 * {@link #inflate(LayoutInflater)} and {@link #bind(View)} methods to instantiate the
 * binding class.
 */
public final class ItemSickCertificateBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  /**
   * Field property access for view element of id {@code ivExpandIcon}.
   */
  @NonNull
  public final AppCompatImageView ivExpandIcon;

  /**
   * Field property access for view element of id {@code llAdditionInfo}.
   */
  @NonNull
  public final LinearLayoutCompat llAdditionInfo;

  /**
   * Field property access for view element of id {@code llDoctor}.
   */
  @NonNull
  public final LinearLayoutCompat llDoctor;

  /**
   * Field property access for view element of id {@code llFilial}.
   */
  @NonNull
  public final LinearLayoutCompat llFilial;

  /**
   * Field property access for view element of id {@code llMainInfo}.
   */
  @NonNull
  public final LinearLayoutCompat llMainInfo;

  /**
   * Field property access for view element of id {@code llNumber}.
   */
  @NonNull
  public final LinearLayoutCompat llNumber;

  /**
   * Field property access for view element of id {@code llPeriod}.
   */
  @NonNull
  public final LinearLayoutCompat llPeriod;

  /**
   * Field property access for view element of id {@code llReason}.
   */
  @NonNull
  public final LinearLayoutCompat llReason;

  /**
   * Field property access for view element of id {@code tvDoctor}.
   */
  @NonNull
  public final MaterialTextView tvDoctor;

  /**
   * Field property access for view element of id {@code tvFilial}.
   */
  @NonNull
  public final MaterialTextView tvFilial;

  /**
   * Field property access for view element of id {@code tvNumber}.
   */
  @NonNull
  public final MaterialTextView tvNumber;

  /**
   * Field property access for view element of id {@code tvPeriod}.
   */
  @NonNull
  public final MaterialTextView tvPeriod;

  /**
   * Field property access for view element of id {@code tvReason}.
   */
  @NonNull
  public final MaterialTextView tvReason;

  /**
   * Only bind calls this, once all thirteen views are found, so no field is ever null.
   */
  private ItemSickCertificateBinding(
      @NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull AppCompatImageView ivExpandIcon, @NonNull LinearLayoutCompat llAdditionInfo,
      @NonNull LinearLayoutCompat llDoctor, @NonNull LinearLayoutCompat llFilial,
      @NonNull LinearLayoutCompat llMainInfo, @NonNull LinearLayoutCompat llNumber,
      @NonNull LinearLayoutCompat llPeriod, @NonNull LinearLayoutCompat llReason,
      @NonNull MaterialTextView tvDoctor, @NonNull MaterialTextView tvFilial,
      @NonNull MaterialTextView tvNumber, @NonNull MaterialTextView tvPeriod,
      @NonNull MaterialTextView tvReason) {
    this.rootView = rootView;
    this.ivExpandIcon = ivExpandIcon;
    this.llAdditionInfo = llAdditionInfo;
    this.llDoctor = llDoctor;
    this.llFilial = llFilial;
    this.llMainInfo = llMainInfo;
    this.llNumber = llNumber;
    this.llPeriod = llPeriod;
    this.llReason = llReason;
    this.tvDoctor = tvDoctor;
    this.tvFilial = tvFilial;
    this.tvNumber = tvNumber;
    this.tvPeriod = tvPeriod;
    this.tvReason = tvReason;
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
   * {@code item_sick_certificate} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemSickCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the card is built without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this layout binding by inflating the
   * {@code item_sick_certificate} layout file.
   * 
   * @param inflater the layout inflater to use for inflation.
   * @param parent the parent view that will be used as a parent for this item.
   * @param attachToParent set true to attach this layout into the {@code parent}.
   * @return a new instance of this layout binding.
   */
  @NonNull
  public static ItemSickCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater, so the returned view is the card, not the
    // parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_sick_certificate, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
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
  public static ItemSickCertificateBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Thirteen lookups run in declaration order and stop at the first absent view. If llDoctor
      // and tvReason were both missing, only llDoctor would be named.
      id = R.id.ivExpandIcon;
      AppCompatImageView ivExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandIcon == null) {
        break missingId;
      }

      id = R.id.llAdditionInfo;
      // Each container and its text view are separate required entries. For example, llNumber and
      // tvNumber are checked independently.
      LinearLayoutCompat llAdditionInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAdditionInfo == null) {
        break missingId;
      }

      id = R.id.llDoctor;
      LinearLayoutCompat llDoctor = ViewBindings.findChildViewById(rootView, id);
      if (llDoctor == null) {
        break missingId;
      }

      id = R.id.llFilial;
      LinearLayoutCompat llFilial = ViewBindings.findChildViewById(rootView, id);
      if (llFilial == null) {
        break missingId;
      }

      id = R.id.llMainInfo;
      LinearLayoutCompat llMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMainInfo == null) {
        break missingId;
      }

      id = R.id.llNumber;
      LinearLayoutCompat llNumber = ViewBindings.findChildViewById(rootView, id);
      if (llNumber == null) {
        break missingId;
      }

      id = R.id.llPeriod;
      LinearLayoutCompat llPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.llReason;
      LinearLayoutCompat llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      // The text views are checked only after all eight image and container views were found.
      id = R.id.tvDoctor;
      MaterialTextView tvDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctor == null) {
        break missingId;
      }

      id = R.id.tvFilial;
      MaterialTextView tvFilial = ViewBindings.findChildViewById(rootView, id);
      if (tvFilial == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      MaterialTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      MaterialTextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvReason;
      MaterialTextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // The cast to MaterialCardView comes after every lookup. A root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ItemSickCertificateBinding((com.google.android.material.card.MaterialCardView) rootView,
          ivExpandIcon, llAdditionInfo, llDoctor, llFilial, llMainInfo, llNumber, llPeriod,
          llReason, tvDoctor, tvFilial, tvNumber, tvPeriod, tvReason);
    }
    // id still holds the last id tried, which is the one that failed. The result has the form
    // "package:id/tvPeriod".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
