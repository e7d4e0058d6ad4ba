/*
 * Binds the fragment_payment_details layout, whose root is a LinearLayoutCompat, to a RecyclerView
 * and a toolbar. inflate creates the tree and passes it to bind. bind checks the two ids in order,
 * throws naming the first one absent, and otherwise returns a new instance holding both views and
 * the root.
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
import ru.elmenia.medcabinet.R;

public final class FragmentPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvDetailsContent;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * The constructor is private, so instances come only from bind, and both fields are therefore
   * non-null.
   */
  private FragmentPaymentDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvDetailsContent, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.rvDetailsContent = rvDetailsContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so that bind gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_payment_details, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it pointing at the missing view; with
      // neither view present, rvDetailsContent is reported.
      id = R.id.rvDetailsContent;
      RecyclerView rvDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailsContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayoutCompat.
      return new FragmentPaymentDetailsBinding((LinearLayoutCompat) rootView, rvDetailsContent,
          toolbar);
    }
    // Runs only after a break; the resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
