/*
 * Runs a Retrofit call asynchronously and translates its outcome into a RequestCallback. A
 * successful HTTP response passes its body to onSuccess. A non-successful response becomes a
 * RequestError carrying the request URL, status code, message and error body text. A transport
 * failure becomes an HTTP-type error built from the throwable.
 */
package com.raldeno.cms.utils;

import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitUtils {

    private static final String TAG = "RetrofitUtils";

    public static void executeCall(final Call call, final RequestCallback callback) {

        // Returns silently with a null call or callback, so nothing is enqueued and no callback
        // fires.
        if (call == null || callback == null) {
            return;
        }

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                // Retrofit counts codes 200 to 299 as successful; the body may still be null, for
                // example on 204.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {

                    String url = getCallUrl(call);

                    RequestError error = new RequestError(url, response.code(), response.message());

                    if (response.errorBody() != null) {
                        try {
                            // the error body can only be read once
                            String errorBody = response.errorBody().string();
                            error.setErrorsBodyRaw(errorBody);
                            error.setErrorBody(errorBody);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    callback.onError(error);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Reached when no response arrived, so there is no URL or status code to report.
                callback.onError(new RequestError(RequestError.Type.HTTP, t));
            }
        });
    }

    public static String getCallUrl(Call call) {

        String url = null;

        // Yields null unless the call, its request and the request URL all exist; the result tags
        // RequestError.
        if (call != null && call.request() != null && call.request().url() != null) {
            url = call.request().url().toString();
        }

        return url;
    }
}
