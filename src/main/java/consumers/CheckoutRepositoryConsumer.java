/*
 * Writes the value a checkout request emits into CheckoutRepository, with the kind fixed at
 * construction choosing the setter. Some kinds write into the repository's tracking cache data
 * instead of the repository itself.
 */
package consumers;

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO;
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO;
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Stores what a checkout request returned in the repository; {@code kind} picks the target:
 * 0 upgrades, 1 and 2 the order, 3 an error clearing the promotion items, 4 the promotion items,
 * 5 the delivery bundles.
 */
public final class CheckoutRepositoryConsumer implements Consumer<Object> {
    private final CheckoutRepository repository;
    private final int kind;

    public CheckoutRepositoryConsumer(CheckoutRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        // The value must have the type its kind expects; the list casts are unchecked, so a wrong
        // element type shows up only where the elements are read.
        switch (kind) {
            case 0:
                repository.getTrackingCacheData().setDeliveryBundleUpgradeList((List<DeliveryBundleUpgradeDTO>) value);
                break;
            case 1:
            case 2:
                repository.setCheckoutOrder((CheckoutOrderDTO) value);
                break;
            // Kind 3 ignores the emitted value and stores an empty list.
            case 3:
                repository.setPromotionEvaluationItems(new ArrayList<>());
                break;
            case 4:
                repository.setPromotionEvaluationItems((List<PromotionEvaluationItemDTO>) value);
                break;
            // Every kind not listed above, 5 included, lands here.
            default:
                repository.getTrackingCacheData().setDeliveryBundleList((List<DeliveryBundleDTO>) value);
                break;
        }
    }
}
