/*
 * Binds the item_doctor_schedule_work layout, with a MaterialCardView root, to six typed fields.
 * The inflate overloads create the tree and delegate to bind. bind finds each required child by
 * id, in a fixed order, and either builds the binding or throws NullPointerException naming the
 * first id it could not find. The fields are final, so a binding always refers to the views it was
 * built from.
 */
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

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class ItemDoctorScheduleWorkBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView itemDateCount;

  @NonNull
  public final TextView itemDateDay;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemPlace;

  @NonNull
  public final TextView itemTimeInterval;

  @NonNull
  public final LinearLayout linearLayout7;

  private ItemDoctorScheduleWorkBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView itemDateCount, @NonNull TextView itemDateDay,
      @NonNull TextView itemDescription, @NonNull TextView itemPlace,
      @NonNull TextView itemTimeInterval, @NonNull LinearLayout linearLayout7) {
    this.rootView = rootView;
    this.itemDateCount = itemDateCount;
    this.itemDateDay = itemDateDay;
    this.itemDescription = itemDescription;
    this.itemPlace = itemPlace;
    this.itemTimeInterval = itemTimeInterval;
    this.linearLayout7 = linearLayout7;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorScheduleWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorScheduleWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params; it is attached below and only on request,
    // so attachToParent true with a null parent ends in NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_doctor_schedule_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorScheduleWorkBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in declaration order: itemDateCount first, linearLayout7 last. A break
    // leaves id set to the view that was missing, and the code after the block reports it.
    missingId: {
      id = R.id.itemDateCount;
      TextView itemDateCount = ViewBindings.findChildViewById(rootView, id);
      if (itemDateCount == null) {
        break missingId;
      }

      id = R.id.itemDateDay;
      TextView itemDateDay = ViewBindings.findChildViewById(rootView, id);
      if (itemDateDay == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemPlace;
      TextView itemPlace = ViewBindings.findChildViewById(rootView, id);
      if (itemPlace == null) {
        break missingId;
      }

      id = R.id.itemTimeInterval;
      TextView itemTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeInterval == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      // The root is cast, not looked up, so binding a view whose top level is not a
      // MaterialCardView throws ClassCastException here even when all children exist.
      return new ItemDoctorScheduleWorkBinding((MaterialCardView) rootView, itemDateCount,
          itemDateDay, itemDescription, itemPlace, itemTimeInterval, linearLayout7);
    }
    // The id is resolved back to its resource name so the exception text carries a readable name,
    // such as <package>:id/itemPlace, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
