package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class ProductPromises {
    /**
     * Resolves with the product as returned, which may be null. Any request error rejects, with no
     * retry.
     */
    public static Promise<Product, RequestError, Void> getProductById(final int productId) {
        final DeferredObject<Product, RequestError, Void> deferred = new DeferredObject<>();

        FFSdk.getInstance().getProductAPI().getProductById(productId, RxUtils.callbackAs(Product.class, new RequestCallback<Product>() {
            @Override
            public void onSuccess(Product product) {
                deferred.resolve(product);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        }));

        return deferred.promise();
    }
}
