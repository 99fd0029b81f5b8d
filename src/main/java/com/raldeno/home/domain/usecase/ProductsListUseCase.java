/*
 * Fetches a banner for the product listing page. getPOSBanner builds a listing request from the
 * caller's site, store and country values, asks the repository for it and maps the returned Page
 * through POSBannerMapper. create wires the default repository instance and a new mapper, while
 * the public constructor lets tests inject both.
 */
package com.raldeno.home.domain.usecase;

import android.support.annotation.VisibleForTesting;

import com.raldeno.contentapi.models.bwcontents.Page;
import com.raldeno.data.DataResponse;
import com.raldeno.data.repositories.listing.ProductsListRepository;
import com.raldeno.data.requests.home.ProductsListRequest;
import com.raldeno.home.domain.mappers.POSBannerMapper;
import com.raldeno.home.domain.models.FFPOSBanner;

import io.reactivex.Observable;

public class ProductsListUseCase {

    private final ProductsListRepository repository;

    private final POSBannerMapper posBannerMapper;

    @VisibleForTesting
    public ProductsListUseCase(ProductsListRepository productsListRepository, POSBannerMapper posBannerMapper) {
        this.repository = productsListRepository;
        this.posBannerMapper = posBannerMapper;
    }

    public static ProductsListUseCase create() {
        return new ProductsListUseCase(ProductsListRepository.instance(), new POSBannerMapper());
    }

    public Observable<FFPOSBanner> getPOSBanner(String siteId, int storeId, String countryCode,
        String contentTestId, boolean isPreview) {

        // fromCallable defers building the request until subscription, so a builder exception
        // arrives as onError instead of being thrown to the caller; mapping errors also surface as
        // onError.
        return Observable.fromCallable(() -> buildProductsListRequest(isPreview, countryCode, storeId, siteId, contentTestId))
            .flatMapSingle(repository::getPOSBanner)
            .map(this::mapPosBanner);
    }

    private static ProductsListRequest buildProductsListRequest(boolean isPreview, String countryCode, int storeId, String siteId,
        String contentTestId) throws Exception {

        // Fixed space and page codes select the listing content; isPreview picks the preview or
        // live environment.
        return new ProductsListRequest.Builder()
            .spaceCode("mobile_app")
            .environmentCode(isPreview ? "preview" : "live")
            .code("product_listing_page")
            .countryName(countryCode)
            .contentZone(storeId)
            .languageId(siteId)
            .benefitId(contentTestId)
            .build();
    }

    private FFPOSBanner mapPosBanner(DataResponse dataResponse) throws Exception {
        // The cast assumes the response data is a Page; any other type fails the stream with
        // ClassCastException.
        return posBannerMapper.map((Page) dataResponse.getData());
    }
}
