/*
 * Binds the fragment_messages_list layout, whose root is a LinearLayoutCompat, to a period
 * selector, a RecyclerView and a toolbar. inflate builds the tree and passes it to bind. bind
 * looks up the three ids in order, throws on the first one that is missing, and only then
 * constructs the object.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.common.views.SelectPeriodView;
import ru.elmenia.medcabinet.R;

public final class FragmentMessagesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SelectPeriodView periodView;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * The constructor is private, so bind is the only way in and every field is guaranteed non-null.
   */
  private FragmentMessagesListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SelectPeriodView periodView, @NonNull RecyclerView rvMessages,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.periodView = periodView;
    this.rvMessages = rvMessages;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching happens below so that root stays
    // the layout's own root.
    View root = inflater.inflate(R.layout.fragment_messages_list, parent, false);
    // attachToParent set to true needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // If both periodView and toolbar are missing, the break happens here first, so the message
      // names periodView.
      id = R.id.periodView;
      SelectPeriodView periodView = ViewBindings.findChildViewById(rootView, id);
      if (periodView == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires a LinearLayoutCompat root; any other root class throws ClassCastException at this
      // cast.
      return new FragmentMessagesListBinding((LinearLayoutCompat) rootView, periodView, rvMessages,
          toolbar);
    }
    // The message uses the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
