/*
 * Binds the wish_list_page layout to a typed holder of its recycler view. Both inflate overloads
 * inflate the layout and pass its root to bind, which finds the recycler by id. A layout lacking
 * that view fails with an exception naming the id instead of yielding a binding.
 */
package com.raldeno.wishlistslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.wishlistslice.R;

/** Holds the views of wish_list_page. */
public final class WishListPageBinding implements ViewBinding {
  /**
   * Root of the page layout; bind casts whatever view it is given to FrameLayout, so the layout
   * must have one at its root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView wishListRecycler;

  private WishListPageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView wishListRecycler) {
    this.rootView = rootView;
    this.wishListRecycler = wishListRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the page root rather than the
    // parent; the parent's layout params still apply, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.wish_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListPageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return and reaches the error path after it.
    missingId: {
      id = R.id.wish_list_recycler;
      RecyclerView wishListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (wishListRecycler == null) {
        break missingId;
      }

      return new WishListPageBinding((FrameLayout) rootView, wishListRecycler);
    }
    // The id's resource name, not its number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
