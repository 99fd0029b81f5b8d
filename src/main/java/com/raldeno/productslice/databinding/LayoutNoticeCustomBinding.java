/*
 * Binds layout_notice_custom, a LinearLayout root with one TextView, tv_custom_find_more. Both
 * inflate overloads inflate detached and pass the root to bind. bind throws a NullPointerException
 * naming that id if the TextView is absent.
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
public final class LayoutNoticeCustomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCustomFindMore;

  public LayoutNoticeCustomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCustomFindMore) {
    this.rootView = rootView;
    this.tvCustomFindMore = tvCustomFindMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoticeCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoticeCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached leaves attachment to the branch below; parent, when present, only shapes
    // layout params.
    View root = inflater.inflate(R.layout.layout_notice_custom, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoticeCustomBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.tv_custom_find_more;
      TextView tvCustomFindMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomFindMore == null) {
        break missingId;
      }

      // Only reached once the lookup succeeds; a root that is not a LinearLayout throws
      // ClassCastException.
      return new LayoutNoticeCustomBinding((LinearLayout) rootView, tvCustomFindMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
