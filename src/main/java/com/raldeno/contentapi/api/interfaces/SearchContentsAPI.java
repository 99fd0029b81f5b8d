/*
 * Declares the content-search call and the string codes used to build and interpret its requests.
 * searchContents returns a Retrofit Call<Page>, which the caller executes or enqueues. The nested
 * annotation types group the codes by role: space, content code, benefit and content type.
 * CmsComponentDeserializerTypeAdapter lowercases each response's code and matches it against the
 * Codes constants, so those constants must stay lowercase to match.
 */
package com.raldeno.contentapi.api.interfaces;

import com.raldeno.contentapi.models.bwcontents.Page;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.Call;

public interface SearchContentsAPI {
    /**
     * SOURCE retention discards the annotation itself after compiling, but the String fields are
     * compile-time constants and stay usable in switch cases.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SpaceCodes {
        String MOBILE_APP = "china_app";
        String WECHAT_STORE = "wechatstore";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Codes {
        String HOMEPAGE_MEN = "homepage-men";
        String HOMEPAGE_WOMEN = "homepage-women";
        String HOMEPAGE_POS = "homepage-pos";
        String SALE_LADNING_MEN = "sale-landing-men-android";
        String SALE_LADNING_WOMEN = "sale-landing-women-android";
        String SALE_LADNING_KIDS = "sale-landing-kids-android";
        String CONTACT_INFO = "contact-info";
        String TERMS_AND_CONDITIONS = "terms-and-conditions";
        String POS_WIDGET = "pos-banner-widget-android";
        String ACCESS_DASHBOARD = "my-access-dashboard-android";
        String IN_APP_UPGRAGE = "in-app-upgrade";
        String NON_PERSONAL_USE = "non-personal-use";
        String SHIPPING_FEE_ANDROID = "shippingfeetipandroid";
        String PRODUCT_LISTING_PAGE = "product-listing-page";
    }

    @interface Benefits {
        String FF_ACCESS = "ffaccess";
        String GOLD_ACCESS = "gold-access";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ContentTypeCode {
        String VIEWS = "views";
        String WIDGETS = "widgets";
    }

    Call<Page> searchContents(String contentTypeCode,
                              String spaceCode,
                              String contentCode,
                              int loadDepth,
                              String language,
                              String benefit,
                              String targetSpaceCode,
                              String tags);


}
