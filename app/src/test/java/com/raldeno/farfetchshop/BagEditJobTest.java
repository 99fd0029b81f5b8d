package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.WishlistManager;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.domainmodels.bag.BagItem;
import com.raldeno.domainmodels.product.Product;
import com.raldeno.domainmodels.variants.VariantAttribute;
import com.raldeno.farfetchshop.features.bag.BagPresenter;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.me.MePresenter;
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;


/**
 * After the start, the bag screen's presenter edits a guest's bag item: its quantity (quantity
 * sheet), its size (size sheet), then moves it to the wishlist and removes another item.
 */
public class BagEditJobTest extends StartedApp {
    private static BagItem add(BagRepository bag, int productId, int merchantId, int size, int scale) {
        BagAddItemRequestDTO request = new BagAddItemRequestDTO();
        request.setProductId(productId);
        request.setMerchantId(merchantId);
        request.setSize(size);
        request.setScale(scale);
        request.setQuantity(1);
        bag.addBagItem(null, request).blockingFirst();
        bag.requestBagRefresh(true, false).blockingAwait();
        return bag.getBag().getItems().stream().filter(i -> i.getProductId() == productId).findFirst().orElseThrow();
    }

    @Test
    public void bagItemIsEditedMovedAndRemoved() throws InterruptedException {
        startToHome();
        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        BagPresenter presenter = new BagPresenter();
        // shop.json: 1000 "Wrap dress" (merchant 100, scale 1), size 2 has 3 in stock, size 4 has 5.
        BagItem dress = add(bag, 1000, 100, 2, 1);

        presenter.updateItemQuantity(dress, 3).blockingAwait();
        dress = bag.getBag().getItems().get(0);
        assertEquals(3, dress.getQuantity());

        Product product = presenter.getProduct(1000).blockingGet();
        presenter.updateItemSize(dress, product, 4, 1).blockingAwait();
        dress = bag.getBag().getItems().get(0);
        assertEquals("4", dress.getAttribute(VariantAttribute.VariantAttributeType.SIZE));
        assertEquals(3, dress.getQuantity());

        BagItem flat = add(bag, 1005, 102, 38, 2);
        assertEquals(2, bag.getBag().getItems().size());
        presenter.removeItemToWishlist(dress).blockingAwait();
        assertTrue(DIFactory.getInstance(WishlistManager.class).isProductOnWishlist(1000));
        assertEquals(1, bag.getBag().getItems().size());

        presenter.removeItem(flat).blockingAwait();
        assertTrue(bag.getBag().getItems().isEmpty());
    }

    /**
     * Unavailable items: a guest's bag merged at sign-in into the user's bag asks for more than the
     * stock, the bag screen's presenter lists the item as unavailable and moves it to the wishlist.
     */
    @Test
    public void unavailableItemMovesToTheWishlist() throws InterruptedException {
        MainActivity main = startToHome();
        AuthRepository auth = DIFactory.getInstance(AuthRepository.class);
        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        // shop.json: 1000 "Wrap dress" size XS (1) has 2 in stock.
        auth.signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        add(bag, 1000, 100, 1, 1);
        add(bag, 1000, 100, 1, 1);
        MePresenter me = new MePresenter();
        me.setTracking(me.initTracking());
        AtomicReference<Object> out = new AtomicReference<>();
        me.signOut(main).subscribe(out::set, out::set);
        for (int i = 0; i < 3000 && out.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.TRUE, out.get());
        add(bag, 1000, 100, 1, 1);
        auth.signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();

        BagPresenter presenter = new BagPresenter();
        presenter.getBagUIModelObservable().subscribe();
        presenter.loadBag(true).blockingAwait();
        for (int i = 0; i < 2000 && presenter.getBagViewModel().getUnavailableItems().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, presenter.getBagViewModel().getUnavailableItems().size());
        assertEquals(3, presenter.getBagViewModel().getUnavailableItems().get(0).getBagItem().getQuantity());

        presenter.moveAllUnavailableToWishlist().blockingAwait();
        assertTrue(bag.getBag().getItems().isEmpty());
        assertTrue(DIFactory.getInstance(WishlistManager.class).isProductOnWishlist(1000));
    }
}
