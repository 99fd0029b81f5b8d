/*
 * Holds the bag screen's data logic: it loads the bag, groups its items by merchant with tax
 * labels and shipping, prices the total and puts bag changes in order. Quantity, size, remove and
 * wishlist requests become BagOperation objects and pass through sendOperation. sendOperation
 * publishes a LOADING pair on uiOperationsSubject and emits at most one operation at a time on
 * operationsSubject, parking the rest in pendingOperations. executeOperation runs an operation and
 * reloads the bag, publishing SUCCESS, while onBagError and a missing user publish ERROR; both
 * paths then call startNextPendingOperation to release the next queued operation. Several private
 * methods run through tracking advice by handing closures to BagViewAspect or TrackActionAspect.
 */
package com.raldeno.farfetchshop.datasources.bag;

import com.raldeno.domain.models.FFPriceTaxesType;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.SparseArray;

import com.raldeno.checkout.utils.ExchangeHelper;
import com.raldeno.contentapi.models.bwcontents.ShippingFeeTip;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.models.MerchantGroup;
import com.raldeno.farfetchshop.models.VariantSizeAttr;
import com.raldeno.farfetchshop.models.ui.bag.FFBag;
import com.raldeno.farfetchshop.models.ui.bag.operations.BagOperation;
import com.raldeno.farfetchshop.models.ui.bag.operations.MoveToWishListOperation;
import com.raldeno.farfetchshop.models.ui.bag.operations.QuantityUpdateBagOperation;
import com.raldeno.farfetchshop.models.ui.bag.operations.RemoveFromBagOperation;
import com.raldeno.farfetchshop.models.ui.bag.operations.SizeUpdateBagOperation;
import com.raldeno.farfetchshop.repository.BagRepository;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.mappers.legacy.LegacyModelMappers;
import com.raldeno.farfetchshop.rx.CountryPropertiesRx;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;
import com.raldeno.farfetchshop.tracker.views.bagview.BagViewAspect;
import com.raldeno.farfetchshop.tracker.views.bagview.BagViewCollect;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.DateUtils;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.checkout.Bag;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.ProductVariant;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BagPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

    // Join point descriptions of the tracked methods below
    private static JoinPoint.StaticPart quantityToUpdateStaticPart = null;
    private static JoinPoint.StaticPart quantityChangedStaticPart = null;
    private static JoinPoint.StaticPart updatedItemStaticPart = null;
    private static JoinPoint.StaticPart movedToWishListStaticPart = null;

    /**
     * Carries only the operation currently allowed to run; the only callers of onNext are
     * sendOperation and handleOperationResult, and a subscriber receives only operations emitted
     * after it subscribes.
     */
    private final PublishSubject<BagOperation> operationsSubject = PublishSubject.create();
    /**
     * Every (OperationState, operation) pair for the UI: LOADING when an operation is sent or
     * queued, SUCCESS after its bag reload, and ERROR on failure or a missing user.
     */
    private final PublishSubject<Pair<Integer, BagOperation>> uiOperationsSubject =
            PublishSubject.create();
    /**
     * Operations sent while another is in progress; each startNextPendingOperation call releases
     * one, in FIFO order.
     */
    private final ConcurrentLinkedQueue<BagOperation> pendingOperations =
            new ConcurrentLinkedQueue<>();

    /**
     * Set when an operation is emitted and cleared in startNextPendingOperation, which runs after success
     * (reloadBagForOperation) or error (finishOperation).
     */
    private boolean operationInProgress;
    /**
     * bagItem, productToUpdate and merchantGroupId are set together by onBagItemUpdate and read by
     * onQuantityChanged, onSizeChanged and resolveQuantityForSize, so onBagItemUpdate must run
     * before those handlers.
     */
    private BagItem bagItem;
    private Product productToUpdate;
    private int merchantGroupId;

    static {
        // Runs before any instance exists, so the join point parts are already non-null when a
        // tracked method first builds its JoinPoint.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each signature names the method, its declaring class, its colon-separated parameter
        // types and names, and its return type; it must be kept in step with the method it
        // describes if that method changes.
        Factory factory = new Factory("BagPresenter.java", BagPresenter.class);
        quantityToUpdateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getQuantityToUpdate",
                "com.raldeno.farfetchshop.datasources.bag.BagPresenter",
                "com.raldeno.sdk.models.checkout.BagItem:int:int", "bagItem:newSizeId:newSizeScaleId", "", "int"), 381);
        quantityChangedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "quantityChanged", "com.raldeno.farfetchshop.datasources.bag.BagPresenter",
                "com.raldeno.sdk.models.checkout.BagItem:int", "bagItem:quantity", "", "boolean"), 406);
        updatedItemStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reportUpdatedItem",
                "com.raldeno.farfetchshop.datasources.bag.BagPresenter", "int", "bagItemId", "", "void"), 499);
        movedToWishListStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reportMovedToWishList",
                "com.raldeno.farfetchshop.datasources.bag.BagPresenter",
                "int:com.raldeno.sdk.models.checkout.BagItem:java.lang.String",
                "merchantGroupId:bagItem:callerSourceId", "", "void"), 510);
    }

    public Observable<FFBag> loadBag() {
        // Items are sorted in place on each emitted bag, so callers see them ordered by creation
        // date.
        return BagRepository.getInstance().loadBag()
                .doOnNext(bag -> sortByDateCreated(bag.getBag().getItems()));
    }

    public Observable<CountryProperty> loadCountryProperty(final int countryId) {
        return CountryPropertiesRx.countryPropertyDefault(countryId).toObservable();
    }

    public Single<ShippingFeeTip> loadShippingFeeTip() {
        return BagRepository.getInstance().getShippingFeeTip();
    }

    private void sortByDateCreated(List<BagItem> items) {
        // Sorts the given list in place; dates are parsed with an ISO-8601 UTC pattern.
        Collections.sort(items,
                (lhs, rhs) -> DateUtils.compareDate(lhs.getDateCreated(), rhs.getDateCreated(),
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        1));
    }

    public Observable<Pair<Integer, BagOperation>> getUiOperationObs() {
        return uiOperationsSubject;
    }

    public Observable<BagOperation> getOperationsObs() {
        return operationsSubject;
    }

    /**
     * Does nothing when quantityChanged is false, that is when newQuantity is zero or below or
     * equals the current quantity; no LOADING pair is published in that case.
     */
    public void onQuantityChanged(final int newQuantity) {

        User user = UserRepository.getInstance().getUser();

        // Without a user there is no bag id, so an empty operation is published as ERROR and the
        // queue moves on.
        if (user == null) {
            finishOperation(new QuantityUpdateBagOperation());
            return;
        }

        if (quantityChanged(bagItem, newQuantity)) {

            VariantSizeAttr sizeAttr = new VariantSizeAttr(bagItem.getAttributes());

            // Size and scale ids are held as strings in the item attributes; Integer.valueOf
            // throws NumberFormatException if either is missing or not numeric.
            int sizeId = Integer.valueOf(sizeAttr.getSizeId());
            int scaleId = Integer.valueOf(sizeAttr.getScaleId());

            sendOperation(new QuantityUpdateBagOperation(user.getBagId(), merchantGroupId, bagItem,
                    newQuantity, sizeId, scaleId));
        }
    }

    public void onSizeChanged(final int sizeId, final int scaleId) {

        User user = UserRepository.getInstance().getUser();

        if (user == null) {
            finishOperation(new SizeUpdateBagOperation());
            return;
        }

        // A result of -1 means the chosen size id equals the current one, so nothing is sent.
        // Otherwise the quantity carried over to the new size comes from resolveQuantityForSize.
        int qtyToUpdate = getQuantityToUpdate(bagItem, sizeId, scaleId);

        if (qtyToUpdate != -1) {
            sendOperation(
                    new SizeUpdateBagOperation(user.getBagId(), merchantGroupId, bagItem, qtyToUpdate,
                            sizeId, scaleId));
        }
    }

    public void removeBagItem(final int merchantGroupId, BagItem bagItem) {

        User user = UserRepository.getInstance().getUser();

        if (user == null) {
            finishOperation(new RemoveFromBagOperation());
            return;
        }
        // Unlike the update handlers, removal is sent without any change check.
        sendOperation(
                new RemoveFromBagOperation(user.getBagId(), bagItem, merchantGroupId));
    }

    public void moveItemToWishList(final int merchantGroupId, final BagItem bagItem) {

        User user = UserRepository.getInstance().getUser();

        if (user == null) {
            finishOperation(new MoveToWishListOperation());
            return;
        }

        // When the product is already on the wishlist only the bag removal is needed, so a
        // RemoveFromBagOperation is sent instead of a move.
        if (WishlistManager.getInstance().isOnWishlist(bagItem.getProductId())) {
            sendOperation(new RemoveFromBagOperation(user.getBagId(), bagItem,
                    merchantGroupId));
        } else {
            sendOperation(
                    new MoveToWishListOperation(user.getBagId(), merchantGroupId,
                            bagItem, user.getWishlistId()));
        }
    }

    public boolean wasBagMerged() {
        return BagRepository.getInstance().wasBagMerged();
    }

    public void onBagError(final BagOperation bagOperation, final RequestError requestError) {
        // The error is stored before publishing so that observers of the ERROR pair can read it
        // from the operation.
        bagOperation.setError(requestError);
        finishOperation(bagOperation);
    }

    private void finishOperation(final BagOperation bagOperation) {
        // Used both for request failures and for the missing-user case; in both the queue is freed
        // after the ERROR pair goes out.
        publishState(OperationState.ERROR, bagOperation);
        startNextPendingOperation();
    }

    private void startNextPendingOperation() {

        // Clearing the flag before polling lets sendOperation emit the polled operation at once;
        // with an empty queue the presenter stays idle until the next send.
        operationInProgress = false;
        BagOperation operation = pendingOperations.poll();

        if (operation != null) {
            sendOperation(operation);
        }
    }

    private void publishState(@OperationState int operationState, BagOperation operation) {
        uiOperationsSubject.onNext(Pair.create(operationState, operation));
    }

    private void sendOperation(BagOperation operation) {

        // LOADING is published for queued operations too, so the UI shows progress before the
        // operation actually starts.
        publishState(OperationState.LOADING, operation);

        // The first operation sent while idle is emitted right away and claims the flag; later
        // ones wait in FIFO order until a success or an error releases it.
        if (!operationInProgress) {
            operationInProgress = true;
            operationsSubject.onNext(operation);
        } else {
            pendingOperations.add(operation);
        }
    }

    public List<MerchantGroup<BagItem>> groupBagData(@NonNull final Bag bag, SparseArray<Merchant> merchants) {
        return buildMerchantGroups(bag, merchants);
    }

    private List<MerchantGroup<BagItem>> buildMerchantGroups(final Bag bag, SparseArray<Merchant> merchantArray) {

        // LinkedHashMap keeps merchants in the order their first item appears, and the stable sort
        // at the end keeps that order for ties.
        Map<Integer, MerchantGroup<BagItem>> bagGroups = new LinkedHashMap<>();

        //group items by merchantId
        for (BagItem item : bag.getItems()) {
            // A group is built only for the first item of each merchant, so its tax label is
            // derived from that item's price alone.
            if (bagGroups.get(item.getMerchantId()) == null) {

                // Precondition: merchantArray has an entry for every merchant id in the bag,
                // because merchant is dereferenced directly.
                Merchant merchant = merchantArray.get(item.getMerchantId());

                MerchantGroup<BagItem> mg = new MerchantGroup<>(
                        merchant.getId(),
                        merchant.getName(),
                        merchant.getAddress().getCountry().getId(),
                        LocalizationManager.getInstance().getCountryName(),
                        merchant.isOwnedByTenant());

                // Picks the price with or without taxes for the bag page; the result feeds the
                // installments and taxes lookup that yields the taxes type.
                Double price = PriceUtils.getCorrectPrice(
                        item.getPrice().getPriceInclTaxes(),
                        item.getPrice().getPriceExclTaxes(),
                        Constants.AppPage.BAG);

                androidx.core.util.Pair<String, FFPriceTaxesType> installmentTaxesInfo =
                        PriceUtils.configureInstallmentsAndTaxesString(
                                LegacyModelMappers.toDomainPriceTags(item.getPrice().getTags()), Constants.AppPage.BAG,
                                price);

                FFPriceTaxesType priceTaxesType = installmentTaxesInfo != null
                        ? installmentTaxesInfo.second
                        : null;

                // -1 marks "no label": either no taxes type was found or getTaxesString matched
                // none of its cases, and setTaxesDutiesLabel is then skipped.
                int taxesString = priceTaxesType != null ? getTaxesString(priceTaxesType,
                        merchant.getAddress().getCountry().getId()) : -1;

                if (taxesString != -1) {
                    mg.setTaxesDutiesLabel(taxesString);
                }

                // Every shipping option that lists this merchant is applied in turn, so the last
                // match sets the estimated price; nothing here clears the flat-rate flag once a
                // match has set it.
                for (ShippingOption shippingOption : bag.getEstimatedShipping()) {
                    if (shippingOption.getMerchants().contains(item.getMerchantId())) {
                        mg.setEstimatedShipping(shippingOption.getPrice());
                        if (shippingOption.getShippingCostType()
                                == ShippingOption.ShippingCostType.FLAT_RATE_ORDER) {
                            mg.setFlatRateShipping();
                        }
                    }
                }

                bagGroups.put(item.getMerchantId(), mg);
            }
            if (bagGroups.get(item.getMerchantId()) != null) {
                //noinspection ConstantConditions
                bagGroups.get(item.getMerchantId()).addItem(item);
            }
        }

        // Copies the groups out in insertion order before sorting them.
        List<MerchantGroup<BagItem>> result = new ArrayList<>();
        for (Integer key : bagGroups.keySet()) {
            result.add(bagGroups.get(key));
        }

        sortGroupsByLastItem(result);

        return result;
    }

    /**
     * Returns a string resource id, or -1 when no rule applies. Russia overrides every taxes type.
     * Otherwise isCurrentCountry being true for the merchant country, or a NONE or VAT type, gives
     * the no-payment label; DDP gives duties-included and DAP gives may-have-to-pay. Example:
     * outside Russia, a DDP price from a merchant in another country yields
     * bag_merchant_group_import_duties_included.
     */
    private int getTaxesString(FFPriceTaxesType priceTaxesType, int merchantCountryId) {

        if (LocalizationManager.getInstance().isRussia()) {
            return R.string.bag_merchant_group_russia;
        }

        if (LocalizationManager.getInstance().isCurrentCountry(merchantCountryId)
                || priceTaxesType == FFPriceTaxesType.NONE
                || priceTaxesType == FFPriceTaxesType.VAT) {
            return R.string.bag_merchant_group_you_do_not_need_to_pay;
        } else if (priceTaxesType == FFPriceTaxesType.DDP) {
            return R.string.bag_merchant_group_import_duties_included;
        } else if (priceTaxesType == FFPriceTaxesType.DAP) {
            return R.string.bag_merchant_group_you_may_have_to_pay;
        } else {
            return -1;
        }
    }

    private void sortGroupsByLastItem(List<MerchantGroup<BagItem>> groups) {
        // Orders groups by the creation date of each group's last item, using the same pattern as
        // sortByDateCreated. A group is only created while adding an item, so it has at least one
        // item and the index is never -1.
        Collections.sort(groups, (lhs, rhs) -> {

            int lastLhsPosition = lhs.getItemsFromMerchant().size() - 1;
            int lastRhsPosition = rhs.getItemsFromMerchant().size() - 1;

            return DateUtils.compareDate(lhs.getItemsFromMerchant().get(lastLhsPosition).getDateCreated(),
                    rhs.getItemsFromMerchant().get(lastRhsPosition).getDateCreated(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", 1);
        });
    }

    public void onBagItemUpdate(BagItem bagItem, int merchantGroupId, Product product) {
        // Stores the item being edited, its group and its product for the later quantity and size
        // handlers and for getProductToUpdate.
        this.bagItem = bagItem;
        this.productToUpdate = product;
        this.merchantGroupId = merchantGroupId;
    }

    /**
     * Reloads the bag after an operation, updates the operation with it and publishes its success.
     */
    private Observable<BagOperation> reloadBagForOperation(final BagOperation bagOperation) {

        // Each emitted bag is sorted, handed to the operation and published as SUCCESS, and only
        // then is the next queued operation released, so the queue waits for the reload.
        return BagRepository.getInstance().loadBag().doOnNext(bag -> {
            sortByDateCreated(bag.getBag().getItems());

            bagOperation.updateBag(bag);
            publishState(OperationState.SUCCESS, bagOperation);

            startNextPendingOperation();
        }).map(ffBag -> bagOperation);
    }

    public Observable<BagOperation> executeOperation(final BagOperation operation) {

        // Results first get handleOperationResult's side effects. Results whose getOperation
        // equals OperationState.ERROR are then dropped, so they reach neither the reload nor a
        // SUCCESS publish. concatMap reloads the bag for each remaining result one after another,
        // in order.
        return operation.execute()
                .doOnNext(this::handleOperationResult)
                .filter(this::isNotErrorOperation)
                .concatMap(this::reloadBagForOperation);
    }

    private void handleOperationResult(BagOperation bagOperation) {

        // The cast assumes code 2 comes only from a MoveToWishListOperation. After the wishlist
        // reload and tracking, the matching removal is pushed straight onto operationsSubject,
        // bypassing sendOperation, so it gets no LOADING pair and is not queued.
        if (bagOperation.getOperation() == 2) {
            MoveToWishListOperation moveToWishListOperation =
                    (MoveToWishListOperation) bagOperation;
            WishlistManager.getInstance()
                    .reloadWishlist(moveToWishListOperation.getWishListId());
            reportMovedToWishList(bagOperation.getMerchantGroupId(),
                    bagOperation.getBagItem(), "BagFragment");

            operationsSubject.onNext(new RemoveFromBagOperation(bagOperation.getBagId(),
                    bagOperation.getBagItem(), bagOperation.getMerchantGroupId()));
        } else if (bagOperation.getOperation() == 0) {
            reportUpdatedItem(bagOperation.getBagItemId());
        }
    }

    private boolean isNotErrorOperation(BagOperation operation) {
        return operation.getOperation() != OperationState.ERROR;
    }

    /**
     * Get string of quantities available for selected bagItem
     */
    @Nullable
    public List<String> getQuantityStringsForProduct(BagItem bagItem, Product product) {

        // The item's current size and scale select the variant. Fewer than two available units,
        // including -1 when no variant matches, return null. Example: 3 available gives the list
        // 1, 2, 3 as strings.
        VariantSizeAttr sizeAttr = new VariantSizeAttr(bagItem.getAttributes());
        int quantityAvailable = getAvailableQuantityForProductSize(product, bagItem, Integer.valueOf(sizeAttr.getSizeId()), Integer.valueOf(sizeAttr.getScaleId()));

        if (quantityAvailable <= 1) {
            return null;
        } else {
            List<String> quantitiesStrings = new ArrayList<>();
            for (int i = 1; i <= quantityAvailable; i++) {
                quantitiesStrings.add(String.valueOf(i));
            }
            return quantitiesStrings;
        }
    }

    /**
     * Available quantity of the variant with the given size and scale from the item's merchant, or -1
     */
    public int getAvailableQuantityForProductSize(Product product, BagItem selectedItem, int sizeId, int scaleId) {

        // Only variants from the selected item's merchant count, and both scale and size ids must
        // match as strings; the first such variant's quantity is returned. Example: sizeId 17 and
        // scaleId 4 match attributes "17" and "4".
        for (ProductVariant variant : product.getVariants()) {

            if (variant.getMerchantId() == selectedItem.getMerchantId()) {
                VariantSizeAttr newOptionAttrs = new VariantSizeAttr(variant.getAttributes());

                if (newOptionAttrs.getScaleId() != null
                        && newOptionAttrs.getScaleId().equals(String.valueOf(scaleId))
                        && newOptionAttrs.getSizeId() != null
                        && newOptionAttrs.getSizeId().equals(String.valueOf(sizeId))) {
                    return variant.getQuantity();
                }
            }
        }
        return -1;
    }

    public Product getProductToUpdate() {
        return productToUpdate;
    }

    public Pair<String, String> getTaxAndPrice(List<BagItem> bagList) {

        // The total is the sum of price times quantity, formatted with the current country's
        // currency format and two decimals.
        String formattedTotal = PriceUtils.getFormattedPriceStringToShow(
                calculateTotalPrice(bagList),
                PriceUtils.getCurrencyFormatForCurrentCountry(),
                LocalizationManager.getInstance().getCountryCode(),
                Constants.AppPage.BAG,
                2);

        String totalTaxesString;

        // Bag taxes types that include VAT or DDP show the taxes-included text; every other type
        // falls back to the default text.
        switch (PriceUtils.getBagPriceTaxesType(bagList)) {
            case VAT_AND_DDP:
            case VAT:
            case DDP:
                totalTaxesString = getString(R.string.taxes_info_included);
                break;
            default:
                totalTaxesString = getString(R.string.taxes_info_default);
                break;
        }

        // The pair holds the taxes text first and the formatted total second.
        return new Pair<>(totalTaxesString, formattedTotal);
    }

    public NumberFormat getCurrencyFormatForChina() {
        return ExchangeHelper.Companion.cnyTotalValueFormat();
    }

    public boolean shouldShowTotalPriceCNY(@Nullable String currencyCode) {
        return ExchangeHelper.Companion.shouldShowTotalPriceCNY(currencyCode);
    }

    public Observable<Double> getCNYExchange(@NonNull String currencyCode){
        return RxUtils.fromRx3(ExchangeHelper.Companion.getCNYExchange(currencyCode));
    }

    public Double cnyExchangeRate() {
        return ExchangeHelper.Companion.getCachedExchangeRate();
    }

    public int getApplicationGender() {
        return SettingsManager.getInstance().getApplicationGender();
    }

    @Nullable
    public String getTotalPriceCNY(List<BagItem> bagList) {

        // A CNY line is built only for a currency that ExchangeHelper accepts and a non-zero
        // total; otherwise null is returned.
        if (shouldShowTotalPriceCNY(LocalizationManager.getInstance().getCurrencyCode())) {
            double totalBag = calculateTotalPrice(bagList);
            if (totalBag != 0) {
                // Divides the bag total by the cached rate and formats the result for CN with two
                // decimals; for example, a total of 700 with a rate of 7.0 gives 100.
                String totalCNY = getString(
                        R.string.total_price_cny_format,
                        PriceUtils.getFormattedPriceStringToShow(totalBag / cnyExchangeRate(),
                                getCurrencyFormatForChina(), "CN", Constants.AppPage.BAG,
                                2));

                return totalCNY;
            }
        }
        return null;
    }

    private double calculateTotalPrice(List<BagItem> bagList) {
        // Items whose displayed price is null add nothing. Example: 100.0 × 2 plus 50.0 × 1 gives
        // 250.0, and an empty list gives 0.
        double sum = 0;
        for (BagItem bagItem : bagList) {
            Double currentPrice = PriceUtils.getCorrectPriceToShow(bagItem.getPrice(), Constants.AppPage.BAG).first;
            if (currentPrice != null) {
                sum += currentPrice * bagItem.getQuantity();
            }
        }
        return sum;
    }

    /**
     * Int constants used as the first element of uiOperationsSubject pairs and as the annotation
     * on publishState's parameter.
     */
    public @interface OperationState {
        int LOADING = 0;
        int SUCCESS = 1;
        int ERROR = 2;
    }

    /**
     * Checks whether two merchant groups of the bag share the same merchant country.
     *
     * @param ffBag The 'display' FFBag, source of the merchants.
     * @return false if a merchant country is repeated, true otherwise.
     */
    public Single<Boolean> checkRepeatedCountryWithDifferentMerchant(final Bag bag, final FFBag ffBag) {
        // Runs on subscription. The groups come from groupBagData, so the same merchant
        // precondition applies. Example: merchant countries 10, 20, 10 return false at the third
        // group; 10, 20 returns true, and so does a bag with no groups.
        return Single.fromCallable(() -> {
            final ArrayList<Integer> countriesAdded = new ArrayList<>();
            List<MerchantGroup<BagItem>> merchantGroups = groupBagData(bag, ffBag.getMerchants());

            for (MerchantGroup<BagItem> merchantGroup : merchantGroups) {
                if (countriesAdded.contains(merchantGroup.getMerchantCountryId())) {
                    return false;
                }
                countriesAdded.add(merchantGroup.getMerchantCountryId());
            }
            return true;
        });
    }

    @BagViewCollect("bagItemSizeUpdate")
    private int getQuantityToUpdate(@TrackParam("bagItem") BagItem bagItem, final int newSizeId,
            final int newSizeScaleId) {
        try {
            // The JoinPoint carries this call's arguments. The state array order (presenter,
            // arguments, join point) must match the indexes QuantityToUpdateClosure reads.
            // BagViewAspect's advice runs that closure to reach resolveQuantityForSize, and its
            // int comes back boxed.
            JoinPoint joinPoint = Factory.makeJP(quantityToUpdateStaticPart, this, this,
                    new Object[]{bagItem, Conversions.intObject(newSizeId), Conversions.intObject(newSizeScaleId)});
            BagViewAspect aspect = BagViewAspect.aspectOf();
            Object[] state = {this, bagItem, Conversions.intObject(newSizeId), Conversions.intObject(newSizeScaleId),
                    joinPoint};
            return Conversions.intValue(aspect.bagViewCollectEventAdvice(new QuantityToUpdateClosure(state)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final int resolveQuantityForSize(BagPresenter presenter, final BagItem bagItem, final int newSizeId,
            final int newSizeScaleId, JoinPoint joinPoint) {

        // Only the size id is compared, so the same size id under another scale also counts as
        // unchanged and gives -1.
        if (Integer.valueOf(new VariantSizeAttr(bagItem.getAttributes()).getSizeId())
                == newSizeId) { //Same size chosen.
            return -1;
        }

        // Keeps the current quantity when the new size has at least that many units, and otherwise
        // falls back to 1. Example: quantity 2 with 5 available gives 2; with 1 available or no
        // matching variant (-1) it gives 1.
        int qtyToUpdate = presenter.getAvailableQuantityForProductSize(presenter.productToUpdate,
                bagItem, newSizeId,
                newSizeScaleId) >= bagItem.getQuantity() ? bagItem.getQuantity() : 1;

        return qtyToUpdate;
    }

    @BagViewCollect("bagItemQuantityUpdate")
    private boolean quantityChanged(@TrackParam("bagItem") BagItem bagItem,
            @TrackParam("quantity") int newQuantity) {
        try {
            // Same pattern as getQuantityToUpdate: the state order must match
            // QuantityChangedClosure, and the boxed boolean returned by the advice is unboxed.
            JoinPoint joinPoint = Factory.makeJP(quantityChangedStaticPart, this, this, bagItem,
                    Conversions.intObject(newQuantity));
            BagViewAspect aspect = BagViewAspect.aspectOf();
            Object[] state = {this, bagItem, Conversions.intObject(newQuantity), joinPoint};
            return Conversions.booleanValue(aspect.bagViewCollectEventAdvice(new QuantityChangedClosure(state)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final boolean isQuantityChanged(BagPresenter presenter, final BagItem bagItem, final int newQuantity,
            JoinPoint joinPoint) {
        // Example: a current quantity of 2 and a new one of 3 gives true; a new quantity of 2 or 0
        // gives false.
        return newQuantity > 0 && newQuantity != bagItem.getQuantity();
    }

    static final void bagItemUpdatedAdvice(BagPresenter presenter, int bagItemId, JoinPoint joinPoint) {

    }

    @BagViewCollect("bagItemUpdated")
    private void reportUpdatedItem(@TrackParam("bagItemId") final int bagItemId) {
        try {
            // BagViewAspect's advice receives a BagItemUpdatedClosure, whose indexes must match
            // this state array.
            JoinPoint joinPoint = Factory.makeJP(updatedItemStaticPart, this, this, Conversions.intObject(bagItemId));
            BagViewAspect aspect = BagViewAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(bagItemId), joinPoint};
            aspect.bagViewCollectEventAdvice(new BagItemUpdatedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void movedToWishListAdvice(BagPresenter presenter, int merchantGroupId, BagItem bagItem,
            String callerSourceId, JoinPoint joinPoint) {

    }

    // Runs inside the TrackAction advice and wraps the BagViewCollect advice
    static final void trackMovedToWishList(BagPresenter presenter, int merchantGroupId, BagItem bagItem,
            String callerSourceId, JoinPoint joinPoint) {
        try {
            BagViewAspect aspect = BagViewAspect.aspectOf();
            Object[] state = {presenter, Conversions.intObject(merchantGroupId), bagItem, callerSourceId, joinPoint};
            aspect.bagViewCollectEventAdvice(new MovedToWishListAdviceClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @BagViewCollect("movedToWishlist")
    @TrackAction("Add to Wishlist")
    private void reportMovedToWishList(@TrackParam("merchantId") int merchantGroupId,
            @TrackParam("bagItem") BagItem bagItem,
            @TrackParam("source") String callerSourceId) {
        try {
            // The TrackAction advice runs outermost; its closure calls trackMovedToWishList, which
            // nests the BagViewCollect advice inside it.
            JoinPoint joinPoint = Factory.makeJP(movedToWishListStaticPart, this, this,
                    new Object[]{Conversions.intObject(merchantGroupId), bagItem, callerSourceId});
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(merchantGroupId), bagItem, callerSourceId, joinPoint};
            aspect.trackEActionAdvice(new TrackMovedToWishListClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged whether checked or not.
        // The RuntimeException return type only lets callers write throw rethrow(t) so their catch
        // blocks end, and no value is ever returned.
        throw (T) thrown;
    }
}
