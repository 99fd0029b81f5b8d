/*
 * OkHttp interceptor that authorizes each outgoing request with the payments session, which it
 * looks up synchronously on every call.
 */
package support;

import com.raldeno.auth.session.Session;
import com.raldeno.paymentsapi.FFPaymentsAPI;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the Authorization header of the payments API's current valid session, when there is one. */
public final class ApiClientHooks implements Interceptor {
    private final int kind;

    public ApiClientHooks(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is rebuilt from a builder because OkHttp requests cannot be changed in
        // place.
        Request.Builder request = chain.request().newBuilder();
        Session session = FFPaymentsAPI.authentication.getSyncValidSession();
        // Without a valid session the request goes on with no Authorization header.
        if (session != null) {
            request.addHeader("Authorization", session.getAuthorizationValue());
        }
        return chain.proceed(request.build());
    }
}
