/*
 * Process-wide entry point to the commerce REST API: init checks its arguments, builds one
 * ApiClient with header, authorization and language interceptors, and creates one API object per
 * area over it. Every API accessor goes through apis(), so each throws until init has run.
 * Country, currency and language live in a lazily created ApiPersistence that the header
 * interceptor shares, so they can be set before init. Extra headers are kept in an ordered map and
 * replayed into each newly built interceptor.
 */
package com.raldeno.sdk

import android.content.Context
import com.raldeno.auth.Authentication
import com.raldeno.sdk.api.implementations.*
import com.raldeno.sdk.api.interfaces.*
import com.raldeno.sdk.apiclient.ApiClient
import com.raldeno.sdk.apiclient.ApiPersistence
import com.raldeno.sdk.apiclient.interceptors.FFHeaderInterceptor
import com.raldeno.sdk.apiclient.interceptors.FFHeaderLanguageInterceptor
import com.raldeno.sdk.interfaces.FFHeader
import com.raldeno.sdk.provider.ContextProvider
import com.raldeno.toolkit.http.ApiConfiguration
import okhttp3.Interceptor

/**
 * Entry point of the commerce REST SDK: init builds one ApiClient and one API object per area on it.
 */
object FFSdk {

    /**
     * All objects share one ApiClient. init replaces the whole set, so accessors return objects of
     * the latest client.
     */
    private class Apis(client: ApiClient) {
        val alpha = FFAlphaAPI(client)
        val bags = FFBagsAPI(client)
        val brand = FFBrandAPI(client)
        val category = FFCategoryAPI(client)
        val checkoutOrder = FFCheckoutOrderAPI(client)
        val configurator = FFConfiguratorAPI(client)
        val delivery = FFDeliveryAPI(client)
        val deliveryBundle = FFDeliveryBundleAPI(client)
        val exchanges = FFExchangesAPI(client)
        val feature = FFFeatureAPI(client)
        val geographic = FFGeographicAPI(client)
        val merchant = FFMerchantAPI(client)
        val order = FFOrderAPI(client)
        val product = FFProductAPI(client)
        val promotions = FFPromotionAPI(client)
        val search = FFSearchAPI(client)
        val sets = FFSetsAPI(client)
        val sizeGuide = FFSizeGuideAPI(client)
        val sizePredictions = FFSizePredictionsAPI(client)
        val sizeScales = FFSizeScalesAPI(client)
        val tenants = FFTenantsAPI(client)
        val user = FFUserAPI(client)
        val wishlist = FFWishlistAPI(client)
    }

    private var authentication: Authentication? = null
    private var configuration: ApiConfiguration? = null
    private var persistence: ApiPersistence? = null
    private var headerInterceptor: FFHeaderInterceptor? = null
    /**
     * Every added header, keyed by name in insertion order, so each init can replay them into its
     * fresh interceptor.
     */
    private val headers = LinkedHashMap<String, FFHeader>()
    /**
     * Volatile so that isInit and the accessors on other threads see the set published by the
     * synchronized init.
     */
    @Volatile
    private var apis: Apis? = null

    /**
     * Every API accessor funnels through here, so calling one before init throws
     * IllegalStateException.
     */
    private fun apis(): Apis = apis ?: throw IllegalStateException("FFSdk.init must be called first")

    /**
     * Created on first use, so country, currency and language set before init land in the same
     * instance the header interceptor later reads.
     */
    private val apiPersistence: ApiPersistence
        get() = persistence ?: ApiPersistence().also { persistence = it }

    @JvmStatic
    fun getInstance(): FFSdk = this

    @JvmStatic
    fun isInit(): Boolean = apis != null

    /**
     * Builds the client and APIs; a repeated call with the same configuration and authentication is ignored.
     */
    @JvmStatic
    @Synchronized
    fun init(context: Context, auth: Authentication?, apiConfiguration: ApiConfiguration?, cacheJson: String?) {
        // requireNotNull throws IllegalArgumentException for a null argument and smart-casts both
        // values to non-null for the rest of init.
        requireNotNull(apiConfiguration) { "ApiConfiguration can not be null" }
        requireNotNull(auth) { "Authentication can not be null" }
        // Equality for the configuration but identity for the authentication: an equal
        // configuration with a new Authentication object, even an equivalent one, still rebuilds
        // the client.
        if (isInit() && apiConfiguration == configuration && auth === authentication) return
        authentication = auth
        configuration = apiConfiguration
        ContextProvider.create(context.applicationContext ?: context)
        val headerInterceptor = FFHeaderInterceptor(apiPersistence).also { headers.values.forEach(it::addFFHeader) }
        this.headerInterceptor = headerInterceptor
        // Runs per request, so the session is read at send time. With no valid session, the
        // request goes out without Authorization.
        val authInterceptor = Interceptor { chain ->
            val request = chain.request().newBuilder()
            auth.syncValidSession?.let { request.header("Authorization", it.authorizationValue) }
            chain.proceed(request.build())
        }
        // Replaces any previous client and API set; a null cacheJson is passed as an empty string.
        apis = Apis(
            ApiClient(
                apiConfiguration.endpoint,
                apiConfiguration.version,
                cacheJson.orEmpty(),
                apiConfiguration.httpClientBuilder,
                listOf(headerInterceptor, authInterceptor, FFHeaderLanguageInterceptor())
            )
        )
    }

