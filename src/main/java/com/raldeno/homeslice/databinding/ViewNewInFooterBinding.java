/*
 * Inflates or wraps the footer layout and exposes its root LinearLayout and one required button.
 * Both inflate overloads end in bind, which looks the button up by id and throws if it is absent.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.Button;
import com.raldeno.homeslice.R;

/** Holds the views of view_new_in_footer. */
public final class ViewNewInFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMore;

  private ViewNewInFooterBinding(@NonNull LinearLayout rootView, @NonNull Button btnMore) {
    this.rootView = rootView;
    this.btnMore = btnMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewInFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewInFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_new_in_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewInFooterBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, leaving id set to the view that was not found.
    missingId: {
      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewNewInFooterBinding((LinearLayout) rootView, btnMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
