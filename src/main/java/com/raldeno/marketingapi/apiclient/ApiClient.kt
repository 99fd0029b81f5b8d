/*
 * Builds one Retrofit instance for the marketing API and exposes one typed service per endpoint
 * group, which the FF*API classes call through. Country, currency and language live in an
 * ApiPersistence object. Init loads them from stored preferences, the setters update and save
 * them, and an interceptor reads them on every request. A change therefore applies to the next
 * request without rebuilding the client.
 */
package com.raldeno.marketingapi.apiclient

import com.raldeno.auth.AuthenticationGson
import com.raldeno.marketingapi.apiclient.services.CampaignsService
import com.raldeno.marketingapi.apiclient.services.CustomersService
import com.raldeno.marketingapi.apiclient.services.EmailContentService
import com.raldeno.marketingapi.apiclient.services.MessagingToolingService
import com.raldeno.marketingapi.apiclient.services.OmniTrackingService
import com.raldeno.marketingapi.apiclient.services.RecentlyViewedService
import com.raldeno.marketingapi.apiclient.services.RecommendationsService
import com.raldeno.marketingapi.apiclient.services.SubscriptionPackagesService
import com.raldeno.marketingapi.apiclient.services.SubscriptionsService

import java.util.Locale

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The caller's httpClientBuilder is changed in place: two interceptors are added to it and
 * redirect following is switched off.
 */
class ApiClient(endpoint: String, version: Int, httpClientBuilder: OkHttpClient.Builder, oauthInterceptor: Interceptor) {
    @JvmField
    val campaignsService: CampaignsService
    @JvmField
    val recommendationsService: RecommendationsService
    @JvmField
    val subscriptionPackagesService: SubscriptionPackagesService
    @JvmField
    val subscriptionsService: SubscriptionsService
    @JvmField
    val customersService: CustomersService
    @JvmField
    val emailContentService: EmailContentService
    val messagingToolingService: MessagingToolingService
    val recentlyViewedService: RecentlyViewedService
    val omniTrackingService: OmniTrackingService
    val persistence: ApiPersistence = ApiPersistence()
    /**
     * Sets the in-memory code first, so the interceptor uses it on the very next request, then
     * saves it under marketing:country_code. If no preferences or editor are available, only the
     * in-memory value changes.
     */
    fun setCountryCode(countryAlpha2Code: String?) {
        persistence.countryCode = countryAlpha2Code
        val preferences = persistence.getPreferences()
        persistence.preferences = preferences
        if (preferences != null) {
            val editor = preferences.edit()
            if (editor != null) {
                editor.putString("marketing:country_code", persistence.countryCode)
                editor.commit()
            }
        }
    }

    fun setCurrencyCode(currencyCode: String?) {
        persistence.currencyCode = currencyCode
        val preferences = persistence.getPreferences()
        persistence.preferences = preferences
        if (preferences != null) {
            val editor = preferences.edit()
            if (editor != null) {
                editor.putString("marketing:currency_code", persistence.currencyCode)
                editor.commit()
            }
        }
    }

    /**
     * Unlike the country and currency setters, this one leaves any saving to
     * ApiPersistence.setLanguage.
     */
    fun setLanguage(language: String?) {
        persistence.setLanguage(language)
    }

    /**
     * Restores saved settings before the interceptors are installed. Language falls back to en-US
     * when nothing is stored, while country and currency stay null; with no preferences at all,
     * all three keep ApiPersistence's starting values.
     */
    init {
        val preferences = persistence.getPreferences()
        persistence.preferences = preferences
        if (preferences != null) {
            persistence.countryCode = preferences.getString("marketing:country_code", null)
            persistence.currencyCode = preferences.getString("marketing:currency_code", null)
            persistence.language = preferences.getString("marketing:language", "en-US")
        }
        // Interceptors run in the order they are added, so the OAuth interceptor sees each request
        // before the locale headers are attached.
        httpClientBuilder.addInterceptor(oauthInterceptor)
        // Adds the stored locale settings to every request
        httpClientBuilder.addInterceptor(Interceptor { chain ->
            val request = chain.request().newBuilder()
            // Header replaces any earlier value with the same name, and a null setting leaves its
            // header out entirely.
            persistence.countryCode?.let { request.header("FF-Country", it) }
            persistence.currencyCode?.let { request.header("FF-Currency", it) }
            persistence.language?.let { request.header("Accept-Language", it) }
            chain.proceed(request.build())
        })
        // With redirects off, a 3xx response reaches the caller instead of being followed. For
        // example, endpoint E and version 2 give the base URL E/v2/marketing/. Locale.US keeps the
        // version digits ASCII, and the trailing slash is needed because Retrofit rejects base
        // URLs without one.
        val builder = Retrofit.Builder().client(httpClientBuilder.followRedirects(false).build())
                .baseUrl(String.format(Locale.US, "%s/v%d/marketing/", endpoint, version))
                .addConverterFactory(GsonConverterFactory.create(AuthenticationGson.getInstance()))
        val retrofit = builder.build()
        // Every service shares this one OkHttpClient along with its interceptors.
        campaignsService = retrofit.create(CampaignsService::class.java)
        recommendationsService = retrofit.create(RecommendationsService::class.java)
        subscriptionPackagesService = retrofit.create(SubscriptionPackagesService::class.java)
        subscriptionsService = retrofit.create(SubscriptionsService::class.java)
        customersService = retrofit.create(CustomersService::class.java)
        emailContentService = retrofit.create(EmailContentService::class.java)
        messagingToolingService = retrofit.create(MessagingToolingService::class.java)
        recentlyViewedService = retrofit.create(RecentlyViewedService::class.java)
        omniTrackingService = retrofit.create(OmniTrackingService::class.java)
    }
}
