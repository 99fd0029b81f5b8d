package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.Constants;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.model.subscriptions.SubscriptionsTopics;
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase;
import com.raldeno.domainmodels.search.productSummary.ProductSummary;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.product.ProductFragment;
import com.raldeno.farfetchshop.features.product.ProductNotificationFragment;
import com.raldeno.farfetchshop.features.product.ProductNotificationPresenter;
import com.raldeno.farfetchshop.features.product.ProductPresenter;
import com.raldeno.farfetchshop.features.sizeguide.ProductSizeGuidePresenter;
import com.raldeno.farfetchshop.features.sizeguide.SelectSizeSheetFragment;
import com.raldeno.ui.models.SizeGuideProductUIModel;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.Pair;

import org.junit.Test;

/** The product page's extras after the start, through the page's data source and the screens it opens. */
public class ProductPageJobTest extends StartedApp {
    /** The product page's data source, its product loaded by the page's summary call (loadProductInfo). */
    private static ProductPresenter loadPage(int productId) {
        ProductPresenter page = new ProductPresenter();
        page.setTracking(page.initTracking());
        page.loadProductInfo(-1, productId, -1).blockingSubscribe();
        return page;
    }

    /**
     * Size guide: the product page's size guide link builds the guide's product info (the page's
     * data source), and the size guide screen's presenter loads the dress's table beside another scale.
     */
    @Test
    public void sizeGuideShowsTheProductsScaleBesideAnother() throws InterruptedException {
        startToHome();
        // shop.json: 1000 "Wrap dress" (Dresses, scale 1 XS..XL); the Dresses size guide maps it to IT 38..46.
        ProductPresenter page = loadPage(1000);
        SizeGuideProductUIModel info = page.createSizeGuideObject("size_guide", true, Constants.AppPage.PDP);
        assertNotNull("the page offers no size guide", info);
        assertEquals(5, info.getProductSizeModels().size());

        ProductSizeGuidePresenter guide = new ProductSizeGuidePresenter();
        guide.loadSizeGuides(info.getProductCategoriesList(), info.getProductID(), info.getProductBrandID(), info.getProductVariantAttribute()).blockingFirst();
        List<Pair<String, String>> table = guide.getTableObserver().blockingFirst();
        assertEquals(5, table.size());
        assertEquals(new Pair<>("XS", "38"), table.get(0));
        assertEquals(new Pair<>("XL", "46"), table.get(4));
    }

    /**
     * Notify me: on the product page of a product with a sold-out size, the size sheet's "Size missing?" opens the
     * notify-me screen; its size picker lists the sizes, the shopper picks the sold-out one and taps the Email
     * switch, and the subscriptions read back from the stand-in hold a back-in-stock email for that size.
     */
    @Test
    public void soldOutSizeAlertIsKept() throws InterruptedException {
        MainActivity main = startToHome();
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // shop.json: 1003 "Shirt dress", size XS (1) out of stock.
        ProductFragment page = BagJobTest.openProduct(host, 1003, 100);
        page.requireView().findViewById(R.id.selectSizePicker).performClick();
        SelectSizeSheetFragment sheet = BagEditJobTest.sheet(page.getChildFragmentManager(), SelectSizeSheetFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup missing = sheet.requireDialog().findViewById(R.id.select_product_size_notify_me_out_of_stock);
        ProductShareContactJobTest.click(ProductShareContactJobTest.find(((RootForTest) missing.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode(), "Size missing?"));
        ProductNotificationFragment notifyMe = null;
        for (int i = 0; i < 600 && notifyMe == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof ProductNotificationFragment && shown.getView() != null) notifyMe = (ProductNotificationFragment) shown;
            else Thread.sleep(50);
        }
        assertNotNull("Size missing? opens no notify-me screen", notifyMe);

        notifyMe.requireView().findViewById(R.id.notification_frag_select_size_picker).performClick();
        DialogFragment sizes = BagEditJobTest.sheet(host.getChildFragmentManager(), "NotifyMeSelectSizeSheetFragment");
        BagEditJobTest.row(sizes, R.id.notify_me_select_product_size_items_list, R.id.size_guide_selector_size_text_view, "XS").performClick();
        sizes.requireDialog().findViewById(R.id.save_and_continue_button).performClick();
        // The Email switch acts on the tap's release.
        MaterialSwitch email = notifyMe.requireView().findViewById(R.id.subscriptions_toggles_email_toggle);
        email.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        email.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        for (int i = 0; i < 600 && !email.isChecked(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("the Email switch never turned on", email.isChecked());

        ProductNotificationPresenter reopened = new ProductNotificationPresenter();
        reopened.setDataToPresenter(notifyMe.getDataSource().getProductNotification());
        reopened.setSelectedSizeIndex(notifyMe.getDataSource().getSelectedSizeIndex());
        List<SubscriptionsUseCase.TopicWithSpecification> kept = reopened.loadSubscriptions().blockingFirst();
        assertEquals(1, kept.size());
        assertEquals(SubscriptionsTopics.BACK_IN_STOCK_EMAIL, kept.get(0).getTopic());
        assertEquals("1003", kept.get(0).getSpecification().getProductId());
        assertEquals("1", kept.get(0).getSpecification().getSize());
    }

    /**
     * Recommendations: the product page's data source loads the product (the page's summary call)
     * and then its recommendations request (ProductFragmentCallback 0), which lists the stand-in's
     * products like this one, without the product itself.
     */
    @Test
    public void productPageRecommendsLikeProducts() throws InterruptedException {
        startToHome();
        // shop.json: 1001 "Midi dress" (Dresses, brand 2): the other Dresses and brand 2's products.
        ProductPresenter page = loadPage(1001);
        List<Integer> ids = page.getProductRecommendations(100, -1).blockingFirst().stream()
                .map(ProductSummary::getId).sorted().collect(Collectors.toList());
        assertEquals(List.of(1000, 1002, 1003, 1009, 1017, 1024, 1025, 1033), ids);
        assertEquals(ids, page.getRecommendations().stream().map(ProductSummary::getId).sorted().collect(Collectors.toList()));
    }
}
