/*
 * OkHttp interceptor keeping its own in-memory cookie store for the life of the instance.
 */
package interceptors

import okhttp3.Cookie
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap

/** Sends back, on later requests to the same host, the cookies the server set on earlier responses. */
class EnhancedCredentialsInterceptor(@Suppress("unused") private val type: Int) : Interceptor {

    /**
     * Host, then cookie name, then cookie; a new cookie with a known name replaces the stored one
     * whatever its path.
     */
    private val cookiesByHost = ConcurrentHashMap<String, MutableMap<String, Cookie>>()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val now = System.currentTimeMillis()
        // Expired cookies and ones whose domain or path does not fit the URL are left out.
        val cookies = cookiesByHost[url.host]?.values?.filter { it.expiresAt > now && it.matches(url) }.orEmpty()
        // A request that already carries a Cookie header is sent as it is.
        val outgoing = if (cookies.isEmpty() || request.header("Cookie") != null) request else
            request.newBuilder().header("Cookie", cookies.joinToString("; ") { "${it.name}=${it.value}" }).build()
        return chain.proceed(outgoing).also { response ->
            Cookie.parseAll(url, response.headers).forEach {
                // Expired cookies are stored too: one replaces a live cookie of the same name and
                // is then filtered out on send.
                cookiesByHost.getOrPut(url.host) { ConcurrentHashMap() }[it.name] = it
            }
        }
    }
}
