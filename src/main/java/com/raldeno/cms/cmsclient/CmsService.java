/*
 * Declares the Retrofit GET endpoints, resolved relative to the versioned base URL that CmsClient
 * builds. Each method returns an unexecuted Call whose body Gson turns into a model type. Most
 * endpoints come in pairs: the second adds "/preview" to the path and returns the same type.
 * Values are substituted into the {id} and {type} path segments, and Retrofit URL-encodes them.
 */
package com.raldeno.cms.cmsclient;

import com.raldeno.cms.models.Banner;
import com.raldeno.cms.models.home.HomePage;
import com.raldeno.cms.models.menu.Menu;
import com.raldeno.cms.models.sale.SaleInfo;
import com.raldeno.cms.models.toggles.Toggles;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Query CMS REST endpoint
 */
@SuppressWarnings("unused")
public interface CmsService {

    // Get
    @GET("mobile/homepage/{id}")
    Call<HomePage> getHomePage(@Path("id") int genderId);

    @GET("mobile/homepage/{id}/preview")
    Call<HomePage> getHomePagePreview(@Path("id") int genderId);

    @GET("mobile/flatcontent/{type}")
    Call<Banner> getFlatContentBanner(@Path("type") String type);

    @GET("mobile/flatcontent/{type}/preview")
    Call<Banner> getFlatContentBannerPreview(@Path("type") String type);

    /**
     * These are fixed-key versions of getFlatContentBanner, with the key built into the path.
     */
    @GET("mobile/flatcontent/HOMEPAGEBANNERKEY")
    Call<Banner> getHomePageBanner();

    @GET("mobile/flatcontent/HOMEPAGEBANNERKEY/preview")
    Call<Banner> getHomePageBannerPreview();

    @GET("mobile/flatcontent/LISTINGPAGEBANNERKEY")
    Call<Banner> getListingPageBanner();

    @GET("mobile/flatcontent/LISTINGPAGEBANNERKEY/preview")
    Call<Banner> getListingPageBannerPreview();

    /**
     * Uses the same flatcontent route but parses the body as Toggles, and has no preview variant.
     */
    @GET("mobile/flatcontent/TOGGLESKEY")
    Call<Toggles> getFlatContentToggles();

    /**
     * The sale, privatesale and vipprivatesale routes all take the gender id and return SaleInfo.
     */
    @GET("mobile/sale/{id}")
    Call<SaleInfo> getSaleInfo(@Path("id") int genderId);

    @GET("mobile/sale/{id}/preview")
    Call<SaleInfo> getSaleInfoPreview(@Path("id") int genderId);

    @GET("mobile/privatesale/{id}")
    Call<SaleInfo> getPrivateSaleInfo(@Path("id") int genderId);

    @GET("mobile/privatesale/{id}/preview")
    Call<SaleInfo> getPrivateSaleInfoPreview(@Path("id") int genderId);

    @GET("mobile/vipprivatesale/{id}")
    Call<SaleInfo> getVIPPrivateSaleInfo(@Path("id") int genderId);

    @GET("mobile/vipprivatesale/{id}/preview")
    Call<SaleInfo> getVIPPrivateSaleInfoPreview(@Path("id") int genderId);

    @GET("mobile/menu")
    Call<Menu> getMenu();

    @GET("mobile/menu/preview")
    Call<Menu> getMenuPreview();

}
