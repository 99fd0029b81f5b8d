/*
 * Binds layout_notice_delivery, a LinearLayout root with one TextView whose field is
 * tvDeliverFindMore and whose id is tv_deliver_find_more. Inflation goes through bind, which
 * throws a NullPointerException naming that id when the TextView is missing.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.productslice.R;

@SuppressWarnings("all")
public final class LayoutNoticeDeliveryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDeliverFindMore;

  public LayoutNoticeDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeliverFindMore) {
    this.rootView = rootView;
    this.tvDeliverFindMore = tvDeliverFindMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoticeDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the full overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoticeDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps attachment in the branch below; parent, when present, only shapes
    // layout params.
    View root = inflater.inflate(R.layout.layout_notice_delivery, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoticeDeliveryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.tv_deliver_find_more;
      TextView tvDeliverFindMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliverFindMore == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, throwing ClassCastException for any other root type.
      return new LayoutNoticeDeliveryBinding((LinearLayout) rootView, tvDeliverFindMore);
    }
    // The failing id is turned into its full resource name so the message shows the name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
