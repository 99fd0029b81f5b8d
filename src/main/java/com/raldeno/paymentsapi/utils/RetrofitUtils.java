/*
 * Adapts an asynchronous Retrofit call to the toolkit's RequestCallback. Successful responses pass
 * their body to onSuccess, while HTTP error responses and transport failures both become a
 * RequestError passed to onError. getCallUrl supplies the request URL recorded on HTTP errors.
 */
package com.raldeno.paymentsapi.utils;

import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitUtils {

    private static final String TAG = "RetrofitUtils";

    @Deprecated
    public static void executeCall(Call call, final RequestCallback callback) {

        // A null call or callback returns without enqueuing, so no callback fires.
        if (call == null || callback == null) {
            return;
        } else {
            call.enqueue(new Callback() {
                @Override
                public void onResponse(final Call call, final Response response) {

                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        String errorUrl = getCallUrl(call);

                        RequestError error = new RequestError(errorUrl, response.code(), response.message());

                        if (response.errorBody() != null) {
                            try {
                                // the body can only be consumed once
                                String errorBody = response.errorBody().string();
                                error.setErrorBody(errorBody);
                                error.setErrorsBodyRaw(errorBody);
                            } catch (IOException e) {

                                // A failed body read is only logged; the error is still delivered,
                                // just without a body.
                                e.printStackTrace();
                            }
                        }
                        callback.onError(error);

                    }
                }

                @Override
                public void onFailure(final Call call, final Throwable t) {

                    // Transport failures have no response, so the error carries the throwable
                    // instead of a status code.
                    callback.onError(new RequestError(RequestError.Type.HTTP, t));
                }
            });
        }
    }

    public static String getCallUrl(Call call) {

        // Returns null when the call, its request or its URL is missing.
        if (call != null && call.request() != null && call.request().url() != null) {
            return call.request().url().toString();
        } else {
            return null;
        }
    }
}