    @JvmStatic
    fun getAlphaApi(): AlphaAPI = apis().alpha

    @JvmStatic
    val bagsAPI: BagsAPI get() = apis().bags

    @JvmStatic
    fun getBrandAPI(): BrandAPI = apis().brand

    @JvmStatic
    val categoryAPI: CategoryAPI get() = apis().category

    @JvmStatic
    fun getCheckoutOrderAPI(): CheckoutOrderAPI = apis().checkoutOrder

    /**
     * Renamed on the JVM because the default getter name getCheckoutOrderAPI would clash with the
     * function of that name.
     */
    @get:JvmName("checkoutOrderApi")
    val checkoutOrderAPI: CheckoutOrderAPI get() = apis().checkoutOrder

    @JvmStatic
    val configuratorAPI: ConfiguratorAPI get() = apis().configurator

    @JvmStatic
    val deliveryAPI: DeliveryAPI get() = apis().delivery

    @JvmStatic
    val deliveryBundleAPI: DeliveryBundleAPI get() = apis().deliveryBundle

    @JvmStatic
    val exchangesAPI: ExchangeAPI get() = apis().exchanges

    @JvmStatic
    fun getExchangeAPI(): ExchangeAPI = apis().exchanges

    @JvmStatic
    fun getFeatureAPI(): FeatureAPI = apis().feature

    @JvmStatic
    val geographicAPI: GeographicAPI get() = apis().geographic

    @JvmStatic
    fun getMerchantAPI(): MerchantAPI = apis().merchant

    @JvmStatic
    fun getOrderAPI(): OrderAPI = apis().order

    /**
     * The same order object that getOrderAPI returns, typed as the tracking interface.
     */
    @JvmStatic
    val orderTrackingAPI: OrderTrackingAPI get() = apis().order

    @JvmStatic
    fun getProductAPI(): ProductAPI = apis().product

    @JvmStatic
    fun getPromotionsApi(): PromotionsAPI = apis().promotions

    /**
     * Renamed on the JVM to avoid clashing with getPromotionsApi.
     */
    @get:JvmName("promotionsApiProperty")
    val promotionsApi: PromotionsAPI get() = apis().promotions

    @JvmStatic
    fun getSearchAPI(): SearchAPI = apis().search

    /**
     * Renamed on the JVM to avoid clashing with getSearchAPI.
     */
    @get:JvmName("searchApiProperty")
    val searchAPI: SearchAPI get() = apis().search

    @JvmStatic
    val setsAPI: SetsAPI get() = apis().sets

    @JvmStatic
    fun getSetsApi(): SetsAPI = apis().sets

    @JvmStatic
    val sizeGuideApi: SizeGuideAPI get() = apis().sizeGuide

    @JvmStatic
    val sizePredictionsAPI: SizePredictionsAPI get() = apis().sizePredictions

    @JvmStatic
    val sizeScalesApi: SizeScalesAPI get() = apis().sizeScales

    @JvmStatic
    val tenantsApi: TenantsAPI get() = apis().tenants

    @JvmStatic
    fun getUserAPI(): UserAPI = apis().user

    /**
     * Renamed on the JVM to avoid clashing with getUserAPI.
     */
    @get:JvmName("userApiProperty")
    val userAPI: UserAPI get() = apis().user

    @JvmStatic
    val wishlistAPI: WishlistAPI get() = apis().wishlist

    /** Country code sent as FF-Country on every request. */
    @JvmStatic
    var apiCountryCode: String?
        get() = apiPersistence.countryCode
        set(value) = apiPersistence.setCountryCode(value)

    /** Currency code sent as FF-Currency on every request. */
    @JvmStatic
    var apiCurrencyCode: String?
        get() = apiPersistence.currencyCode
        set(value) = apiPersistence.setCurrencyCode(value)

    /** Language sent as Accept-Language on every request. */
    @JvmStatic
    var apiLanguage: String?
        get() = apiPersistence.language
        set(value) = apiPersistence.setLanguage(value)

    @JvmStatic
    fun setCountryCode(countryCode: String?) {
        apiCountryCode = countryCode
    }

    /** Adds a header to every request, replacing one of the same name. */
    @JvmStatic
    @Synchronized
    fun addRequestsHeader(header: FFHeader) {
        // Stored first, so a header added before init is still applied when init seeds the new
        // interceptor.
        headers[header.header.first] = header
        headerInterceptor?.addFFHeader(header)
    }

    /**
     * Wraps the lambda in an FFHeader that converts its Kotlin Pair to an android.util.Pair.
     */
    @JvmStatic
    fun addRequestsHeader(header: () -> Pair<String, String?>) =
        addRequestsHeader(FFHeader { header().let { android.util.Pair(it.first, it.second) } })

    @JvmStatic
    fun setHeader(header: FFHeader) = addRequestsHeader(header)

    @JvmStatic
    @Synchronized
    fun removeRequestsHeader(name: String) {
        // Removed from the map too, so a later init does not replay it.
        headers.remove(name)
        headerInterceptor?.removeFFHeader(name)
    }
}
