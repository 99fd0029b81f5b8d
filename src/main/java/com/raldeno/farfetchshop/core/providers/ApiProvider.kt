/*
 * Builds HTTP and endpoint configurations for one environment, then initializes authentication and
 * several API SDKs on a background dispatcher. initAPIs is the entry point: it builds shared
 * HttpConfigs, fills the three stored ApiConfigs, initializes FFAuthentication, and only if that
 * returns true starts the SDK initializations concurrently and waits for them all. Every OkHttp
 * builder gets the shared request headers and the error handler interceptor. Only the main API,
 * authentication and GraphQL builders also get the Castle interceptor. The lateinit configs can be
 * read only after initAPIs has run.
 */
package com.raldeno.farfetchshop.core.providers

import android.app.Application
import android.content.Context

import com.raldeno.auth.ApiAuthConfig
import com.raldeno.auth.FFAuthentication
import com.raldeno.checkout.data.models.config.ApiConfigs
import com.raldeno.checkout.data.models.config.HttpConfigs
import com.raldeno.contentapi.FFContentAPI
import com.raldeno.core.codeguards.CoreCodeGuards
import com.raldeno.data.datastores.local.PersistenceDataStore
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.farfetchshop.environment.API
import com.raldeno.farfetchshop.environment.Environment
import com.raldeno.farfetchshop.errorhandler.ErrorHandlerHelper
import com.raldeno.farfetchshop.hermes.FFToolsHelper
import com.raldeno.farfetchshop.networking.interceptors.CastleInterceptor
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.utils.json.JSONUtils
import com.raldeno.graphql.FFGraphQLSDK
import com.raldeno.marketingapi.FFMarketingAPI
import com.raldeno.omnitrackingsdk.OmniTracking
import com.raldeno.paymentsapi.FFPaymentsAPI
import com.raldeno.sdk.FFSdk
import com.raldeno.toolkit.http.ApiConfiguration
import com.raldeno.toolkit.http.HttpClientFactory
import com.raldeno.toolkit.utils.LogType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

