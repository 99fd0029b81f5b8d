package com.raldeno.farfetchshop.promises;

import com.raldeno.toolkit.applinking.AppLinkingService;
import com.raldeno.toolkit.helpers.RetrofitHelper;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.models.AppLinkingEmailModel;
import com.raldeno.toolkit.models.AppLinkingModel;

import java.util.Map;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps Retrofit calls to the app-linking service in jdeferred promises, one new Retrofit client
 * per call.
 */
public class AppLinkingPromises {

    public static Promise<AppLinkingModel, RequestError, Void> resolveUrl(String url, Map<String,
            String> headers) {

        final DeferredObject<AppLinkingModel, RequestError, Void> deferred = new DeferredObject<>();
        // No authorization is given to this client, unlike resolveEmailUrl.
        Retrofit retrofit = RetrofitHelper.build("https://www.shop.example/api/v1/mobile/", null);

        AppLinkingService service = retrofit.create(AppLinkingService.class);

        Call<AppLinkingModel> call = service.resolveUrl(headers, url);

        call.enqueue(new Callback<AppLinkingModel>() {
            @Override
            public void onResponse(Call<AppLinkingModel> call, Response<AppLinkingModel> response) {
                // A non-2xx status still resolves, with null, so done callbacks must handle a null
                // model. Only onFailure rejects.
                if (response.isSuccessful()) {
                    deferred.resolve(response.body());
                } else {
                    deferred.resolve(null);
                }
            }

            @Override
            public void onFailure(Call<AppLinkingModel> call, Throwable t) {
                // Retrofit calls onFailure for network errors and for exceptions while building
                // the request or converting the response. All of them are reported as type HTTP.
                deferred.reject(new RequestError(RequestError.Type.HTTP, t));
            }
        });

        return deferred.promise();
    }

    /**
     * Same contract as resolveUrl, but against the email host. The authorization is handed to the
     * client builder and the token is sent with the call.
     */
    public static Promise<AppLinkingEmailModel, RequestError, Void> resolveEmailUrl(String authorization, String url, String token, Map<String,
            String> headers) {

        final DeferredObject<AppLinkingEmailModel, RequestError, Void> deferred = new DeferredObject<>();
        Retrofit retrofit = RetrofitHelper.build("https://email.shop.example/", authorization);

        AppLinkingService service = retrofit.create(AppLinkingService.class);

        Call<AppLinkingEmailModel> call = service.resolveEmailUrl(headers, url, token);

        call.enqueue(new Callback<AppLinkingEmailModel>() {
            @Override
            public void onResponse(Call<AppLinkingEmailModel> call, Response<AppLinkingEmailModel> response) {
                if (response.isSuccessful()) {
                    deferred.resolve(response.body());
                } else {
                    deferred.resolve(null);
                }
            }

            @Override
            public void onFailure(Call<AppLinkingEmailModel> call, Throwable t) {
                deferred.reject(new RequestError(RequestError.Type.HTTP, t));
            }
        });

        return deferred.promise();
    }
}
