package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.models.FFOrder;

import java.util.List;

/**
 * OrdersListCallback
 */

public interface OrdersListCallback extends FFBaseCallback {

    /**
     * Called when orders are received from Presenter
     *
     * @param ordersList
     * @param hasMore should be true if it has more pages
     */
    void onOrdersLoaded(List<FFOrder> ordersList, boolean hasMore);

    /**
     * Show bottom loader (when loading more items)
     * @param showBottomLoader if true shows bottom loader, otherwise hide it
     */
    void showBottomLoader(boolean showBottomLoader);

}
