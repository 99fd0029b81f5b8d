/*
 * OkHttp interceptor that adds a fixed set of headers, given at construction, to each request.
 */
package interceptors;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds headers to every request: with kind 1 the given Authorization value, with kind 2 each entry
 * of the given map.
 */
public final class RequestInterceptor implements Interceptor {
    private final Map<String, String> headers;

    public RequestInterceptor(String authorizationHeaderValue, int kind) {
        // The kind is not used; the value is wrapped in a one-entry map.
        this.headers = Collections.singletonMap("Authorization", authorizationHeaderValue);
    }

    public RequestInterceptor(Map<String, String> headers, int kind) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Null values are skipped, e.g. a null authorization value leaves the request
            // unchanged.
            if (header.getValue() != null) {
                // header() replaces any header of that name already on the request.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
