/*
 * Builds one Retrofit instance on top of a caller-supplied OkHttp builder and exposes a typed
 * service proxy for each API area. Construction runs in a fixed order: it attaches a disk cache,
 * then an optional cache interceptor parsed from JSON, then the caller's interceptors. It then
 * builds the client and wraps the platform's default call adapters in a caching adapter factory.
 * Every service property is created from that single Retrofit, so all of them share one
 * OkHttpClient, disk cache, base URL and Gson converter, and the caching factory holds the same
 * cachedCalls map for the life of the client.
 */
package com.raldeno.sdk.apiclient

import com.raldeno.auth.AuthenticationGson
import com.raldeno.sdk.FFSdkLog
import com.raldeno.sdk.apiclient.interceptors.FFCacheInterceptor
import com.raldeno.sdk.apiclient.services.AddressSchemasService
import com.raldeno.sdk.apiclient.services.AlphaServices
import com.raldeno.sdk.apiclient.services.BagCheckoutOrdersService
import com.raldeno.sdk.apiclient.services.BagsService
import com.raldeno.sdk.apiclient.services.BrandsService
import com.raldeno.sdk.apiclient.services.CategoriesService
import com.raldeno.sdk.apiclient.services.CheckoutOrderShippingOptionsService
import com.raldeno.sdk.apiclient.services.CheckoutOrdersService
import com.raldeno.sdk.apiclient.services.CitiesService
import com.raldeno.sdk.apiclient.services.ConfiguratorService
import com.raldeno.sdk.apiclient.services.ContinentsService
import com.raldeno.sdk.apiclient.services.CountriesService
import com.raldeno.sdk.apiclient.services.CountriesStatesService
import com.raldeno.sdk.apiclient.services.CountryCurrenciesService
import com.raldeno.sdk.apiclient.services.CurrencyService
import com.raldeno.sdk.apiclient.services.DeliveryBundleService
import com.raldeno.sdk.apiclient.services.DeliveryService
import com.raldeno.sdk.apiclient.services.ExchangeService
import com.raldeno.sdk.apiclient.services.FeatureService
import com.raldeno.sdk.apiclient.services.MerchantLocationsService
import com.raldeno.sdk.apiclient.services.MerchantsService
import com.raldeno.sdk.apiclient.services.OrdersService
import com.raldeno.sdk.apiclient.services.PickupCapabilitiesService
import com.raldeno.sdk.apiclient.services.ProductsService
import com.raldeno.sdk.apiclient.services.PromotionsService
import com.raldeno.sdk.apiclient.services.ReturnsService
import com.raldeno.sdk.apiclient.services.SearchService
import com.raldeno.sdk.apiclient.services.SetsService
import com.raldeno.sdk.apiclient.services.SizeGuideService
import com.raldeno.sdk.apiclient.services.SizePredictionsService
import com.raldeno.sdk.apiclient.services.SizeScalesService
import com.raldeno.sdk.apiclient.services.StatesCitiesService
import com.raldeno.sdk.apiclient.services.StatesService
import com.raldeno.sdk.apiclient.services.TenantsService
import com.raldeno.sdk.apiclient.services.TrackingsService
import com.raldeno.sdk.apiclient.services.UsersAccountsService
import com.raldeno.sdk.apiclient.services.UsersAddressesService
import com.raldeno.sdk.apiclient.services.UsersOrdersService
import com.raldeno.sdk.apiclient.services.UsersService
import com.raldeno.sdk.apiclient.services.WishlistsService
import com.raldeno.sdk.cache.CacheModel
import com.raldeno.sdk.cache.CacheProperties
import com.raldeno.sdk.cache.FFCacheCallAdapterFactory
import com.raldeno.sdk.provider.ContextProvider
import com.raldeno.sdk.provider.GsonProvider

import java.util.Locale

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.Retrofit2Platform
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The constructor changes httpClientBuilder by adding a cache and interceptors to it, so a builder
 * reused for another client carries them too. The init block reads ContextProvider.appContext, so
 * it has to be available before an ApiClient is created.
 */
class ApiClient(endpoint: String, version: Int, cacheJson: String, httpClientBuilder: OkHttpClient.Builder, interceptors: List<Interceptor>) {

