/*
 * Gives typed access to the tonometer programs dialog layout: a title, a scroll view, a linear
 * container and a frame, under a ConstraintLayout root that is also exposed as clProgramsDialog.
 * inflate returns a detached root unless asked to attach it. bind resolves four ids in order and
 * throws with the first missing id's name.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class DialogTonometerProgramsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout clProgramsDialog;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final MaterialTextView tvTitle;

  private DialogTonometerProgramsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProgramsDialog, @NonNull FrameLayout flContent,
      @NonNull LinearLayoutCompat llContent, @NonNull NestedScrollView svContent,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.clProgramsDialog = clProgramsDialog;
    this.flContent = flContent;
    this.llContent = llContent;
    this.svContent = svContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTonometerProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTonometerProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so it returns the new root, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.dialog_tonometer_programs, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTonometerProgramsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // No lookup is needed for this field because the root itself fills it. The cast runs first,
      // so a root that is not a ConstraintLayout throws ClassCastException before any id is
      // checked.
      ConstraintLayout clProgramsDialog = (ConstraintLayout) rootView;

      // The four lookups below run in field order; e.g. if svContent and tvTitle are both absent,
      // the message names svContent.
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, R.id.flContent);
      if (flContent == null) {
        id = R.id.flContent;
        break missingId;
      }

      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, R.id.llContent);
      if (llContent == null) {
        id = R.id.llContent;
        break missingId;
      }

      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, R.id.svContent);
      if (svContent == null) {
        id = R.id.svContent;
        break missingId;
      }

      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      return new DialogTonometerProgramsBinding((ConstraintLayout) rootView, clProgramsDialog,
          flContent, llContent, svContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