class ApiProvider(
    private val appContext: Context,
    private val application: Application,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val persistenceDataStore: PersistenceDataStore =
        PersistenceDataStoreFactoryImpl.getInstance().debugSettingsStore,
) {

    /**
     * One map instance is assigned to every HttpConfigs and passed to every client builder; each
     * createHttpConfigs call overwrites its two entries.
     */
    private val requestHeaders = mutableMapOf<String, String>()
    private lateinit var apiConfig: ApiConfigs
    lateinit var contentApiConfigs: ApiConfigs
        private set
    lateinit var paymentsApiConfigs: ApiConfigs
        private set

    /**
     * Reading this, contentApiConfigs or paymentsApiConfigs before initializeApiConfigs has run
     * throws UninitializedPropertyAccessException.
     */
    val apiConfigs: ApiConfigs
        get() = apiConfig

    /**
     * Resolves the base URL for the given API from the environment and pairs it with the version
     * and HTTP settings.
     */
    private fun createApiConfig(
        environment: Environment,
        api: API,
        version: Int,
        httpConfigs: HttpConfigs,
    ): ApiConfigs = ApiConfigs(environment.getUrl(appContext, api), version, httpConfigs)

    /**
     * The cast restores the AuthBuilder type after the generic httpClientBuilder call so the
     * auth-specific credential setters can be chained. The sandbox client id is chosen only when
     * the stored "sandbox" flag is true; a missing flag counts as false.
     */
    private fun createAuthConfig(
        configs: ApiConfigs,
        builder: OkHttpClient.Builder,
    ): ApiAuthConfig =
        (ApiAuthConfig.AuthBuilder().endpoint(configs.endpoint).version(configs.version)
            .httpClientBuilder(builder) as ApiAuthConfig.AuthBuilder)
            .socialClientCredentials("YOUR_SOCIAL_CLIENT_ID")
            .clientCredentials(
                if (persistenceDataStore.get("sandbox", false)) {
                    "YOUR_SANDBOX_CLIENT_ID"
                } else {
                    "YOUR_CLIENT_ID"
                }
            )
            .build()

    /**
     * Refreshes the two shared headers, then wraps the map in settings with logging off and a 60
     * 000 ms timeout.
     */
    private fun createHttpConfigs(environment: Environment): HttpConfigs {
        requestHeaders["User-Agent"] = StringUtils.getFFAndroidUserAgentStringForHttpHeader(this.application)
        requestHeaders["FF-Omnitracking-CorrelationId"] = OmniTracking.correlationId

        val loggingLevels = LogType.NONE
        val httpConfig = HttpConfigs(loggingLevels, 60 * 1000 /*ms*/, true, false)
        httpConfig.requestHeaders = requestHeaders
        return httpConfig
    }

    /**
     * Builds a fresh OkHttp builder from the config's HttpConfigs for each call, so SDKs do not
     * share a builder instance.
     */
    private fun generateApiConfig(
        configs: ApiConfigs,
        addCastleInterceptor: Boolean,
    ): ApiConfiguration {
        val builder = createHttpClientBuilder(configs.httpConfigs, addCastleInterceptor)
        return ApiConfiguration.Builder()
            .endpoint(configs.endpoint)
            .version(configs.version)
            .httpClientBuilder(builder)
            .build()
    }

    /**
     * All three endpoints use version 1 and share the same HttpConfigs instance, so a change to
     * its headers reaches all of them.
     */
    private fun initializeApiConfigs(environment: Environment, configs: HttpConfigs) {
        apiConfig = ApiConfigs(environment.getUrl(appContext, API.API), 1, configs)
        contentApiConfigs = ApiConfigs(environment.getUrl(appContext, API.CONTENT_API), 1, configs)
        paymentsApiConfigs = ApiConfigs(environment.getUrl(appContext, API.PAYMENTS_API), 1, configs)
    }

    /**
     * Builds its own HttpConfigs, which rewrites the shared headers again. The result is whatever
     * FFAuthentication.init returns, and initAPIs treats false as a failure.
     */
    private suspend fun initializeAuthentication(environment: Environment): Boolean {
        return withContext(dispatcher) {
            val httpConfigs = createHttpConfigs(environment)
            val authConfigs = createApiConfig(environment, API.AUTHENTICATION_API, 1, httpConfigs)
            val httpClientBuilder = createHttpClientBuilder(authConfigs.httpConfigs, true)
            val apiAuthConfig = createAuthConfig(authConfigs, httpClientBuilder)

            FFAuthentication.init(appContext, apiAuthConfig)
        }
    }

    /**
     * Runs five initializations concurrently. awaitAll suspends until every one finishes and
     * rethrows the first failure. If FFAuthentication.getInstance() returns null, FFSdk and
     * GraphQL are skipped, while the content, marketing and payments SDKs receive null.
     */
    private suspend fun initializeSDKs(environment: Environment, configs: HttpConfigs) {
        withContext(dispatcher) {
            listOf(
                async {
                    // The JSON file is loaded before the instance check, even when FFSdk is then
                    // skipped.
                    val jsonFile = JSONUtils.getJSONFile("cache", "cache_file")
                    FFAuthentication.getInstance()?.let {
                        FFSdk.init(
                            appContext,
                            it,
                            generateApiConfig(apiConfig, true),
                            jsonFile
                        )
                    }
                },
                async {
                    FFContentAPI.init(
                        appContext,
                        FFAuthentication.getInstance(),
                        generateApiConfig(contentApiConfigs, false)
                    )
                },
                async {
                    // The marketing config is built here on demand and is not kept as a property.
                    val marketingApiConfigs = createApiConfig(environment, API.MARKETING_API, 1, configs)
                    FFMarketingAPI.init(
                        appContext,
                        FFAuthentication.getInstance(),
                        generateApiConfig(marketingApiConfigs, false)
                    )
                },
                async {
                    FFPaymentsAPI.init(
                        appContext,
                        FFAuthentication.getInstance(),
                        generateApiConfig(paymentsApiConfigs, false)
                    )
                },
                async {
                    // GraphQL gets only an HTTP builder made from the authentication endpoint's
                    // settings, with the Castle interceptor; the endpoint URL itself is not
                    // passed.
                    val authConfigs = createApiConfig(environment, API.AUTHENTICATION_API, 1, configs)
                    FFAuthentication.getInstance()?.let {
                        FFGraphQLSDK.init(it, createHttpClientBuilder(authConfigs.httpConfigs, true))
                    }
                },
            ).awaitAll()
        }
    }

    /**
     * OkHttp runs application interceptors in the order they are added. Any ART hooks come first,
     * then Castle when requested, and the error handler is always added last.
     */
    private fun createHttpClientBuilder(configs: HttpConfigs, addCastleInterceptor: Boolean): OkHttpClient.Builder {
        val builder = HttpClientFactory(configs.logType, configs.timeout)
            .security(configs.security)
            .withRequestHeaders(requestHeaders)
            .builder
        if (CoreCodeGuards.ART.isEnabled()) {
            FFToolsHelper.ART.addARTOn(builder)
        }
        if (addCastleInterceptor) {
            builder.addInterceptor(CastleInterceptor.castleInterceptor)
        }
        builder.addInterceptor(ErrorHandlerHelper.errorHandlerInterceptor)

        return builder
    }

    /**
     * If authentication fails, a non-fatal error is reported and SDK setup is skipped, but the
     * stored ApiConfigs stay set.
     */
    suspend fun initAPIs(apisEnv: Environment) {
        withContext(dispatcher) {
            val httpConfigs = createHttpConfigs(apisEnv)
            initializeApiConfigs(apisEnv, httpConfigs)

            val authResult = initializeAuthentication(apisEnv)
            if (!authResult) {
                ErrorUtils.throwNonFatal(IllegalStateException("Authentication initialization failed"))
                return@withContext
            }

            initializeSDKs(apisEnv, httpConfigs)
        }
    }
}
