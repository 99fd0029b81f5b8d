package com.raldeno.toolkit.rx;

import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Util class for RxJava
 */
@Deprecated
public class LegacyRxUtils {

    /**
     * Use this method to execute a network call with a {@link RequestCallback} that will return the result or error.
     *
     * @param call            Retrofit call
     * @param requestCallback custom callback generic for onSuccess or onError
     * @param <T>             the type of the successful response
     */
    public static <T> void executeCall(final Call<T> call, final RequestCallback<T> requestCallback) {
        // With a null call or callback nothing is enqueued, and the callback is never invoked.
        if (call != null && requestCallback != null) {
            call.enqueue(new Callback<T>() {
                @Override
                public final void onFailure(Call<T> call, Throwable t) {
                    // onFailure means no HTTP response arrived at all, so the error is reported as
                    // NETWORK.
                    RequestError requestError = new RequestError(
                            RequestError.Type.NETWORK,
                            t
                    );
                    requestCallback.onError(requestError);
                }

                @Override
                public final void onResponse(Call<T> call, Response<T> response) {
                    // isSuccessful covers only 2xx codes; the body may still be null, for example
                    // on a 204.
                    if (response.isSuccessful()) {
                        requestCallback.onSuccess(response.body());
                    } else {
                        String callUrl = getCallUrl(call);
                        RequestError error = new RequestError(callUrl, response.code(), response.message());
                        // The error body can be read only once, so the same text fills both
                        // fields. If reading fails, the error is still delivered, just without a
                        // body.
                        if (response.errorBody() != null) {
                            try {
                                String body = response.errorBody().string();
                                error.setErrorBody(body);
                                error.setErrorsBodyRaw(body);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        requestCallback.onError(error);
                    }
                }
            });
        }
    }

    /**
     * Execute a network call as an {@link Observable} that will return the result or error.
     *
     * @param call Retrofit call
     * @param <T>  the type of the response
     * @return an Observable with the type the custom <T>, observed on the IO scheduler
     */
    @Deprecated
    public static <T> Observable<T> executeCallRx2(final Call<T> call) {
        // Downstream events are delivered on the IO scheduler.
        Observable<T> observable = Observable.create(new ExecuteCallOnSubscribe<T>(call));
        return observable.observeOn(Schedulers.io());
    }

    /**
     * Returns null when the call, its request or the request URL is missing.
     */
    public static String getCallUrl(Call call) {
        String url = null;

        if (call != null) {
            Request request = call.request();
            if (request != null && request.url() != null) {
                url = request.url().toString();
            }
        }

        return url;
    }

}
