/*
 * Gives typed access to the barcode-reading layout: a scanner, a container, a text view and the
 * included toolbar. Both inflate overloads build the tree from R.layout.activity_read_barcode and
 * pass its root to bind. bind resolves each id and either returns a holder with no null field or
 * throws.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import ru.elmenia.medcabinet.R;

public final class ActivityReadBarcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZBarScannerView ZBarScannerView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private ActivityReadBarcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZBarScannerView ZBarScannerView, @NonNull ConstraintLayout container,
      @NonNull TextView textView17, @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.ZBarScannerView = ZBarScannerView;
    this.container = container;
    this.textView17 = textView17;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the inflated root rather than parent, and
    // bind needs that root; parent still supplies layout params. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_read_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadBarcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one here
      // is reported.
      id = R.id.ZBarScannerView;
      ZBarScannerView ZBarScannerView = ViewBindings.findChildViewById(rootView, id);
      if (ZBarScannerView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The include is found by its own id, then bound as a nested LayoutToolbarBinding, which can
      // throw for its own missing views.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      return new ActivityReadBarcodeBinding((ConstraintLayout) rootView, ZBarScannerView,
          container, textView17, binding_toolbarLayout);
    }
    // Reached only by a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
