/*
 * Exposes the four required views of the item_message layout, whose root is a ConstraintLayout, as
 * typed fields. inflate builds the tree and calls bind. bind locates avatarDoctor,
 * messageReadIndicator, tvMessage and tvTimeMessage by id in that order and passes them to the
 * private constructor. It throws with the name of the first id that is absent.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarDoctor;

  @NonNull
  public final View messageReadIndicator;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTimeMessage;

  private ItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarDoctor, @NonNull View messageReadIndicator,
      @NonNull TextView tvMessage, @NonNull TextView tvTimeMessage) {
    this.rootView = rootView;
    this.avatarDoctor = avatarDoctor;
    this.messageReadIndicator = messageReadIndicator;
    this.tvMessage = tvMessage;
    this.tvTimeMessage = tvTimeMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields parent-fitting layout params without attaching; the
    // attach, if requested, happens next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup: any null breaks out to the
    // throw with id pointing at the view that was missing.
    missingId: {
      id = R.id.avatarDoctor;
      AppCompatImageView avatarDoctor = ViewBindings.findChildViewById(rootView, id);
      if (avatarDoctor == null) {
        break missingId;
      }

      id = R.id.messageReadIndicator;
      View messageReadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (messageReadIndicator == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTimeMessage;
      TextView tvTimeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMessage == null) {
        break missingId;
      }

      // All four children exist; the cast needs the given root to be a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ItemMessageBinding((ConstraintLayout) rootView, avatarDoctor,
          messageReadIndicator, tvMessage, tvTimeMessage);
    }
    // getResourceName maps the id back to a name such as <package>:id/tvMessage so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
