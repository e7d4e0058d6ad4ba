/*
 * Binds the views of the activity_doct_information_about_record layout to typed final fields, so
 * callers reach them without casts or repeated findViewById calls. Either inflate overload creates
 * the view tree and hands its root to bind, or a caller passes an existing root straight to bind.
 * bind looks up every required child in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names that id. Only when every lookup succeeds does it call
 * the private constructor. The resulting object holds nothing but these references, and getRoot
 * returns the ConstraintLayout at the top of the tree.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.medcabinet.R;

/**
 * Instances exist only through bind, so holding one means every field below was found in the view
 * tree; the fields are final and never reassigned.
 */
public final class ActivityDoctInformationAboutRecordBinding implements ViewBinding {
  /**
   * This is the top-level view of the inflated layout, and bind casts its argument to
   * ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnProfile;

  /**
   * The LinearLayoutCompat fields from here through llTime are plain references to views found by
   * id beneath the root; this class sets no properties on them.
   */
  @NonNull
  public final LinearLayoutCompat llComment;

  @NonNull
  public final LinearLayoutCompat llDate;

  @NonNull
  public final LinearLayoutCompat llDepartment;

  @NonNull
  public final LinearLayoutCompat llFilial;

  @NonNull
  public final LinearLayoutCompat llFilialContent;

  @NonNull
  public final LinearLayoutCompat llPatient;

  @NonNull
  public final LinearLayoutCompat llPrice;

  @NonNull
  public final LinearLayoutCompat llReason;

  @NonNull
  public final LinearLayoutCompat llRole;

  @NonNull
  public final LinearLayoutCompat llServices;

  @NonNull
  public final LinearLayoutCompat llStatus;

  @NonNull
  public final LinearLayoutCompat llTime;

  @NonNull
  public final ScrollView svContent;

  /**
   * It is held as the nested LayoutToolbarBinding rather than a View, so callers reach the
   * toolbar's own views through it and that subtree's root through its getRoot.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Most TextViews come in name pairs with and without a Title suffix, for example tvComment and
   * tvCommentTitle; tvIsOnlineAppointment has no such partner.
   */
  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvDepartmentTitle;

  @NonNull
  public final TextView tvFilial;

  @NonNull
  public final TextView tvFilialTitle;

  @NonNull
  public final TextView tvIsOnlineAppointment;

  @NonNull
  public final TextView tvPatientName;

  @NonNull
  public final TextView tvPatientTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReasonTitle;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvRoleTitle;

  @NonNull
  public final TextView tvServices;

