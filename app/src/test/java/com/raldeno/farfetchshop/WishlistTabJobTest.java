package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.WishlistManager;
import com.raldeno.data.model.subscriptions.SubscriptionsTopics;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.subscriptions.NotificationInformation;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.domainmodels.bag.BagItem;
import com.raldeno.domainmodels.product.Product;
import com.raldeno.domainmodels.product.ProductSizeModel;
import com.raldeno.domainmodels.variants.VariantAttribute;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel;
import com.raldeno.farfetchshop.features.wishlist.WishlistByTypePresenter;
import com.raldeno.farfetchshop.features.wishlist.WishlistNavPresenter;
import com.raldeno.farfetchshop.features.wishlist.WishlistSubscriptionsPresenter;
import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistItemUIModel;

import java.util.List;

import org.junit.Test;


/**
 * After the start, the wishlist tab (WishlistNavPresenter) lists the guest's wishlist, and its add
 * to bag (WishlistByTypePresenter, after the size sheet) puts the chosen size in the bag.
 */
public class WishlistTabJobTest extends StartedApp {
    @Test
    public void wishlistItemMovesToTheBagInTheChosenSize() throws InterruptedException {
        startToHome();
        // shop.json: 1000 "Wrap dress" by merchant 100, sizes XS..XL (1..5) on scale 1.
        DIFactory.getInstance(WishlistManager.class).toggleWishlistSizelessProduct(1000, 100).blockingAwait();

        List<WishlistItemUIModel> listed = new WishlistNavPresenter().loadWishlist().blockingGet().getAllItems();
        assertEquals(1, listed.size());
        WishlistItemUIModel item = listed.get(0);
        assertEquals("Wrap dress", item.getWishlistItem().getProductName());

        WishlistByTypePresenter tab = new WishlistByTypePresenter();
        assertFalse(tab.isOneSize(item));
        Product product = item.getWishlistItem().getProduct();
        List<ProductSizeModel> sizes = tab.getAllProductSizes(product).getSecond();
        assertEquals(5, sizes.size());
        ProductSizeModel m = sizes.get(2);
        assertEquals("M", m.getSizeAttr().getSizeDescription());
        SizeSelectedUIModel chosen = new SizeSelectedUIModel(0, true, m.getSizeAttr().getSizeId(), m.getSizeAttr().getScaleId(),
                m.getSizeAttr().getSizeDescription(), 2, item.getMerchantId(), null, null, false, m.getVariantId());
        BagItem added = tab.addItemToBagWithSize(product, chosen).blockingFirst();
        assertEquals(1000, added.getProductId());

        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        bag.requestBagRefresh(true, false).blockingAwait();
        assertEquals(1, bag.getBag().getItems().size());
        assertEquals("3", bag.getBag().getItems().get(0).getAttribute(VariantAttribute.VariantAttributeType.SIZE));
    }

    /**
     * Alerts: the wishlist's alerts screen (WishlistSubscriptionsPresenter) turns the signed-in user's
     * stock-update emails on and off, and its load reads the state back from the stand-in.
     */
    @Test
    public void wishlistStockEmailAlertsTurnOnAndOff() throws InterruptedException {
        MainActivity main = startToHome();
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        WishlistSubscriptionsPresenter alerts = new WishlistSubscriptionsPresenter();
        List<SubscriptionsTopics> email = List.of(SubscriptionsTopics.STOCK_UPDATES_EMAIL);
        assertFalse(emailEnabled(alerts.loadSubscriptions(main).blockingGet()));

        assertTrue(alerts.subscribeToTopics(email).blockingGet());
        assertTrue(emailEnabled(new WishlistSubscriptionsPresenter().loadSubscriptions(main).blockingGet()));

        assertTrue(alerts.unsubscribeTopics(email).blockingGet());
        assertFalse(emailEnabled(new WishlistSubscriptionsPresenter().loadSubscriptions(main).blockingGet()));
    }

    private static boolean emailEnabled(List<NotificationInformation> state) {
        return state.stream().anyMatch(n -> n.getTopic() == SubscriptionsTopics.STOCK_UPDATES_EMAIL && n.getEnabled());
    }
}
