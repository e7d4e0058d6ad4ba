/*
 * Binds the fragment_amb_prescription_reminder_edit layout, rooted at a LinearLayoutCompat, to
 * seven typed views: two MaterialButtons, an AppCompatEditText and its TextInputLayout, a nested
 * LinearLayoutCompat, a ScrollView and an AppToolbar. inflate creates the tree with attachToRoot
 * false, optionally adds it to a parent, and hands it to bind. bind searches the ids in a fixed
 * order, throws a NullPointerException naming the first absent one, and otherwise casts the root
 * and builds the instance. A returned binding therefore never has a null public field.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class FragmentAmbPrescriptionReminderEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnAddReminders;

  @NonNull
  public final MaterialButton btnSaveReminders;

  @NonNull
  public final AppCompatEditText etPeriod;

  @NonNull
  public final LinearLayoutCompat llReminders;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextInputLayout tilPeriod;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * Only bind calls this, and only after each of the seven views has been found.
   */
  private FragmentAmbPrescriptionReminderEditBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnAddReminders, @NonNull MaterialButton btnSaveReminders,
      @NonNull AppCompatEditText etPeriod, @NonNull LinearLayoutCompat llReminders,
      @NonNull ScrollView svContent, @NonNull TextInputLayout tilPeriod,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.btnAddReminders = btnAddReminders;
    this.btnSaveReminders = btnSaveReminders;
    this.etPeriod = etPeriod;
    this.llReminders = llReminders;
    this.svContent = svContent;
    this.tilPeriod = tilPeriod;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAmbPrescriptionReminderEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmbPrescriptionReminderEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself, which bind requires. A
    // non-null parent only contributes layout params here.
    View root = inflater.inflate(R.layout.fragment_amb_prescription_reminder_edit, parent, false);
    // Without this call the root stays detached even when attachToParent is true. Passing true
    // with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmbPrescriptionReminderEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every search, so a break out of this block leaves it naming the view that
    // returned null.
    missingId: {
      id = R.id.btnAddReminders;
      MaterialButton btnAddReminders = ViewBindings.findChildViewById(rootView, id);
      if (btnAddReminders == null) {
        break missingId;
      }

      id = R.id.btnSaveReminders;
      MaterialButton btnSaveReminders = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveReminders == null) {
        break missingId;
      }

      // etPeriod and tilPeriod are looked up as separate ids. Each is checked on its own, so
      // either one missing stops the bind, and the search finds views at any depth below rootView.
      id = R.id.etPeriod;
      AppCompatEditText etPeriod = ViewBindings.findChildViewById(rootView, id);
      if (etPeriod == null) {
        break missingId;
      }

      id = R.id.llReminders;
      LinearLayoutCompat llReminders = ViewBindings.findChildViewById(rootView, id);
      if (llReminders == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tilPeriod;
      TextInputLayout tilPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tilPeriod == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast comes last, so a root of another
      // type surfaces as a ClassCastException rather than as a missing id.
      return new FragmentAmbPrescriptionReminderEditBinding((LinearLayoutCompat) rootView,
          btnAddReminders, btnSaveReminders, etPeriod, llReminders, svContent, tilPeriod, toolbar);
    }
    // For example, with both buttons, etPeriod, llReminders and svContent present but tilPeriod
    // absent, id is R.id.tilPeriod. The message names that resource, and toolbar is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
