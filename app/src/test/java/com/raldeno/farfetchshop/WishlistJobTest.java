package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.WishlistManager;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.domainmodels.wishlist.WishlistItem;
import com.raldeno.farfetchshop.features.listing.ProductsListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;


/**
 * After the start, the listing's wishlist heart (its presenter's toggleWishlistProduct) adds a
 * product to the guest's wishlist, and the app's WishlistManager reads it back from the stand-in.
 */
public class WishlistJobTest extends StartedApp {
    @Test
    public void guestWishlistKeepsAProduct() throws InterruptedException {
        startToHome();
        WishlistManager wishlist = DIFactory.getInstance(WishlistManager.class);
        String wishlistId = DIFactory.getInstance(UserRepository.class).requireUser().getWishlistId();
        assertFalse(wishlist.isProductOnWishlist(1008));

        new ProductsListPresenter().toggleWishlistProduct(1008, 102).blockingAwait();
        assertTrue(wishlist.isProductOnWishlist(1008));

        // Forget the app's copy and read the guest's wishlist again from the stand-in.
        wishlist.clearAndReloadWishlist(wishlistId).blockingAwait();
        assertTrue(wishlist.isProductOnWishlist(1008));
        assertEquals(1, wishlist.getWishlistItemsCount());
        List<WishlistItem> items = new ArrayList<>(wishlist.observeWishlistChanges().getValue());
        assertEquals(1, items.size());
        assertEquals("Tote bag", items.get(0).getProductName());
        assertEquals(102, items.get(0).getMerchantId());
    }
}
