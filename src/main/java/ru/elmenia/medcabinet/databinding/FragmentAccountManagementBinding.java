/*
 * Binds the fragment_account_management layout, whose root is a LinearLayoutCompat, to three typed
 * views, including an AppToolbar from the common views package. inflate builds the tree unattached
 * and calls bind. bind looks the ids up in a fixed order and constructs the binding only when all
 * three are found; otherwise it throws a NullPointerException naming the first one missing.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class FragmentAccountManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnRemoveAccount;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AppToolbar toolbar;

  private FragmentAccountManagementBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnRemoveAccount, @NonNull RecyclerView rvContent,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.btnRemoveAccount = btnRemoveAccount;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the caller adds
    // getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root itself. Attaching to parent happens next,
    // and only if asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btnRemoveAccount is found but rvContent is not, the break leaves id at R.id.rvContent,
    // and toolbar is never searched.
    missingId: {
      id = R.id.btnRemoveAccount;
      AppCompatTextView btnRemoveAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAccount == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayoutCompat; any other root type fails here with a
      // ClassCastException.
      return new FragmentAccountManagementBinding((LinearLayoutCompat) rootView, btnRemoveAccount,
          rvContent, toolbar);
    }
    // Reports only the first missing id, even when later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
