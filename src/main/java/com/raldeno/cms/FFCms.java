/*
 * Wraps the CMS client behind one shared instance. init stores the static configuration and then
 * builds the instance, whose constructor reads that configuration to build a CmsClient. Each fetch
 * method asks getService for the Retrofit service, which reports an error to the callback when
 * there is no client. It then hands the live or preview call and the callback to
 * RetrofitUtils.executeCall. The country code is kept here as well as in the client because
 * setCmsLanguage falls back to it, so setCmsCountryCode should run first.
 */
package com.raldeno.cms;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.raldeno.cms.cmsclient.ApiUtils;
import com.raldeno.cms.cmsclient.CmsClient;
import com.raldeno.cms.cmsclient.CmsService;
import com.raldeno.cms.cmsclient.providers.ContextProvider;
import com.raldeno.cms.models.Banner;
import com.raldeno.cms.models.menu.Menu;
import com.raldeno.cms.models.sale.SaleInfo;
import com.raldeno.cms.models.toggles.Toggles;
import com.raldeno.cms.utils.RetrofitUtils;
import com.raldeno.toolkit.http.ApiConfiguration;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

/**
 * Entry point for the CMS: each call picks the live or the preview endpoint of {@link CmsService}.
 */
public class FFCms {

    /**
     * Volatile so getInstance can read it without locking. init replaces it on every call, so a
     * reference taken before a later init keeps the older client.
     */
    public static volatile FFCms instance = null;

    /**
     * Read only by the constructor, so an instance built while this is still null has no client
     * for its whole life.
     */
    public static ApiConfiguration configuration;

    /** Null until {@link #init} gave a configuration; requests then fail with a RequestError. */
    public final CmsClient cmsClient;

    /**
     * Kept only for the language fallback in setCmsLanguage, and null until setCmsCountryCode
     * runs.
     */
    private String countryCode;

    public FFCms() {
        this.cmsClient = configuration == null ? null : new CmsClient(
                configuration.getEndpoint(),
                configuration.getVersion(),
                configuration.getHttpClientBuilder());
    }

    public static void init(Context context, ApiConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Configuration can not be null");
        }
        // Must be set before the constructor below, which reads this static field to decide
        // whether to build a client.
        FFCms.configuration = configuration;
        ContextProvider.create(context);
        instance = new FFCms();
    }

    /**
     * Double-checked locking. The unlocked read serves the usual case, and the second read inside
     * the lock keeps two threads from each building an instance. If init has not run, the instance
     * made here has no client.
     */
    public static FFCms getInstance() {
        FFCms result = instance;
        if (result == null) {
            synchronized (FFCms.class) {
                result = instance;
                if (result == null) {
                    instance = result = new FFCms();
                }
            }
        }
        return result;
    }

    public void setCmsCountryCode(String countryCode) {
        this.countryCode = countryCode;
        if (cmsClient != null) {
            cmsClient.setPersistenceCountryCode(countryCode);
        }
    }

    /** An empty language falls back to the content locale of the CMS country. */
    public void setCmsLanguage(String language) {
        if (cmsClient != null) {
            // If setCmsCountryCode has not run, countryCode is still null when it reaches
            // getLocaleForCountry.
            cmsClient.setPersistenceLanguage(TextUtils.isEmpty(language)
                    ? ApiUtils.getLocaleForCountry(countryCode) : language);
        }
    }

    public void getListingPageBanner(boolean preview, RequestCallback<Banner> callback) {
        // A null service means the callback has already received its error, so no request is made.
        CmsService service = getService(callback);
        if (service != null) {
            RetrofitUtils.executeCall(preview ? service.getListingPageBannerPreview() : service.getListingPageBanner(), callback);
        }
    }

    public void getFlatContent(boolean preview, String contentKey, RequestCallback<Banner> callback) {
        CmsService service = getService(callback);
        if (service != null) {
            RetrofitUtils.executeCall(preview ? service.getFlatContentBannerPreview(contentKey) : service.getFlatContentBanner(contentKey), callback);
        }
    }

    /**
     * Unlike the other fetches, this one has no preview variant.
     */
    public void getFlatContentToggles(RequestCallback<Toggles> callback) {
        CmsService service = getService(callback);
        if (service != null) {
            RetrofitUtils.executeCall(service.getFlatContentToggles(), callback);
        }
    }

    public void getMenu(boolean preview, RequestCallback<Menu> callback) {
        CmsService service = getService(callback);
        if (service != null) {
            RetrofitUtils.executeCall(preview ? service.getMenuPreview() : service.getMenu(), callback);
        }
    }

    public void getSaleInfo(boolean preview, int genderId, RequestCallback<SaleInfo> callback) {
        CmsService service = getService(callback);
        if (service != null) {
            RetrofitUtils.executeCall(preview ? service.getSaleInfoPreview(genderId) : service.getSaleInfo(genderId), callback);
        }
    }

    public void getPrivateSaleInfo(boolean preview, int genderId, RequestCallback<SaleInfo> callback) {
        CmsService service = getService(callback);
        if (service != null) {
            RetrofitUtils.executeCall(preview ? service.getPrivateSaleInfoPreview(genderId) : service.getPrivateSaleInfo(genderId), callback);
        }
    }

    public void getVIPPrivateSaleInfo(boolean preview, int genderId, RequestCallback<SaleInfo> callback) {
        CmsService service = getService(callback);
        if (service != null) {
            RetrofitUtils.executeCall(preview ? service.getVIPPrivateSaleInfoPreview(genderId) : service.getVIPPrivateSaleInfo(genderId), callback);
        }
    }

    /**
     * The menu bundled in the assets as "menu_{menuSize}.json", or null when there is none or it
     * cannot be parsed.
     */
    public Menu getFallbackMenu(String menuSize) {
        // Returns null without a client, as the requests do, and for a null or empty menuSize. For
        // example, menuSize "large" reads the asset menu_large.json.
        if (cmsClient == null || TextUtils.isEmpty(menuSize)) {
            return null;
        }
        String json = AssetsUtils.readAssetFile(String.format("menu_%s.json", menuSize));
        if (json == null) {
            return null;
        }
        // Only malformed JSON is caught here; any other exception from Gson reaches the caller.
        try {
            return GsonInstrumentation.fromJson(new Gson(), json, Menu.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private CmsService getService(RequestCallback<?> callback) {
        // The error reaches the callback synchronously with type OTHER, before any request is
        // built.
        if (cmsClient == null) {
            callback.onError(new RequestError(RequestError.Type.OTHER));
            return null;
        }
        return cmsClient.getCmsService();
    }
}
