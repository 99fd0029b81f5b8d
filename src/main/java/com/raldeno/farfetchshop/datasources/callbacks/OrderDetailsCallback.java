package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.models.FFMerchantOrder;
import com.raldeno.farfetchshop.views.ff.FFOrderDetailsMerchantGroupView;

import java.util.Map;

/**
 * OrderDetailsCallback
 */

public interface OrderDetailsCallback extends FFBaseCallback {
    /**
     * Called when order items are received from Presenter
     *
     * @param merchantsOrders A FFMerchantOrder map
     */
    void onRetrievedOrderItems(Map<Integer, FFMerchantOrder> merchantsOrders);

    /**
     * Called when shipping options are received from Presenter
     *
     * @param view
     * @param merchantOrder
     */
    void onRetrievedShippingOptions(FFOrderDetailsMerchantGroupView view, FFMerchantOrder merchantOrder);

}
