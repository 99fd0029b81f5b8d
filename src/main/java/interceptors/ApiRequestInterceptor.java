/*
 * OkHttp interceptor that, for each request, asks the content API for a valid session and adds
 * that session's authorization value.
 */
package interceptors;

import com.raldeno.auth.session.Session;
import com.raldeno.contentapi.FFContentAPI;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the Authorization header of the content API's current valid session, when there is one. */
public final class ApiRequestInterceptor implements Interceptor {
    private final int kind;

    public ApiRequestInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        Session session = FFContentAPI.authentication.getSyncValidSession();
        // Without a session the request goes on unchanged.
        if (session != null) {
            // addHeader appends, so an Authorization header already on the request stays alongside
            // this one.
            request.addHeader("Authorization", session.getAuthorizationValue());
        }
        return chain.proceed(request.build());
    }
}
