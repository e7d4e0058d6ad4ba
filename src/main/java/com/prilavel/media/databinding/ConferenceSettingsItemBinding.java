/*
 * Binds the conference settings item layout: a schedule button and its label, two included views,
 * a topic text field, two titles and a conference-type group under a RelativeLayout root. The two
 * included views are not stored raw; each is wrapped in a ControlCompoundButtonBinding, so callers
 * reach their inner views through those nested bindings. Both inflate overloads end in bind. bind
 * resolves each id once in a fixed order and throws a NullPointerException that names the first
 * missing view.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ConferenceSettingsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnSchedule;

  @NonNull
  public final TextView btnScheduleTv;

  /**
   * A nested binding built from the view found under cb_automatic_entry, not that view itself. The
   * same applies to cbPublicConference below.
   */
  @NonNull
  public final ControlCompoundButtonBinding cbAutomaticEntry;

  @NonNull
  public final ControlCompoundButtonBinding cbPublicConference;

  @NonNull
  public final EditText etConferenceTopic;

  @NonNull
  public final TextView tvAutomaticEntryTitle;

  @NonNull
  public final TextView tvPublicConferenceTitle;

  @NonNull
  public final LinearLayout vgConferenceType;

  private ConferenceSettingsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnSchedule, @NonNull TextView btnScheduleTv,
      @NonNull ControlCompoundButtonBinding cbAutomaticEntry,
      @NonNull ControlCompoundButtonBinding cbPublicConference,
      @NonNull EditText etConferenceTopic, @NonNull TextView tvAutomaticEntryTitle,
      @NonNull TextView tvPublicConferenceTitle, @NonNull LinearLayout vgConferenceType) {
    this.rootView = rootView;
    this.btnSchedule = btnSchedule;
    this.btnScheduleTv = btnScheduleTv;
    this.cbAutomaticEntry = cbAutomaticEntry;
    this.cbPublicConference = cbPublicConference;
    this.etConferenceTopic = etConferenceTopic;
    this.tvAutomaticEntryTitle = tvAutomaticEntryTitle;
    this.tvPublicConferenceTitle = tvPublicConferenceTitle;
    this.vgConferenceType = vgConferenceType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. When attachToParent is
    // true, addView attaches the view, and parent must then be non-null.
    View root = inflater.inflate(R.layout.conference_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceSettingsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The eight ids are checked in field order. If btn_schedule exists but btn_schedule_tv does
    // not, id is left at R.id.btn_schedule_tv and the lookup of cb_automatic_entry is never
    // reached.
    missingId: {
      id = R.id.btn_schedule;
      LinearLayout btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      id = R.id.btn_schedule_tv;
      TextView btnScheduleTv = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleTv == null) {
        break missingId;
      }

      id = R.id.cb_automatic_entry;
      // Looked up as a plain View because it only serves as the root for the nested binding
      // created next. The null check comes first, so a missing include is reported here under this
      // id.
      View cbAutomaticEntry = ViewBindings.findChildViewById(rootView, id);
      if (cbAutomaticEntry == null) {
        break missingId;
      }
      // The nested bind runs its own lookups at this point, before cb_public_conference is
      // checked. Any exception it throws leaves this method directly and bypasses the labeled
      // break and its message.
      ControlCompoundButtonBinding binding_cbAutomaticEntry = ControlCompoundButtonBinding.bind(cbAutomaticEntry);

      id = R.id.cb_public_conference;
      View cbPublicConference = ViewBindings.findChildViewById(rootView, id);
      if (cbPublicConference == null) {
        break missingId;
      }
      // Same pattern as above: the nested binding is created only after its root view was found,
      // and before the topic field is looked up.
      ControlCompoundButtonBinding binding_cbPublicConference = ControlCompoundButtonBinding.bind(cbPublicConference);

      id = R.id.et_conference_topic;
      EditText etConferenceTopic = ViewBindings.findChildViewById(rootView, id);
      if (etConferenceTopic == null) {
        break missingId;
      }

      id = R.id.tv_automatic_entry_title;
      TextView tvAutomaticEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutomaticEntryTitle == null) {
        break missingId;
      }

      id = R.id.tv_public_conference_title;
      TextView tvPublicConferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicConferenceTitle == null) {
        break missingId;
      }

      id = R.id.vg_conference_type;
      LinearLayout vgConferenceType = ViewBindings.findChildViewById(rootView, id);
      if (vgConferenceType == null) {
        break missingId;
      }

      // Reached only when every lookup and both nested binds succeeded. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ConferenceSettingsItemBinding((RelativeLayout) rootView, btnSchedule,
          btnScheduleTv, binding_cbAutomaticEntry, binding_cbPublicConference, etConferenceTopic,
          tvAutomaticEntryTitle, tvPublicConferenceTitle, vgConferenceType);
    }
    // Converts the id left by the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
