/*
 * Turns a shop link or an email link into an app-linking model through one remote call each, and
 * hands the answer out as a jdeferred promise. Each method builds its own Retrofit client for a
 * fixed base URL, creates AppLinkingService, enqueues one asynchronous call and settles a
 * DeferredObject from Retrofit's callbacks. A non-2xx reply resolves the promise with null, while
 * a failure with no response rejects it with an HTTP-type RequestError, so callers must handle
 * both a null result and a rejection.
 */
package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.toolkit.applinking.AppLinkingService;
import com.raldeno.toolkit.helpers.RetrofitHelper;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.models.AppLinkingEmailModel;
import com.raldeno.toolkit.models.AppLinkingEmailModelDTO;
import com.raldeno.toolkit.models.AppLinkingModel;
import com.raldeno.toolkit.models.AppLinkingModelDTO;

import java.util.HashMap;
import java.util.Map;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AppLinkingPromises {

    /**
     * Sends url with the given headers to the mobile API and maps a successful body to
     * AppLinkingModel through RxUtils.as. RetrofitHelper gets no authorization value here.
     */
    public static Promise<AppLinkingModel, RequestError, Void> resolveUrl(String url, Map<String,
            String> headers) {

        final DeferredObject<AppLinkingModel, RequestError, Void> deferred = new DeferredObject<>();
        Retrofit retrofit = RetrofitHelper.build("https://www.shop.example/api/v1/mobile/", null);

        AppLinkingService service = retrofit.create(AppLinkingService.class);

        Call<AppLinkingModelDTO> call = service.resolveUrl(headers, url);

        call.enqueue(new Callback<AppLinkingModelDTO>() {
            @Override
            public void onResponse(Call<AppLinkingModelDTO> call, Response<AppLinkingModelDTO> response) {
                if (response.isSuccessful()) {
                    deferred.resolve(RxUtils.as(response.body(), AppLinkingModel.class));
                } else {
                    // An error status still resolves, with null, rather than rejecting, so done
                    // callbacks must check for null.
                    deferred.resolve(null);
                }
            }

            @Override
            public void onFailure(Call<AppLinkingModelDTO> call, Throwable t) {
                // Only failures that produced no response reach here, such as network errors, and
                // the Throwable is wrapped so callers see a single error type.
                deferred.reject(new RequestError(RequestError.Type.HTTP, t));
            }
        });

        return deferred.promise();
    }

    /**
     * Follows the same flow as resolveUrl but against the email host. Here authorization is handed
     * to RetrofitHelper, and url and token are sent together as a parameter map rather than as a
     * single string.
     */
    public static Promise<AppLinkingEmailModel, RequestError, Void> resolveEmailUrl(String authorization, String url, String token, Map<String,
            String> headers) {

        final DeferredObject<AppLinkingEmailModel, RequestError, Void> deferred = new DeferredObject<>();
        Retrofit retrofit = RetrofitHelper.build("https://email.shop.example/", authorization);

        AppLinkingService service = retrofit.create(AppLinkingService.class);

        // The resolver reads the link's two Responsys parameters: _ri_ (url) and _ei_ (token).
        Map<String, String> parameters = new HashMap<>();
        parameters.put("_ri_", url);
        parameters.put("_ei_", token);
        Call<AppLinkingEmailModelDTO> call = service.resolveEmailUrl(headers, parameters);

        call.enqueue(new Callback<AppLinkingEmailModelDTO>() {
            @Override
            public void onResponse(Call<AppLinkingEmailModelDTO> call, Response<AppLinkingEmailModelDTO> response) {
                if (response.isSuccessful()) {
                    deferred.resolve(RxUtils.as(response.body(), AppLinkingEmailModel.class));
                } else {
                    // As in resolveUrl, a non-2xx reply resolves with null.
                    deferred.resolve(null);
                }
            }

            @Override
            public void onFailure(Call<AppLinkingEmailModelDTO> call, Throwable t) {
                deferred.reject(new RequestError(RequestError.Type.HTTP, t));
            }
        });

        return deferred.promise();
    }
}
