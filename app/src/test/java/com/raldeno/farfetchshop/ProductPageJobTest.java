package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.Constants;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.model.subscriptions.SubscriptionsTopics;
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase;
import com.raldeno.domainmodels.product.Product;
import com.raldeno.domainmodels.product.VariantSizeAttr;
import com.raldeno.domainmodels.search.productSummary.ProductSummary;
import com.raldeno.farfetchshop.features.product.ProductNotificationPresenter;
import com.raldeno.farfetchshop.features.product.ProductPresenter;
import com.raldeno.farfetchshop.fragments.productNotification.ProductNotificationUIModel;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.farfetchshop.features.sizeguide.ProductSizeGuidePresenter;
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
     * Notify me: a sold-out size on the product page gives the notify-me screen its model (as
     * ProductFragment.showSizeMissing builds it); that screen's presenter subscribes the signed-in
     * user to a back-in-stock email for that size, and the subscriptions read back from the stand-in hold it.
     */
    @Test
    public void soldOutSizeAlertIsKept() throws InterruptedException {
        startToHome();
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        // shop.json: 1003 "Shirt dress", size XS (1) out of stock.
        ProductPresenter page = loadPage(1003);
        Product product = page.getProduct();
        ProductNotificationUIModel model = new ProductNotificationUIModel(product.getProductId(), page.getProductImageList(),
                product.getBrand().getName(), product.getShortDescription(), ProductUtils.getAllSizes(product, -1),
                page.isOneSize(), false, false, null, false, false, false);
        List<String> sizes = model.getVariantSizesAttr().stream().map(VariantSizeAttr::getSizeDescription).collect(Collectors.toList());
        assertTrue(sizes.contains("XS"));

        ProductNotificationPresenter notifyMe = new ProductNotificationPresenter();
        notifyMe.setDataToPresenter(model);
        notifyMe.setSelectedSizeIndex(sizes.indexOf("XS"));
        assertTrue(notifyMe.loadSubscriptions().blockingFirst().isEmpty());
        assertTrue(notifyMe.subscribeToBackInStock(SubscriptionsTopics.BACK_IN_STOCK_EMAIL).blockingFirst());

        ProductNotificationPresenter reopened = new ProductNotificationPresenter();
        reopened.setDataToPresenter(model);
        reopened.setSelectedSizeIndex(sizes.indexOf("XS"));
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