    /**
     * The service properties are lateinit and each is assigned in init from the same Retrofit.
     * Once the constructor returns, reading one cannot throw UninitializedPropertyAccessException.
     * The private setters stop other code from replacing them.
     */
    lateinit var addressSchemasService: AddressSchemasService
        private set
    lateinit var userService: UsersService
        private set
    lateinit var usersAccountService: UsersAccountsService
        private set
    lateinit var usersAddressesService: UsersAddressesService
        private set
    lateinit var usersOrdersService: UsersOrdersService
        private set
    lateinit var categoriesService: CategoriesService
        private set
    lateinit var brandsService: BrandsService
        private set
    lateinit var checkoutOrdersService: CheckoutOrdersService
        private set
    lateinit var checkoutOrderShippingOptionsService: CheckoutOrderShippingOptionsService
        private set
    lateinit var currencyService: CurrencyService
        private set
    lateinit var merchantsService: MerchantsService
        private set
    lateinit var merchantLocationsService: MerchantLocationsService
        private set
    lateinit var ordersService: OrdersService
        private set
    lateinit var ordersTrackingService: TrackingsService
        private set
    lateinit var pickupCapabilitiesService: PickupCapabilitiesService
        private set
    lateinit var returnsService: ReturnsService
        private set
    /**
     * Properties marked internal, like this one, can be reached only from code in the same module.
     */
    internal lateinit var productsService: ProductsService
        private set
    lateinit var searchService: SearchService
        private set
    lateinit var wishlistsService: WishlistsService
        private set
    lateinit var citiesService: CitiesService
        private set
    lateinit var continentsService: ContinentsService
        private set
    lateinit var countriesService: CountriesService
        private set
    lateinit var countriesStatesService: CountriesStatesService
        private set
    lateinit var countryCurrenciesService: CountryCurrenciesService
        private set
    lateinit var statesService: StatesService
        private set
    lateinit var statesCitiesService: StatesCitiesService
        private set
    internal lateinit var bagsService: BagsService
        private set
    internal lateinit var bagCheckoutOrdersService: BagCheckoutOrdersService
        private set
    lateinit var setsService: SetsService
        private set
    lateinit var configuratorService: ConfiguratorService
        private set
    lateinit var exchangeService: ExchangeService
        private set
    lateinit var deliveryService: DeliveryService
        private set
    internal lateinit var sizeGuidesService: SizeGuideService
        private set
    lateinit var tenantService: TenantsService
        private set
    internal lateinit var promotionsService: PromotionsService
        private set
    internal lateinit var deliveryBundleService: DeliveryBundleService
        private set
    internal lateinit var featureService: FeatureService
    internal lateinit var sizePredictionsService: SizePredictionsService
        private set
    internal lateinit var sizeScalesService: SizeScalesService
        private set
    internal lateinit var alphaServices: AlphaServices
        private set

    /**
     * Keyed by Int and passed by reference into FFCacheCallAdapterFactory, so the factory's
     * entries live as long as this client; this class itself never reads or writes the map after
     * handing it over.
     */
    private val cachedCalls: MutableMap<Int, CacheProperties> = HashMap()
    /**
     * Filled with Retrofit's default call adapter factories in init and then handed to
     * FFCacheCallAdapterFactory, so it must be populated before that factory is built; it is never
     * registered with Retrofit directly.
     */
    private val callAdapterFactories = ArrayList<CallAdapter.Factory>()


    companion object {
        private const val TAG = "ApiClient"
    }

