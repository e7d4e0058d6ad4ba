/*
 * Gives callers typed references to the nineteen views of the activity_settings layout, plus a
 * nested LayoutToolbarBinding for its included toolbar, under a RelativeLayout root. The inflate
 * overloads create the tree and hand its root to bind. bind resolves each required id in the order
 * the fields are declared, binds the toolbar part as soon as its view is found, and calls the
 * private constructor only when every lookup has succeeded. An absent id stops the sequence and
 * raises a NullPointerException naming it, so a returned instance never holds a null field.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind casts the incoming view to that type, so a
   * layout whose top element is another class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cvAccountManagement;

  @NonNull
  public final MaterialCardView cvChangePin;

  @NonNull
  public final MaterialCardView cvChangeTheme;

  @NonNull
  public final MaterialCardView cvFingerPrint;

  @NonNull
  public final AppCompatImageView icArrowAccountManagement;

  @NonNull
  public final AppCompatImageView icArrowChangePin;

  @NonNull
  public final AppCompatImageView icArrowChangeTheme;

  @NonNull
  public final LinearLayout llAccountManagement;

  @NonNull
  public final TextView placeholder;

  /**
   * swSwitch and switchNotification share the SwitchCompat type and are told apart only by their
   * ids.
   */
  @NonNull
  public final SwitchCompat swSwitch;

  @NonNull
  public final SwitchCompat switchNotification;

  @NonNull
  public final TextView textNotification;

  /**
   * A nested binding rather than a view, built in bind from the included toolbar's root; the
   * toolbar's children are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvAccountManagement;

  @NonNull
  public final TextView tvSecurity;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final MaterialTextView tvTitleAccountManagement;

  @NonNull
  public final MaterialTextView tvTitleChangePin;

  @NonNull
  public final MaterialTextView tvTitleChangeTheme;

  @NonNull
  public final MaterialTextView tvTitleFingerPrint;

  /**
   * Four MaterialCardView, three AppCompatImageView, five TextView and four MaterialTextView
   * parameters sit side by side. An argument swapped in bind would still compile and silently bind
   * a field to the wrong view, so the call must keep this exact order.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cvAccountManagement, @NonNull MaterialCardView cvChangePin,
      @NonNull MaterialCardView cvChangeTheme, @NonNull MaterialCardView cvFingerPrint,
      @NonNull AppCompatImageView icArrowAccountManagement,
      @NonNull AppCompatImageView icArrowChangePin, @NonNull AppCompatImageView icArrowChangeTheme,
      @NonNull LinearLayout llAccountManagement, @NonNull TextView placeholder,
      @NonNull SwitchCompat swSwitch, @NonNull SwitchCompat switchNotification,
      @NonNull TextView textNotification, @NonNull LayoutToolbarBinding toolbarLayout,
      @NonNull TextView tvAccountManagement, @NonNull TextView tvSecurity,
      @NonNull TextView tvTheme, @NonNull MaterialTextView tvTitleAccountManagement,
      @NonNull MaterialTextView tvTitleChangePin, @NonNull MaterialTextView tvTitleChangeTheme,
      @NonNull MaterialTextView tvTitleFingerPrint) {
    this.rootView = rootView;
    this.cvAccountManagement = cvAccountManagement;
    this.cvChangePin = cvChangePin;
    this.cvChangeTheme = cvChangeTheme;
    this.cvFingerPrint = cvFingerPrint;
    this.icArrowAccountManagement = icArrowAccountManagement;
    this.icArrowChangePin = icArrowChangePin;
    this.icArrowChangeTheme = icArrowChangeTheme;
    this.llAccountManagement = llAccountManagement;
    this.placeholder = placeholder;
    this.swSwitch = swSwitch;
    this.switchNotification = switchNotification;
    this.textNotification = textNotification;
    this.toolbarLayout = toolbarLayout;
    this.tvAccountManagement = tvAccountManagement;
    this.tvSecurity = tvSecurity;
    this.tvTheme = tvTheme;
    this.tvTitleAccountManagement = tvTitleAccountManagement;
    this.tvTitleChangePin = tvTitleChangePin;
    this.tvTitleChangeTheme = tvTitleChangeTheme;
    this.tvTitleFingerPrint = tvTitleFingerPrint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root, which bind needs, while parent
    // still supplies layout params. addView then attaches it, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    // id is set before each lookup so that after a break it still names the lookup that failed,
    // which the code after the block relies on.
    missingId: {
      id = R.id.cvAccountManagement;
      // findChildViewById looks among rootView's descendants, not rootView itself. A view found
      // with this id but of another class fails the typed assignment with ClassCastException
      // before the null check.
      MaterialCardView cvAccountManagement = ViewBindings.findChildViewById(rootView, id);
      if (cvAccountManagement == null) {
        break missingId;
      }

      id = R.id.cvChangePin;
      MaterialCardView cvChangePin = ViewBindings.findChildViewById(rootView, id);
      if (cvChangePin == null) {
        break missingId;
      }

      id = R.id.cvChangeTheme;
      MaterialCardView cvChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (cvChangeTheme == null) {
        break missingId;
      }

      id = R.id.cvFingerPrint;
      MaterialCardView cvFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (cvFingerPrint == null) {
        break missingId;
      }

      id = R.id.icArrowAccountManagement;
      AppCompatImageView icArrowAccountManagement = ViewBindings.findChildViewById(rootView, id);
      if (icArrowAccountManagement == null) {
        break missingId;
      }

      id = R.id.icArrowChangePin;
      AppCompatImageView icArrowChangePin = ViewBindings.findChildViewById(rootView, id);
      if (icArrowChangePin == null) {
        break missingId;
      }

      id = R.id.icArrowChangeTheme;
      AppCompatImageView icArrowChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (icArrowChangeTheme == null) {
        break missingId;
      }

      id = R.id.llAccountManagement;
      LinearLayout llAccountManagement = ViewBindings.findChildViewById(rootView, id);
      if (llAccountManagement == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.swSwitch;
      SwitchCompat swSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
        break missingId;
      }

      id = R.id.switchNotification;
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.textNotification;
      TextView textNotification = ViewBindings.findChildViewById(rootView, id);
      if (textNotification == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Binding the toolbar part here can throw on its own missing children. It runs before
      // tvAccountManagement and the later ids are checked, so that error hides any later absence.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      id = R.id.tvAccountManagement;
      TextView tvAccountManagement = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountManagement == null) {
        break missingId;
      }

      id = R.id.tvSecurity;
      TextView tvSecurity = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurity == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tvTitleAccountManagement;
      MaterialTextView tvTitleAccountManagement = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAccountManagement == null) {
        break missingId;
      }

      id = R.id.tvTitleChangePin;
      MaterialTextView tvTitleChangePin = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleChangePin == null) {
        break missingId;
      }

      id = R.id.tvTitleChangeTheme;
      MaterialTextView tvTitleChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleChangeTheme == null) {
        break missingId;
      }

      id = R.id.tvTitleFingerPrint;
      MaterialTextView tvTitleFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFingerPrint == null) {
        break missingId;
      }

      // Every local reaching this call has passed its null check, which is what keeps the
      // constructor's non-null parameters satisfied.
      return new ActivitySettingsBinding((RelativeLayout) rootView, cvAccountManagement, cvChangePin,
          cvChangeTheme, cvFingerPrint, icArrowAccountManagement, icArrowChangePin,
          icArrowChangeTheme, llAccountManagement, placeholder, swSwitch, switchNotification,
          textNotification, binding_toolbarLayout, tvAccountManagement, tvSecurity, tvTheme,
          tvTitleAccountManagement, tvTitleChangePin, tvTitleChangeTheme, tvTitleFingerPrint);
    }
    // Only reached by a break: if the four cards are found but icArrowAccountManagement is not, id
    // equals R.id.icArrowAccountManagement. The message then reads Missing required view with ID:
    // followed by a name of the form package:id/icArrowAccountManagement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
