/*
 * Wraps two recommendation requests, home and product detail for a category, in jdeferred
 * promises. Each maps index to a count and type to a scheme name, then enqueues the Retrofit call
 * asynchronously. The promise resolves with the response body or rejects with the failure.
 */
package com.raldeno.farfetchshop.promises;

import raldeno.com.certonasdk.FFCertonaSdk;
import raldeno.com.certonasdk.models.Recommendations;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertonaPromises {

    public static Promise<Recommendations, Throwable, Void> fetchRecommendations(String userId, int index, String type) {

        final DeferredObject<Recommendations, Throwable, Void> deferred = new DeferredObject<>();

        int numberCustomerToServe;

        // Index 0 sends 249 and index 1 sends 248; any other value, including negatives, sends
        // 250.
        if (index == 0) {
            numberCustomerToServe = 249;
        } else if (index == 1) {
            numberCustomerToServe = 248;
        } else {
            numberCustomerToServe = 250;
        }

        // type = {preview, full}
        Call<Recommendations> call = null;

        switch (type) {
            case "preview":
                call = FFCertonaSdk.getInstance().getCertonaAPI().getHomeRecommendations(userId, numberCustomerToServe, "home1_rr");
                break;
            case "full":
                call = FFCertonaSdk.getInstance().getCertonaAPI().getHomeRecommendations(userId, numberCustomerToServe, "home2_rr");
                break;
        }

        if (call != null) {
            call.enqueue(new Callback<Recommendations>() {
                @Override
                public void onResponse(Call<Recommendations> call, Response<Recommendations> response) {
                    // onResponse also runs for non-success HTTP statuses, where body() is null, so
                    // the promise then resolves with null.
                    deferred.resolve(response.body());
                }

                @Override
                public void onFailure(Call<Recommendations> call, Throwable t) {
                    // Network errors and failures processing the response arrive here as the
                    // rejection value.
                    deferred.reject(t);
                }
            });
        }
        return deferred.promise();
    }

    /**
     * Uses the same index-to-count mapping and pending-on-unknown-type behaviour as
     * fetchRecommendations, passing categoryId through with product scheme names.
     */
    public static Promise<Recommendations, Throwable, Void> fetchProductRecommendations(String userId, String categoryId, int index, String type) {
        final DeferredObject<Recommendations, Throwable, Void> deferred = new DeferredObject<>();

        int numberCustomerToServe;

        if (index == 0) {
            numberCustomerToServe = 249;
        } else if (index == 1) {
            numberCustomerToServe = 248;
        } else {
            numberCustomerToServe = 250;
        }

        // type = {preview, full}
        Call<Recommendations> call = null;

        switch (type) {
            case "preview":
                call = FFCertonaSdk.getInstance().getCertonaAPI().getProductDetail(userId, numberCustomerToServe, categoryId, "product1_rr");
                break;
            case "full":
                call = FFCertonaSdk.getInstance().getCertonaAPI().getProductDetail(userId, numberCustomerToServe, categoryId, "product2_rr");
                break;
        }

        if (call != null) {
            call.enqueue(new Callback<Recommendations>() {
                @Override
                public void onResponse(Call<Recommendations> call, Response<Recommendations> response) {
                    deferred.resolve(response.body());
                }

                @Override
                public void onFailure(Call<Recommendations> call, Throwable t) {
                    deferred.reject(t);
                }
            });
        }
        return deferred.promise();
    }
}