    init {
        val cacheDirectory = ContextProvider.appContext.cacheDir
        // 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB); multiplying by a Long makes the whole
        // product a Long.
        val cacheSize = 10 * 1024.toLong() * 1024.toLong()
        // OkHttp stores this HTTP response cache under the app's cache directory, which Android
        // may clear when storage runs low.
        val cache = Cache(cacheDirectory, cacheSize)
        // These builder changes only take effect because they happen before
        // httpClientBuilder.build() below; the built OkHttpClient does not see later edits to the
        // builder.
        httpClientBuilder.cache(cache)

        // Add FFCacheInterceptor (if cache configuration is set)
        val cacheModel = GsonProvider.getInstance().fromJson(cacheJson, CacheModel::class.java)
        // When parsing yields null, no FFCacheInterceptor is added and only the disk cache and the
        // caller's interceptors apply. It is added before the caller's interceptors, and OkHttp
        // runs application interceptors in the order they were added, so it sees each request
        // first and each response last.
        cacheModel?.let { httpClientBuilder.addInterceptor(FFCacheInterceptor(it)) }

        // Add other custom client interceptors
        interceptors.forEach { httpClientBuilder.addInterceptor(it) }

        // The base URL is endpoint plus "/v", the version and a slash, so endpoint E with version
        // 3 gives "E/v3/". Retrofit requires that trailing slash, and Locale.US keeps the digits
        // ASCII whatever the device locale is. The default platform adapters are copied into
        // callAdapterFactories by let. Then run discards addAll's Boolean result and builds
        // FFCacheCallAdapterFactory over that list and cachedCalls, making it the only adapter
        // factory Retrofit receives. Bodies are converted with AuthenticationGson.instance, not
        // the GsonProvider instance used above for cacheJson.
        val retrofit = Retrofit.Builder()
            .client(httpClientBuilder.build())
            .baseUrl(String.format(Locale.US, "%s/v%d/", endpoint, version))
            .addCallAdapterFactory(Retrofit2Platform.defaultCallAdapterFactory(null).let { callAdapterFactories.addAll(it) }
                .run { FFCacheCallAdapterFactory(callAdapterFactories, cachedCalls) })
            .addConverterFactory(GsonConverterFactory.create(AuthenticationGson.instance))
            .build()

        FFSdkLog.i(TAG, "Create services")
        // Each retrofit.create call returns a proxy bound to the same client, base URL, adapter
        // and converter; creating it sends no request, which is why every service can be built
        // eagerly here.
        addressSchemasService = retrofit.create(AddressSchemasService::class.java)
        userService = retrofit.create(UsersService::class.java)
        usersAccountService = retrofit.create(UsersAccountsService::class.java)
        usersAddressesService = retrofit.create(UsersAddressesService::class.java)
        usersOrdersService = retrofit.create(UsersOrdersService::class.java)
        categoriesService = retrofit.create(CategoriesService::class.java)
        brandsService = retrofit.create(BrandsService::class.java)
        checkoutOrdersService = retrofit.create(CheckoutOrdersService::class.java)
        checkoutOrderShippingOptionsService = retrofit.create(CheckoutOrderShippingOptionsService::class.java)
        currencyService = retrofit.create(CurrencyService::class.java)
        merchantsService = retrofit.create(MerchantsService::class.java)
        merchantLocationsService = retrofit.create(MerchantLocationsService::class.java)
        ordersService = retrofit.create(OrdersService::class.java)
        ordersTrackingService = retrofit.create(TrackingsService::class.java)
        pickupCapabilitiesService = retrofit.create(PickupCapabilitiesService::class.java)
        returnsService = retrofit.create(ReturnsService::class.java)
        productsService = retrofit.create(ProductsService::class.java)
        searchService = retrofit.create(SearchService::class.java)
        wishlistsService = retrofit.create(WishlistsService::class.java)
        citiesService = retrofit.create(CitiesService::class.java)
        continentsService = retrofit.create(ContinentsService::class.java)
        countriesService = retrofit.create(CountriesService::class.java)
        countriesStatesService = retrofit.create(CountriesStatesService::class.java)
        countryCurrenciesService = retrofit.create(CountryCurrenciesService::class.java)
        statesService = retrofit.create(StatesService::class.java)
        statesCitiesService = retrofit.create(StatesCitiesService::class.java)
        bagsService = retrofit.create(BagsService::class.java)
        bagCheckoutOrdersService = retrofit.create(BagCheckoutOrdersService::class.java)
        setsService = retrofit.create(SetsService::class.java)
        configuratorService = retrofit.create(ConfiguratorService::class.java)
        exchangeService = retrofit.create(ExchangeService::class.java)
        deliveryService = retrofit.create(DeliveryService::class.java)
        sizeGuidesService = retrofit.create(SizeGuideService::class.java)
        tenantService = retrofit.create(TenantsService::class.java)
        promotionsService = retrofit.create(PromotionsService::class.java)
        deliveryBundleService = retrofit.create(DeliveryBundleService::class.java)
        featureService = retrofit.create(FeatureService::class.java)
        sizePredictionsService = retrofit.create(SizePredictionsService::class.java)
        sizeScalesService = retrofit.create(SizeScalesService::class.java)
        alphaServices = retrofit.create(AlphaServices::class.java)
    }

}
