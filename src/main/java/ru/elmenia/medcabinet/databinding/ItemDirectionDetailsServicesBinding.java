/*
 * Holds the views of item_direction_details_services under a LinearLayoutCompat root: a caption
 * layout, caption text, an expand icon and a RecyclerView. inflate creates and optionally attaches
 * the tree, then defers to bind. bind looks children up in the order ivExpandIcon, llCaption,
 * rvServices, tvCaption. The first one missing stops the lookups and the method throws
 * NullPointerException naming its resource id; otherwise the four views and the root go into an
 * immutable holder.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemDirectionDetailsServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivExpandIcon;

  @NonNull
  public final LinearLayoutCompat llCaption;

  /**
   * bind sets nothing on the RecyclerView; any adapter has to be attached by whoever uses this
   * binding.
   */
  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final MaterialTextView tvCaption;

  private ItemDirectionDetailsServicesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivExpandIcon, @NonNull LinearLayoutCompat llCaption,
      @NonNull RecyclerView rvServices, @NonNull MaterialTextView tvCaption) {
    this.rootView = rootView;
    this.ivExpandIcon = ivExpandIcon;
    this.llCaption = llCaption;
    this.rvServices = rvServices;
    this.tvCaption = tvCaption;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDirectionDetailsServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectionDetailsServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with a possible parent, then an explicit addView when asked; passing true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_direction_details_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirectionDetailsServicesBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.ivExpandIcon;
      AppCompatImageView ivExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandIcon == null) {
        break missingId;
      }

      id = R.id.llCaption;
      LinearLayoutCompat llCaption = ViewBindings.findChildViewById(rootView, id);
      if (llCaption == null) {
        break missingId;
      }

      id = R.id.rvServices;
      // As with every lookup here, the found view is assigned to the declared type without a
      // check, so an id placed on a view of another type fails with ClassCastException.
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.tvCaption;
      MaterialTextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      return new ItemDirectionDetailsServicesBinding((LinearLayoutCompat) rootView, ivExpandIcon,
          llCaption, rvServices, tvCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
