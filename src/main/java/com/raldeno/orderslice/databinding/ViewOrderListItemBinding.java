/*
 * Holds typed references to the views of one order-list item, with a ConstraintLayout as the root.
 * The inflate overloads inflate R.layout.view_order_list_item and pass the root to bind. bind
 * takes the root itself as rootContainer and then looks up nine children by ID in order. A missing
 * child ends in an exception that names its ID.
 */
package com.raldeno.orderslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.orderslice.R;

public final class ViewOrderListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. When the binding is built by bind, it is the same object as
   * rootContainer.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final Group priceGroup;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ComposeView moreOptions;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceTag;

  @NonNull
  public final TextView tvTotal;

  /**
   * Typed as a plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stores the references unchecked. bind is what ensures that none are null.
   */
  public ViewOrderListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rootContainer, @NonNull Group priceGroup,
      @NonNull LinearLayout llContainer, @NonNull ComposeView moreOptions, @NonNull TextView tvDate,
      @NonNull TextView tvOrderId, @NonNull TextView tvPrice, @NonNull TextView tvPriceTag,
      @NonNull TextView tvTotal, @NonNull View viewLine) {
    this.rootLayout = rootLayout;
    this.rootContainer = rootContainer;
    this.priceGroup = priceGroup;
    this.llContainer = llContainer;
    this.moreOptions = moreOptions;
    this.tvDate = tvDate;
    this.tvOrderId = tvOrderId;
    this.tvPrice = tvPrice;
    this.tvPriceTag = tvPriceTag;
    this.tvTotal = tvTotal;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no container-supplied layout params.
   */
  @NonNull
  public static ViewOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item root, which bind needs, rather than the parent. The
    // parent still shapes the root's layout params. attachToParent true with a null parent fails
    // at addView.
    @NonNull View root = inflater.inflate(R.layout.view_order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a ConstraintLayout therefore throws
      // ClassCastException at once, and id is never read.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // From here on, each lookup sets id first, so a break leaves id on the missing view. For
      // example, if tv_price is absent, the four lookups before it succeed, id becomes
      // R.id.tv_price, and the exception names that ID.
      id = R.id.group_price;
      // A view found under this ID but of another class throws ClassCastException at this
      // assignment.
      Group priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.more_options;
      ComposeView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_tag;
      TextView tvPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTag == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ViewOrderListItemBinding((ConstraintLayout) rootView, rootContainer, priceGroup,
          llContainer, moreOptions, tvDate, tvOrderId, tvPrice, tvPriceTag, tvTotal, viewLine);
    }
    // Converts the failed ID to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
