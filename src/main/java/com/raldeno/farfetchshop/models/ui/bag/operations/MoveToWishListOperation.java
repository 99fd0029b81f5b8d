/*
 * Adds a bag item to a wish list. execute() builds an add request from the item's product,
 * quantity, merchant and size, sends it for the stored wish list id, and maps the returned wish
 * list item back to this operation so subscribers receive the operation itself.
 */
package com.raldeno.farfetchshop.models.ui.bag.operations;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.rx.WishlistRx;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.checkout.WishlistAddItemRequest;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.products.VariantAttribute;

import io.reactivex.Observable;

public class MoveToWishListOperation extends BagOperation {

    private final String wishListId;

    public MoveToWishListOperation() {
        super(BagOperation.MOVE_TO_WISH_LIST);
        // The no-argument form leaves the wish list id empty and bagItem null.
        // buildWishlistRequest reads bagItem, so execute() needs the full constructor.
        wishListId = "";
    }

    public MoveToWishListOperation(String bagId, int merchantGroupId, BagItem bagItem, String wishListId) {
        super(bagId, bagItem, merchantGroupId, BagOperation.MOVE_TO_WISH_LIST);
        this.wishListId = wishListId;
    }

    private WishlistAddItemRequest buildWishlistRequest() {
        WishlistAddItemRequest wishlistAddItemRequest = new WishlistAddItemRequest();
        wishlistAddItemRequest.setProductId(bagItem.getProductId());
        wishlistAddItemRequest.setQuantity(bagItem.getQuantity());
        wishlistAddItemRequest.setMerchantId(bagItem.getMerchantId());

        // Only the first SIZE attribute is used, and its value must be a numeric string, because
        // Integer.valueOf throws NumberFormatException otherwise; for example, "38" gives 38. If
        // there is no SIZE attribute, the request's size is never set.
        for (VariantAttribute attr: bagItem.getAttributes()){
            if(attr.getType() == VariantAttribute.VariantAttributeType.SIZE){
                wishlistAddItemRequest.setSize(Integer.valueOf(attr.getValue()));
                break;
            }
        }

        return wishlistAddItemRequest;
    }

    @Override
    public Observable<BagOperation> execute() {
        // Success emits this operation. A failure reaches the subscriber as an error, and
        // BagPresenter.onBagError stores it on the operation.
        return WishlistRx.addToWishList(wishListId, buildWishlistRequest())
                .map((WishlistItem item) -> (BagOperation) MoveToWishListOperation.this);
    }

    public String getWishListId() {
        return wishListId;
    }

    /**
     * Error code 2. The sibling operations return 0 for a size update, 1 for a quantity update and
     * 3 for a removal.
     */
    @Override
    public int getErrorCode() {
        return 2;
    }

    /**
     * Returns 0 rather than a string resource id. Update operations return -1, and removal returns
     * its progress text.
     */
    @Override
    public int getLoadingMessage() {
        return 0;
    }

    @Override
    public int getErrorMessage() {
        return R.string.there_was_a_problem_adding_to_your_wishlist;
    }
}
