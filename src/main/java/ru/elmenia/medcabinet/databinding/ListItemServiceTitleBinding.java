/*
 * Binds the service title list item, a LinearLayoutCompat root holding an icon and a text view.
 * The inflate overloads create the tree and always end in bind, which looks up the icon first and
 * the text second and either builds the binding or throws naming the first id not found.
 */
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

public final class ListItemServiceTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This field and the next are set once in the constructor and are non-null, because bind throws
   * before construction if either lookup fails.
   */
  @NonNull
  public final AppCompatImageView listItemServiceTitleIcon;

  @NonNull
  public final MaterialTextView listItemServiceTitleText;

  private ListItemServiceTitleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView listItemServiceTitleIcon,
      @NonNull MaterialTextView listItemServiceTitleText) {
    this.rootView = rootView;
    this.listItemServiceTitleIcon = listItemServiceTitleIcon;
    this.listItemServiceTitleText = listItemServiceTitleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at inflation; the parent is given so the root gets layout params
    // suited to that container.
    View root = inflater.inflate(R.layout.list_item_service_title, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, because addView is called on it
      // with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceTitleBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so a missing view is reported by name below.
    int id;
    // A break leaves this block before the return, so construction happens only after both lookups
    // succeed.
    missingId: {
      id = R.id.list_item_service_title_icon;
      // The layout ids are snake_case while the fields are camelCase; renaming the id in the
      // layout changes the R.id constant this line must use.
      AppCompatImageView listItemServiceTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemServiceTitleIcon == null) {
        break missingId;
      }

      id = R.id.list_item_service_title_text;
      MaterialTextView listItemServiceTitleText = ViewBindings.findChildViewById(rootView, id);
      if (listItemServiceTitleText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayoutCompat; another root class fails here
      // with ClassCastException.
      return new ListItemServiceTitleBinding((LinearLayoutCompat) rootView,
          listItemServiceTitleIcon, listItemServiceTitleText);
    }
    // For example, "ru.elmenia.medcabinet:id/list_item_service_title_text" is reported when
    // the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
