/*
 * Shows three wishlist items in fixed cells plus a shop-all button. Both constructors run
 * initViews to inflate the layout into this frame. setData then binds the items through one Glide
 * request manager, gives each cell the product listener and routes the button to the card
 * listener.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.sdk.models.checkout.WishlistItem;

import java.util.List;

public class FFHomeInYourWishlist extends FrameLayout {

  private View shopAllButton;
  private FFHomeWishlistCell firstCell, secondCell, thirdCell;

  public interface OnCardClickListener {
    void onCardProductClick();
  }

  public interface OnProductClickListener {
    void onProductClick(WishlistItem item, FFHomeWishlistCell cell);
  }

  public FFHomeInYourWishlist(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public FFHomeInYourWishlist(Context context) {
    super(context);
    initViews();
  }

  /**
   * Expects at least three items, since indices 0 to 2 are read without a size check; any further
   * items are ignored. The request manager is taken from this view's context.
   */
  public void setData(List<WishlistItem> items, OnCardClickListener cardListener,
      OnProductClickListener listener) {
    RequestManager requestManager = Glide.with(getContext());
    firstCell.setWishlistItem(items.get(0), listener, requestManager);
    secondCell.setWishlistItem(items.get(1), listener, requestManager);
    thirdCell.setWishlistItem(items.get(2), listener, requestManager);
    shopAllButton.setOnClickListener(v -> cardListener.onCardProductClick());
  }

  private void initViews() {
    View inflatedContainer =
        LayoutInflater.from(getContext()).inflate(R.layout.ff_home_in_your_wishlist, this, true);
    shopAllButton = inflatedContainer.findViewById(R.id.shop_all_button);
    firstCell = inflatedContainer.findViewById(R.id.wishlist_product_1);
    secondCell = inflatedContainer.findViewById(R.id.wishlist_product_2);
    thirdCell = inflatedContainer.findViewById(R.id.wishlist_product_3);
  }
}
