/*
 * Stores a fetched list of item delivery provisioning in the checkout repository's shipping
 * options tracking cache, both as the latest list and keyed by its delivery bundle.
 */
package observers;

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.checkout.ShippingOptionsTrackingCache;
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/** Keeps the item delivery provisioning of a delivery bundle in the repository's tracking cache. */
public final class ClearFiltersObserver implements Consumer<List<ItemDeliveryProvisioningDTO>> {
    private final int kind;
    private final CheckoutRepository repository;
    private final String deliveryBundleId;

    public ClearFiltersObserver(int kind, CheckoutRepository repository, String deliveryBundleId) {
        this.kind = kind;
        this.repository = repository;
        this.deliveryBundleId = deliveryBundleId;
    }

    @Override
    public void accept(List<ItemDeliveryProvisioningDTO> provisioning) {
        ShippingOptionsTrackingCache cache = repository.getTrackingCacheData();
        // The list becomes the cache's current one, and the map entry for this bundle id is put
        // again, so a later result for the same bundle replaces the earlier one.
        cache.setItemDeliveryProvisioningList(provisioning);
        cache.getItemDeliveryToProvisioningMap().put(deliveryBundleId, provisioning);
    }
}
