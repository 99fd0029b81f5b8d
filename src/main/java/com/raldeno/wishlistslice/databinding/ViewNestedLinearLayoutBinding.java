/*
 * Binds a layout whose views are inflated straight into a caller-given parent, so the parent
 * itself becomes the root. bind finds the filter bar, empty-state layout and list by ID, and hands
 * the filter bar to ViewWishListFilterBarBinding.bind for its own text views.
 */
package com.raldeno.wishlistslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.wishlistslice.R;

public final class ViewNestedLinearLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ViewWishListFilterBarBinding filterBar;

  @NonNull
  public final LinearLayout filterEmptyLayout;

  @NonNull
  public final RecyclerView wishList;

  public ViewNestedLinearLayoutBinding(@NonNull View rootView,
      @NonNull ViewWishListFilterBarBinding filterBar,
      @NonNull LinearLayout filterEmptyLayout, @NonNull RecyclerView wishList) {
    this.rootView = rootView;
    this.filterBar = filterBar;
    this.filterEmptyLayout = filterEmptyLayout;
    this.wishList = wishList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNestedLinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent must not be null because the children are added to it and it becomes the root; the
    // annotation does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the inflated views to parent, so bind searches parent.
    inflater.inflate(R.layout.view_nested_linear_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNestedLinearLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each step stores its ID before the lookup, so a break leaves id naming the missing view; if
    // bar_filter is found but ll_filter_empty is not, the message names ll_filter_empty.
    missingId: {
      id = R.id.bar_filter;
      View barFilter = ViewBindings.findChildViewById(rootView, id);
      if (barFilter == null) {
        break missingId;
      }
      // This throws by itself if a filter-bar text view is missing, before the later lookups run.
      ViewWishListFilterBarBinding filterBar = ViewWishListFilterBarBinding.bind(barFilter);

      id = R.id.ll_filter_empty;
      LinearLayout filterEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterEmptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_wish_list;
      RecyclerView wishList = ViewBindings.findChildViewById(rootView, id);
      if (wishList == null) {
        break missingId;
      }

      return new ViewNestedLinearLayoutBinding(rootView, filterBar, filterEmptyLayout,
          wishList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