  @NonNull
  public final TextView tvServicesTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  /**
   * Private so that only bind, which has already checked every view for null, can create an
   * instance; it only stores the references in the matching fields.
   */
  private ActivityDoctInformationAboutRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnProfile, @NonNull LinearLayoutCompat llComment,
      @NonNull LinearLayoutCompat llDate, @NonNull LinearLayoutCompat llDepartment,
      @NonNull LinearLayoutCompat llFilial, @NonNull LinearLayoutCompat llFilialContent,
      @NonNull LinearLayoutCompat llPatient, @NonNull LinearLayoutCompat llPrice,
      @NonNull LinearLayoutCompat llReason, @NonNull LinearLayoutCompat llRole,
      @NonNull LinearLayoutCompat llServices, @NonNull LinearLayoutCompat llStatus,
      @NonNull LinearLayoutCompat llTime, @NonNull ScrollView svContent,
      @NonNull LayoutToolbarBinding toolbarLayout, @NonNull TextView tvComment,
      @NonNull TextView tvCommentTitle, @NonNull TextView tvDate, @NonNull TextView tvDateTitle,
      @NonNull TextView tvDepartment, @NonNull TextView tvDepartmentTitle,
      @NonNull TextView tvFilial, @NonNull TextView tvFilialTitle,
      @NonNull TextView tvIsOnlineAppointment, @NonNull TextView tvPatientName,
      @NonNull TextView tvPatientTitle, @NonNull TextView tvPrice, @NonNull TextView tvPriceTitle,
      @NonNull TextView tvReason, @NonNull TextView tvReasonTitle, @NonNull TextView tvRole,
      @NonNull TextView tvRoleTitle, @NonNull TextView tvServices,
      @NonNull TextView tvServicesTitle, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusTitle, @NonNull TextView tvTime, @NonNull TextView tvTimeTitle) {
    // The parameter order must match the call in bind: several parameters share a type, so
    // swapping two TextViews would still compile but wire the wrong view to a field.
    this.rootView = rootView;
    this.btnProfile = btnProfile;
    this.llComment = llComment;
    this.llDate = llDate;
    this.llDepartment = llDepartment;
    this.llFilial = llFilial;
    this.llFilialContent = llFilialContent;
    this.llPatient = llPatient;
    this.llPrice = llPrice;
    this.llReason = llReason;
    this.llRole = llRole;
    this.llServices = llServices;
    this.llStatus = llStatus;
    this.llTime = llTime;
    this.svContent = svContent;
    this.toolbarLayout = toolbarLayout;
    this.tvComment = tvComment;
    this.tvCommentTitle = tvCommentTitle;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvDepartment = tvDepartment;
    this.tvDepartmentTitle = tvDepartmentTitle;
    this.tvFilial = tvFilial;
    this.tvFilialTitle = tvFilialTitle;
    this.tvIsOnlineAppointment = tvIsOnlineAppointment;
    this.tvPatientName = tvPatientName;
    this.tvPatientTitle = tvPatientTitle;
    this.tvPrice = tvPrice;
    this.tvPriceTitle = tvPriceTitle;
    this.tvReason = tvReason;
    this.tvReasonTitle = tvReasonTitle;
    this.tvRole = tvRole;
    this.tvRoleTitle = tvRoleTitle;
    this.tvServices = tvServices;
    this.tvServicesTitle = tvServicesTitle;
    this.tvStatus = tvStatus;
    this.tvStatusTitle = tvStatusTitle;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
  }

  /**
   * Every bound field is a descendant of this view, so showing it shows all of them.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, and the root
   * is not attached anywhere.
   */
  @NonNull
  public static ActivityDoctInformationAboutRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it to build the root's layout params, but attaching
   * is done separately with addView; attachToParent set to true therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityDoctInformationAboutRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: with true, inflate would return the parent instead of the layout
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_doct_information_about_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root rather than parent, so the ConstraintLayout cast in bind
    // applies to the inflated root.
    return bind(root);
  }

  /**
   * Works on any root whose children carry these ids, including one not created by inflate here;
   * lookups search below rootView and do not match rootView itself.
   */
  @NonNull
  public static ActivityDoctInformationAboutRecordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in this order, so when two views are missing only the earlier one is reported
    // (btnProfile before llComment, for instance), and the views after it are never checked.
    missingId: {
      id = R.id.btnProfile;
      // findChildViewById returns the view or null; a view with the right id but a different class
      // fails at this assignment with ClassCastException instead of the missing-view error.
      MaterialButton btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayoutCompat llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llDate;
      LinearLayoutCompat llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.llDepartment;
      LinearLayoutCompat llDepartment = ViewBindings.findChildViewById(rootView, id);
      if (llDepartment == null) {
        break missingId;
      }

      id = R.id.llFilial;
      LinearLayoutCompat llFilial = ViewBindings.findChildViewById(rootView, id);
      if (llFilial == null) {
        break missingId;
      }

      id = R.id.llFilialContent;
      LinearLayoutCompat llFilialContent = ViewBindings.findChildViewById(rootView, id);
      if (llFilialContent == null) {
        break missingId;
      }

      id = R.id.llPatient;
      LinearLayoutCompat llPatient = ViewBindings.findChildViewById(rootView, id);
      if (llPatient == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayoutCompat llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.llReason;
      LinearLayoutCompat llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.llRole;
      LinearLayoutCompat llRole = ViewBindings.findChildViewById(rootView, id);
      if (llRole == null) {
        break missingId;
      }

      id = R.id.llServices;
      LinearLayoutCompat llServices = ViewBindings.findChildViewById(rootView, id);
      if (llServices == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayoutCompat llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayoutCompat llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar view is passed to LayoutToolbarBinding.bind, which does its own lookups;
      // anything that call throws leaves this method directly rather than through the throw at the
      // end.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvDepartmentTitle;
      TextView tvDepartmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartmentTitle == null) {
        break missingId;
      }

      id = R.id.tvFilial;
      TextView tvFilial = ViewBindings.findChildViewById(rootView, id);
      if (tvFilial == null) {
        break missingId;
      }

      id = R.id.tvFilialTitle;
      TextView tvFilialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilialTitle == null) {
        break missingId;
      }

      id = R.id.tvIsOnlineAppointment;
      TextView tvIsOnlineAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvIsOnlineAppointment == null) {
        break missingId;
      }

      id = R.id.tvPatientName;
      TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      id = R.id.tvPatientTitle;
      TextView tvPatientTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientTitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceTitle;
      TextView tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvReasonTitle;
      TextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tvRoleTitle;
      TextView tvRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTitle == null) {
        break missingId;
      }

      id = R.id.tvServices;
      TextView tvServices = ViewBindings.findChildViewById(rootView, id);
      if (tvServices == null) {
        break missingId;
      }

      id = R.id.tvServicesTitle;
      TextView tvServicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServicesTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      // The cast cannot be skipped because the field is typed ConstraintLayout; a root of another
      // class fails here with ClassCastException, after all lookups have passed.
      return new ActivityDoctInformationAboutRecordBinding((ConstraintLayout) rootView, btnProfile,
          llComment, llDate, llDepartment, llFilial, llFilialContent, llPatient, llPrice, llReason,
          llRole, llServices, llStatus, llTime, svContent, binding_toolbarLayout, tvComment,
          tvCommentTitle, tvDate, tvDateTitle, tvDepartment, tvDepartmentTitle, tvFilial,
          tvFilialTitle, tvIsOnlineAppointment, tvPatientName, tvPatientTitle, tvPrice,
          tvPriceTitle, tvReason, tvReasonTitle, tvRole, tvRoleTitle, tvServices, tvServicesTitle,
          tvStatus, tvStatusTitle, tvTime, tvTimeTitle);
    }
    // id still holds the last id tried, which is the missing one. The name has the form
    // package:type/entry, e.g. "ru.elmenia.medcabinet:id/llDate".
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled with a NullPointerException whose message carries the resource name, so
    // the offending id can be read from the exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
