/*
 * Gives typed, non-null access to the views of the item_doctor_schedule_list layout, whose root is
 * a MaterialCardView. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up ten child views by id and hands them all to the private constructor. bind can also be
 * called on a view inflated elsewhere. After construction the object only holds these references
 * and never searches the tree again.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ItemDoctorScheduleListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView itemDoctScheduleBirthday;

  @NonNull
  public final AppCompatImageView itemDoctScheduleCard;

  @NonNull
  public final TextView itemDoctScheduleInicial;

  @NonNull
  public final TextView itemDoctScheduleName;

  @NonNull
  public final AppCompatImageView itemDoctScheduleOnlineMode;

  @NonNull
  public final TextView itemDoctScheduleTime;

  @NonNull
  public final AppCompatImageView ivGroupIcon;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final TextView tvExtraType;

  @NonNull
  public final TextView tvReason;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found; each field is final and is set once here.
   */
  private ItemDoctorScheduleListBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView itemDoctScheduleBirthday, @NonNull AppCompatImageView itemDoctScheduleCard,
      @NonNull TextView itemDoctScheduleInicial, @NonNull TextView itemDoctScheduleName,
      @NonNull AppCompatImageView itemDoctScheduleOnlineMode,
      @NonNull TextView itemDoctScheduleTime, @NonNull AppCompatImageView ivGroupIcon,
      @NonNull LinearLayout llActions, @NonNull TextView tvExtraType, @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.itemDoctScheduleBirthday = itemDoctScheduleBirthday;
    this.itemDoctScheduleCard = itemDoctScheduleCard;
    this.itemDoctScheduleInicial = itemDoctScheduleInicial;
    this.itemDoctScheduleName = itemDoctScheduleName;
    this.itemDoctScheduleOnlineMode = itemDoctScheduleOnlineMode;
    this.itemDoctScheduleTime = itemDoctScheduleTime;
    this.ivGroupIcon = ivGroupIcon;
    this.llActions = llActions;
    this.tvExtraType = tvExtraType;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params that suit the parent
    // while leaving attachment to the next step; when attachToParent is true, parent must be
    // non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_doctor_schedule_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorScheduleListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed, which the error message then names.
    int id;
    // Each step sets id before searching and breaks out on null, so when several views are absent
    // only the first in this order is reported. findChildViewById returns its result under the
    // type of the receiving variable, so a view with the right id but a different class fails with
    // ClassCastException instead of null.
    missingId: {
      id = R.id.itemDoctScheduleBirthday;
      TextView itemDoctScheduleBirthday = ViewBindings.findChildViewById(rootView, id);
      if (itemDoctScheduleBirthday == null) {
        break missingId;
      }

      id = R.id.itemDoctScheduleCard;
      AppCompatImageView itemDoctScheduleCard = ViewBindings.findChildViewById(rootView, id);
      if (itemDoctScheduleCard == null) {
        break missingId;
      }

      id = R.id.itemDoctScheduleInicial;
      TextView itemDoctScheduleInicial = ViewBindings.findChildViewById(rootView, id);
      if (itemDoctScheduleInicial == null) {
        break missingId;
      }

      id = R.id.itemDoctScheduleName;
      TextView itemDoctScheduleName = ViewBindings.findChildViewById(rootView, id);
      if (itemDoctScheduleName == null) {
        break missingId;
      }

      id = R.id.itemDoctScheduleOnlineMode;
      AppCompatImageView itemDoctScheduleOnlineMode = ViewBindings.findChildViewById(rootView, id);
      if (itemDoctScheduleOnlineMode == null) {
        break missingId;
      }

      id = R.id.itemDoctScheduleTime;
      TextView itemDoctScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (itemDoctScheduleTime == null) {
        break missingId;
      }

      id = R.id.ivGroupIcon;
      AppCompatImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.tvExtraType;
      TextView tvExtraType = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraType == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the bound view itself to be
      // a MaterialCardView and throws ClassCastException for any other root type.
      return new ItemDoctorScheduleListBinding((MaterialCardView) rootView,
          itemDoctScheduleBirthday, itemDoctScheduleCard, itemDoctScheduleInicial,
          itemDoctScheduleName, itemDoctScheduleOnlineMode, itemDoctScheduleTime, ivGroupIcon,
          llActions, tvExtraType, tvReason);
    }
    // getResourceName turns the numeric id into its full name, for example <package>:id/tvReason,
    // so the message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
