/*
 * Holds typed references to the four required views of the item_document layout under a
 * ConstraintLayout root. inflate creates the view tree from that layout and hands it to bind. bind
 * finds btnDelete, btnView, cardView2 and textNameFile by id and passes them to the private
 * constructor. If any of them is absent, bind throws instead of returning a partial binding.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final TextView textNameFile;

  private ItemDocumentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDelete,
      @NonNull TextView btnView, @NonNull CardView cardView2, @NonNull TextView textNameFile) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnView = btnView;
    this.cardView2 = cardView2;
    this.textNameFile = textNameFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides whether the new root is added to parent; if it is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so a layout missing both buttons reports only btnDelete,
    // because it is searched first.
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnView;
      TextView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.textNameFile;
      TextView textNameFile = ViewBindings.findChildViewById(rootView, id);
      if (textNameFile == null) {
        break missingId;
      }

      // Every view was found; the root must be a ConstraintLayout for this cast to succeed,
      // otherwise ClassCastException is thrown.
      return new ItemDocumentBinding((ConstraintLayout) rootView, btnDelete, btnView, cardView2,
          textNameFile);
    }
    // Converts the failed id into a name like <package>:id/cardView2 for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
