/*
 * Fetches a single country property by id through the client's country-properties service. It then
 * adapts Retrofit's asynchronous callback into the toolkit RequestCallback. A successful response
 * hands its body to onSuccess. An HTTP error goes to onError with the status, the message and,
 * when the body parses, an ErrorBody. A transport failure is wrapped with the request description.
 */
package com.raldeno.contentapi.api.implementations;

import com.raldeno.contentapi.api.interfaces.CountryPropertiesAPI;
import com.raldeno.contentapi.apiclient.ApiClient;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.contentapi.utils.RetrofitUtils;
import com.raldeno.toolkit.http.ErrorBody;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * country api
 */

public class FFCountryAPI extends FFBaseAPI implements CountryPropertiesAPI {

    /**
     * pass it a client to call methods of the countryProperties apis
     */
    public FFCountryAPI(ApiClient client) {
        super(client);
    }

    /**
     * The result arrives later on the callback, not as a return value.
     */
    @Override
    public void getCountryProperty(int id, final RequestCallback<CountryProperty> callback) {

        //get from service
        enqueueCall(apiClient.getCountryPropertiesService().getCountryProperty(id), callback);
    }


    /**
     * Raw types let this one helper serve any response type. If the call or the callback is null,
     * nothing is enqueued and the callback is never invoked.
     */
    private void enqueueCall(Call call, final RequestCallback callback) {
        if (call != null && callback != null) {

            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // Retrofit treats only 2xx status codes as successful; any other code takes
                    // the error branch below.
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        String requestInfo = RetrofitUtils.getRequestInfo(call);
                        // Reading or parsing the error body can throw, for example on a missing
                        // body or non-JSON content; the catch then reports the same HTTP error
                        // without an ErrorBody.
                        try {
                            Gson gson = new Gson();
                            ErrorBody errorBody = gson.fromJson(response.errorBody().string(), ErrorBody.class);
                            callback.onError(new RequestError(RequestError.Type.HTTP, response.code(), response.message(), errorBody, requestInfo));
                        } catch (Exception e) {
                            callback.onError(new RequestError(RequestError.Type.HTTP, response.code(), response.message(), requestInfo));
                        }
                    }
                }

                // Reached when no HTTP response was received at all, so the throwable itself is
                // wrapped instead of a status code.
                @Override
                public void onFailure(Call call, Throwable t) {
                    String requestInfo = RetrofitUtils.getRequestInfo(call);
                    callback.onError(new RequestError(t, requestInfo));
                }
            });
        }
    }
}
