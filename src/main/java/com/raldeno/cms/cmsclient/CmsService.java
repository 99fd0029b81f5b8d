package com.raldeno.cms.cmsclient;

import com.raldeno.cms.models.Banner;
import com.raldeno.cms.models.home.HomePage;
import com.raldeno.cms.models.menu.Menu;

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

    /**
     * Each preview endpoint is the live path with "/preview" appended.
     */
    @GET("mobile/homepage/{id}/preview")
    Call<HomePage> getHomePagePreview(@Path("id") int genderId);

    /**
     * The type is inserted as one path segment.
     */
    @GET("mobile/flatcontent/{type}")
    Call<Banner> getFlatContentBanner(@Path("type") String type);

    @GET("mobile/flatcontent/{type}/preview")
    Call<Banner> getFlatContentBannerPreview(@Path("type") String type);

    @GET("mobile/flatcontent/HOMEPAGEBANNERKEY")
    Call<Banner> getHomePageBanner();

    @GET("mobile/flatcontent/HOMEPAGEBANNERKEY/preview")
    Call<Banner> getHomePageBannerPreview();

    @GET("mobile/flatcontent/LISTINGPAGEBANNERKEY")
    Call<Banner> getListingPageBanner();

    @GET("mobile/flatcontent/LISTINGPAGEBANNERKEY/preview")
    Call<Banner> getListingPageBannerPreview();

    /**
     * This path starts with "cms/", unlike the others and unlike its preview.
     */
    @GET("cms/menu")
    Call<Menu> getMenu();

    @GET("mobile/menu/preview")
    Call<Menu> getMenuPreview();

}
