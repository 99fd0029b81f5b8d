/*
 * Binds view_fashion_bill_board: a title, a ViewPager2, an Indicator and a
 * NestedRecycleViewScrollableHost found under a ConstraintLayout root. inflate creates the tree
 * and passes it to bind. bind resolves the four children by ID and fails with NullPointerException
 * on the first one missing, so a returned binding always has every field set.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.appkit.ui.viewpager.indicator.Indicator;
import com.raldeno.homeslice.R;
import com.raldeno.pandakit.ui.NestedRecycleViewScrollableHost;

public final class ViewFashionBillBoardBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.host_vp. The matching constructor parameter is named host.
   */
  @NonNull public final NestedRecycleViewScrollableHost hostVp;

  @NonNull public final Indicator indicator;

  @NonNull public final TextView tvTitle;

  @NonNull public final ViewPager2 viewPager;

  public ViewFashionBillBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedRecycleViewScrollableHost host, @NonNull Indicator indicator,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.hostVp = host;
    this.indicator = indicator;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFashionBillBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFashionBillBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation takes the parent only for layout params. Attaching is a separate step that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_fashion_bill_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFashionBillBoardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order host_vp, indicator, tv_title, viewPager, and id is updated before
    // each one. For example, a layout lacking only indicator reports R.id.indicator, and one
    // lacking both indicator and viewPager still reports indicator, the first failure.
    missingId: {
      id = R.id.host_vp;
      NestedRecycleViewScrollableHost host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      id = R.id.indicator;
      Indicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All four children were found by this point. The cast requires the root to be a
      // ConstraintLayout and otherwise throws ClassCastException.
      return new ViewFashionBillBoardBinding((ConstraintLayout) rootView, host, indicator, tvTitle,
          viewPager);
    }
    // The numeric ID left by the failed check becomes its resource name, making the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
