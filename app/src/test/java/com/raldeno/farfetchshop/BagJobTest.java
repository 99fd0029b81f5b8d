package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.domainmodels.bag.BagItem;
import com.raldeno.domainmodels.variants.VariantAttribute;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.product.ProductFragment;
import com.raldeno.farfetchshop.features.sizeguide.SelectSizeSheetFragment;

import java.util.List;

import org.junit.Test;


/**
 * After the start, a guest adds products to the bag with the product page's add-to-bag button: a dress in the
 * size picked in the page's size sheet, then a one-size product; the stand-in keeps both and the toolbar's bag badge counts them.
 */
public class BagJobTest extends StartedApp {
    /** Opens the product page as a listing does, with the product's merchant. */
    static ProductFragment openProduct(NavHostFragment host, int productId, int merchantId) throws InterruptedException {
        host.getNavController().navigate(NavGraphDirections.openProductDetail(productId, merchantId, -1, null, null));
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
            // The page's size picker takes taps once the product's summary modules have run on the main thread.
            if (page instanceof ProductFragment && ((ProductFragment) page).getDataSource().getAvailableProductSizes() != null
                    && page.requireView().findViewById(R.id.selectSizePicker).hasOnClickListeners()) return (ProductFragment) page;
            Thread.sleep(50);
        }
        throw new AssertionError("the product page of " + productId + " never loaded");
    }

    private static List<BagItem> bagWith(int items) throws InterruptedException {
        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            bag.requestBagRefresh(true, false).blockingAwait();
            if (bag.getBag().getItems().size() >= items) break;
            Thread.sleep(100);
        }
        assertEquals(items, bag.getBag().getItems().size());
        return bag.getBag().getItems();
    }

    /** The page's toolbar bag badge, once it reads the count (a minute at most). */
    private static String badge(ProductFragment page, String count) throws InterruptedException {
        TextView badge = page.requireView().findViewById(R.id.headerItemsText);
        for (int i = 0; i < 600 && !count.contentEquals(badge.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return badge.getText().toString();
    }

    @Test
    public void guestAddsProductsWithThePagesButton() throws InterruptedException {
        MainActivity main = startToHome();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // shop.json: 1000 "Wrap dress" (merchant 100, scale 1), sizes XS..XL (1..5) all in stock; the sheet lists them in order.
        ProductFragment page = openProduct(host, 1000, 100);
        page.requireView().findViewById(R.id.selectSizePicker).performClick();
        SelectSizeSheetFragment sheet = null;
        for (int i = 0; i < 600 && sheet == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sheet = (SelectSizeSheetFragment) page.getChildFragmentManager().findFragmentByTag(SelectSizeSheetFragment.TAG);
            if (sheet == null) Thread.sleep(50);
        }
        assertNotNull("the size picker opens no size sheet", sheet);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sizes = sheet.requireDialog().findViewById(R.id.select_product_size_items_list);
        sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.requireView().findViewById(R.id.ctaButton).performClick();
        assertEquals("the bag badge after the add", "1", badge(page, "1"));
        BagItem dress = bagWith(1).get(0);
        assertEquals(1000, dress.getProductId());
        assertEquals("2", dress.getAttribute(VariantAttribute.VariantAttributeType.SIZE));

        // shop.json: 1009 "Crossbody bag", one size (size 17 of scale 3).
        page = openProduct(host, 1009, 100);
        page.requireView().findViewById(R.id.ctaButton).performClick();
        assertEquals("the bag badge after the second add", "2", badge(page, "2"));
        BagItem oneSize = bagWith(2).stream().filter(item -> item.getProductId() == 1009).findFirst().orElseThrow();
        assertEquals("17", oneSize.getAttribute(VariantAttribute.VariantAttributeType.SIZE));
        assertEquals(1, oneSize.getQuantity());
    }
}
