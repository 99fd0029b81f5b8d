/*
 * Builds a Coil ImageLoader that fetches over an OkHttp client with one interceptor, which
 * rebuilds each outgoing request before it proceeds. The interceptor adds an Accept header from
 * CodeGuardsService when the service reports the image header as enabled and supplies a non-empty
 * value. It also adds a User-Agent header when one was passed in. The service is read inside
 * intercept, not when the loader is built, so a change to its flag or value affects later
 * requests.
 */
package com.raldeno.farfetchshop.images

import android.content.Context
import coil3.ImageLoader
import coil3.Uri
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class FFCoil(
    // Falls back to the instance registered in the DI container
    val codeGuardsService: CodeGuardsService = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    }
) {

    fun imageLoader(context: Context, userAgent: String?): ImageLoader {
        return ImageLoader.Builder(context)
            .components {
                // The fetcher factory is registered for coil3 Uri::class, so it serves data that
                // Coil has mapped to a Uri.
                add(
                    OkHttpNetworkFetcherFactory(
                        okhttp3.OkHttpClient.Builder().addInterceptor(
                            object : Interceptor {
                                override fun intercept(chain: Interceptor.Chain): Response {
                                    val original: Request = chain.request()
                                    val requestBuilder: Request.Builder = original.newBuilder()
                                    if (codeGuardsService.isImageHeaderEnabled) {
                                        val acceptImageValue = codeGuardsService.imageAcceptHeader
                                        // A null or empty value means no Accept header is added,
                                        // even when the flag is on.
                                        if (acceptImageValue?.isNotEmpty() == true) {
                                            requestBuilder.addHeader(name = "Accept", value = acceptImageValue)
                                        }
                                    }
                                    // With a null userAgent no header is added here, so OkHttp's
                                    // own default User-Agent is sent.
                                    userAgent?.let {
                                        requestBuilder.addHeader(name = "User-Agent", value = it)
                                    }
                                    val request = requestBuilder.build()

                                    return chain.proceed(request)
                                }
                            }
                        ).build()
                    ),
                    Uri::class
                )
            }
            .build()
    }
}
