/*
 * Wraps two SDK tenants API calls, the options of a given tenant and the caller's own tenant, in
 * jdeferred promises. Both settle through a RequestCallback that resolves with the result or
 * rejects with the RequestError.
 */
package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.tenant.Tenant;
import com.raldeno.sdk.models.tenant.TenantOption;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class TenantPromises {
    /**
     * tenantId selects whose options are fetched; the list arrives as one value, not item by item.
     */
    public static Promise<List<TenantOption>, RequestError, Void> getTenantOptions(int tenantId) {
        final DeferredObject<List<TenantOption>, RequestError, Void> deferred = new DeferredObject<>();

        // The list result needs RxUtils.listOf(TenantOption.class) as its type, as for delivery
        // methods.
        RxUtils.executeCall(FFSdk.getInstance().getTenantsApi().getTenantOptions(tenantId), RxUtils.listOf(TenantOption.class), new RequestCallback<List<TenantOption>>() {
            @Override
            public void onSuccess(List<TenantOption> result) {
                deferred.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Takes no id; which tenant comes back is decided by the SDK's myTenant call, and it is read
     * as a single Tenant.
     */
    public static Promise<Tenant, RequestError, Void> myTenant() {
        final DeferredObject<Tenant, RequestError, Void> deffered = new DeferredObject<>();
        RxUtils.executeCall(FFSdk.getInstance().getTenantsApi().myTenant(), Tenant.class, new RequestCallback<Tenant>() {
            @Override
            public void onSuccess(Tenant result) {
                deffered.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                deffered.reject(requestError);
            }
        });
        return deffered.promise();
    }
}
