/*
 * Connects the bag screen to the bag and wishlist services and shapes a Bag for display. Removals,
 * size and quantity changes, and moves to the wishlist are sent as promises, and each result goes
 * to mUICallback, which is null-checked every time. Every failure follows one rule: the bag parsed
 * from the error body is compared with the bag last stored through setBag, and a match goes to the
 * generic onError while a mismatch reports the item with a per-action failure code. The remaining
 * methods turn a bag into merchant groups and tax, shipping and subtotal summaries, using country,
 * configuration and price settings from the managers.
 */
package com.raldeno.farfetchshop.datasources;

import android.support.v4.util.Pair;
import com.google.gson.Gson;

import com.raldeno.farfetchshop.Constants.AppPage;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.BagCallback;
import com.raldeno.farfetchshop.managers.BagManager;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.ConfigurationManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.promises.BagPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.WishlistPromises;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.tracker.views.bagview.BagViewCollect;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.domain.models.FFPriceTaxesType;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.utils.models.MerchantGroup;
import com.raldeno.farfetchshop.utils.models.VariantSizeAttr;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.checkout.Bag;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.checkout.BagItemUpdate;
import com.raldeno.sdk.models.checkout.BagSummary;
import com.raldeno.sdk.models.checkout.WishlistAddItemRequest;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting.DutiesMode;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.price.ProductPrice.PriceTag;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.ProductVariant;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.raldeno.sdk.models.products.VariantAttribute.VariantAttributeType;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.sdk.models.shipping.ShippingOption.ShippingCostType;
import com.raldeno.toolkit.http.RequestError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;

public class BagDataSource extends FFParentDataSource<BagCallback> {
    /**
     * The last bag handed to setBag; it is read only by hasSameItems when a request fails.
     */
    private Bag bag;

    /**
     * Sends one delete to the bag service. On success the UI gets onItemRemovedFromBag with the
     * source label "BagFragment".
     */
    public void removeItem(final int merchantGroupId, final int itemId) {
        User user = UserManager.getInstance().getUser();
        // Without a user there is no bag id, so the failure is reported at once and no request is
        // sent.
        if (user == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, getClass(), "User was NULL! Error!");
            if (mUICallback != null) {
                // 3: removal failed
                mUICallback.onItemQuantityChanged(merchantGroupId, itemId, 3);
            }
            return;
        }

        FFPromise.from(BagPromises.removeItem(user.getBagId(), itemId))
                .done(response -> {
                    if (mUICallback != null) {
                        mUICallback.onItemRemovedFromBag(merchantGroupId, itemId, "BagFragment");
                    }
                })
                .fail((FailCallback<RequestError>) error -> {
                    // bagOf yields null for an empty or unparsable body, so this branch runs only
                    // if the stored bag is also null, or both bags have the same item count.
                    if (hasSameItems(bagOf(error))) {
                        onError(error, false);
                    } else {
                        if (mUICallback != null) {
                            mUICallback.onItemQuantityChanged(merchantGroupId, itemId, 3);
                        }
                    }
                });
    }

    /**
     * Chains two requests: add to the wishlist, then remove the same item from the bag. A failure
     * in either step reaches the single fail handler.
     */
    public void moveToWishlist(final int merchantGroupId, final BagItem item) {
        User user = UserManager.getInstance().getUser();

        if (user == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, getClass(), "User was NULL! Error!");
            if (mUICallback != null) {
                // 2: move to wishlist failed
                mUICallback.onItemQuantityChanged(merchantGroupId, item.getId(), 2);
            }
            return;
        }

        WishlistAddItemRequest request = new WishlistAddItemRequest();
        request.setProductId(item.getProductId());
        request.setQuantity(item.getQuantity());
        request.setMerchantId(item.getMerchantId());

        // Only the first SIZE attribute is copied, and its value must be a numeric string for
        // Integer.valueOf. With no SIZE attribute, the request carries no size.
        List<VariantAttribute> itemAttributes = item.getAttributes();
        for (int index = 0; index < itemAttributes.size(); index++) {
            VariantAttribute attr = itemAttributes.get(index);
            if (attr.getType() == VariantAttributeType.SIZE) {
                request.setSize(Integer.valueOf(itemAttributes.get(index).getValue()));
                break;
            }
        }

        // The bag removal is returned from the pipe, so it starts only after the wishlist add
        // succeeds. An item is never removed from the bag when the add fails. The reloadWishlist
        // call happens before the removal, and its result is not used.
        FFPromise.from(WishlistPromises.addToWishlist(user.getWishlistId(), request))
                .then((DonePipe<WishlistItem, Void, RequestError, Void>) response -> {
                    WishlistManager.getInstance().reloadWishlist(user.getWishlistId());
                    return BagPromises.removeItem(user.getBagId(), item.getId());
                })
                .done(response -> {
                    if (mUICallback != null) {
                        mUICallback.onMovedToWishlist(merchantGroupId, item, "BagFragment");
                    }
                })
                .fail((FailCallback<RequestError>) error -> {
                    // Same comparison as in removeItem, but a mismatch reports failure code 2.
                    if (hasSameItems(bagOf(error))) {
                        onError(error, false);
                    } else {
                        if (mUICallback != null) {
                            mUICallback.onItemQuantityChanged(merchantGroupId, item.getId(), 2);
                        }
                    }
                });
    }

    /**
     * Delegates to BagManager for the current user. Nothing here receives the reloaded bag.
     */
    public void refreshBag() {
        BagManager.getInstance().loadBag(UserManager.getInstance().getUser());
    }

    /**
     * Returns -1 when the size is unchanged; otherwise it returns the quantity sent. Example: the
     * item has quantity 3, and the new size's variant has 2 in stock, so 1 is sent; with 5 in
     * stock, 3 is sent. A missing variant yields -1 stock, so the quantity falls back to 1.
     */
    @BagViewCollect("bagItemSizeUpdate")
    public int changeSize(@TrackParam(name = "bagItem") BagItem bagItem, int merchantGroupId, int newSize, int newScale, Product product) {
        VariantSizeAttr variantSizeAttr = new VariantSizeAttr(bagItem.getAttributes());
        // The current size comes from the item's attributes and must parse as an integer.
        if (Integer.valueOf(variantSizeAttr.getSize()) == newSize) {
            return -1;
        }

        // Keep the current quantity only if the new size has enough stock
        int quantity = 1;
        if (findVariantQuantity(product, bagItem, newSize, newScale) >= bagItem.getQuantity()) {
            quantity = bagItem.getQuantity();
        }
        // Failure code 0 identifies a size change to onItemQuantityChanged.
        updateItem(UserManager.getInstance().getUser().getBagId(), merchantGroupId, bagItem.getId(), quantity, newSize, newScale, 0);
        return quantity;
    }

    /**
     * Returns false and sends nothing for zero, negative or unchanged quantities. No stock ceiling
     * is checked here. The current size and scale are resent unchanged, and failure code 1 marks a
     * quantity change.
     */
    @BagViewCollect("bagItemQuantityUpdate")
    public boolean changeQuantity(@TrackParam(name = "bagItem") BagItem bagItem, int merchantGroupId, @TrackParam(name = "quantity") int quantity) {
        VariantSizeAttr variantSizeAttr = new VariantSizeAttr(bagItem.getAttributes());
        if (quantity <= 0 || quantity == bagItem.getQuantity()) {
            return false;
        }

        updateItem(UserManager.getInstance().getUser().getBagId(), merchantGroupId, bagItem.getId(), quantity, Integer.valueOf(variantSizeAttr.getSize()), Integer.valueOf(variantSizeAttr.getScale()), 1);
        return true;
    }

    /**
     * European countries split items into local and international groups; elsewhere there is one
     * group per merchant.
     */
    public List<MerchantGroup<BagItem>> groupItems(Bag bag, Map<Integer, Merchant> merchantMap) {
        return CountryManager.getInstance().isEuropeanCountry() ? groupByCountry(bag, merchantMap) : groupByMerchant(bag, merchantMap);
    }

    /**
     * The first value is -1 unless prices are shown excluding taxes, and then it holds the bag's
     * total taxes. The type stays NONE unless the bag page is set to show tax types.
     */
    public Pair<Double, FFPriceTaxesType> getTaxSummary(Bag bag) {
        double taxes = PriceUtils.showPricesExclTaxes() ? bag.getBagSummary().getTotalTaxes() : -1;
        FFPriceTaxesType taxesType = FFPriceTaxesType.NONE;
        if (PriceUtils.shouldShowTaxesType(AppPage.BAG)) {
            taxesType = PriceUtils.getBagPriceTaxesType(bag.getItems());
        }
        return new Pair<>(taxes, taxesType);
    }

    /**
     * Returns an empty string unless installments are enabled for the bag page. In that case
     * PriceUtils formats the grand total with the count 12.
     */
    public String formatGrandTotal(BagSummary bagSummary) {
        String taxesLabel = "";

        if (PriceUtils.isInstallmentsEnabled(AppPage.BAG)) {

            taxesLabel = PriceUtils.formatInstallmentPrice(12, bagSummary.getGrandTotal());
        }
        return taxesLabel;
    }

    /**
     * The type is FLAT_RATE_ORDER if any estimated option has that cost type, else null. Every
     * option must have a non-null cost type, because equals is called on it.
     */
    public Pair<ShippingCostType, Double> getShippingSummary(Bag bag) {
        double shippingCost = bag.getBagSummary().getTotalShippingFee();
        ShippingCostType shippingCostType = null;
        for (ShippingOption shippingOption : bag.getEstimatedShipping()) {
            if (shippingOption.getShippingCostType().equals(ShippingCostType.FLAT_RATE_ORDER)) {
                shippingCostType = shippingOption.getShippingCostType();
            }
        }
        return new Pair<>(shippingCostType, shippingCost);
    }

    /**
     * Returns null when the bag has no summary. The subtotal excluding taxes is used when that
     * price setting is on or the duties mode is anything but DDP. So the subtotal including taxes
     * appears only under DDP with the setting off.
     */
    public Pair<BagSummary, Double> getSubTotalSummary(Bag bag) {
        BagSummary bagSummary = bag.getBagSummary();
        if (bagSummary != null) {
            boolean showExclTaxes = ConfigurationManager.getInstance().getDutiesMode() != DutiesMode.DDP;
            double total = PriceUtils.showPricesExclTaxes() || showExclTaxes ? bagSummary.getSubTotalAmountExclTaxes() : bagSummary.getSubTotalAmount();
            return new Pair<>(bagSummary, total);
        }
        return null;
    }

    public void checkout() {
        CheckoutManager.getInstance().createCheckoutOrder(UserManager.getInstance().getUser().getBagId());
    }

    /**
     * True when both references are the same, including both null, or when both bags list the same
     * number of items. The items themselves are not compared.
     */
    public boolean hasSameItems(Bag other) {
        if (this.bag == other) {
            return true;
        } else if (this.bag != null && other != null && this.bag.getItems().size() == other.getItems().size()) {
            return true;
        }
        return false;
    }

    /** The bag the server sent back in the raw body of the failed call, or null when the body holds none. */
    private static Bag bagOf(RequestError error) {
        // Gson returns null for a null or empty body and throws a RuntimeException subclass on
        // malformed JSON; both cases end as null here. A parsed bag without an items list also
        // counts as none.
        try {
            Bag bag = new Gson().fromJson(error.getErrorsBodyRawString(), Bag.class);
            return bag != null && bag.getItems() != null ? bag : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Failure handlers compare against whatever bag was set here last.
     */
    public void setBag(Bag bag) {
        this.bag = bag;
    }

    /**
     * Returns null when the variant stock is 1 or less, including -1 for a missing variant.
     * Otherwise it returns the strings "1" to the stock count; for example, stock 3 gives "1",
     * "2", "3".
     */
    public List<String> getQuantityOptions(BagItem item, Product product) {
        List<String> quantityOptions = null;
        VariantSizeAttr variantSAttr = new VariantSizeAttr(item.getAttributes());
        int maxProductQuantity = findVariantQuantity(product, item, Integer.valueOf(variantSAttr.getSize()), Integer.valueOf(variantSAttr.getScale()));
        if (maxProductQuantity > 1) {
            quantityOptions = new ArrayList<>();
            for (int i = 1; i <= maxProductQuantity; i++) {
                quantityOptions.add(String.valueOf(i));
            }
        }
        return quantityOptions;
    }

    public int getQuantityLimit() {
        return SettingsManager.getInstance().getQuantityLimit();
    }

    /**
     * Returns the stock of the first variant from the item's merchant whose scale and size strings
     * equal the decimal forms of the arguments, or -1 if none matches. Variants from other
     * merchants are skipped, even if their size matches.
     */
    public int findVariantQuantity(Product product, BagItem item, int size, int scale) {
        int quantity = -1;
        for (ProductVariant variant : product.getVariants()) {
            if (variant.getMerchantId() != item.getMerchantId()) {
                continue;
            }

            VariantSizeAttr variantSizeAttr = new VariantSizeAttr(variant.getAttributes());
            if (variantSizeAttr.getScale().equals(String.valueOf(scale)) && variantSizeAttr.getSize().equals(String.valueOf(size))) {
                quantity = variant.getQuantity();
                break;
            }
        }
        return quantity;
    }

    /**
     * Callers pass the merchant group id as merchantId, and it is echoed unchanged to the
     * callbacks. Quantity, size and scale are always sent together, even when only one of them
     * changes.
     */
    private void updateItem(String bagId, final int merchantId, final int itemId, int quantity, int size, int scale, final int failCode) {
        BagItemUpdate bagUpdate = new BagItemUpdate();
        bagUpdate.setQuantity(quantity);
        bagUpdate.setScale(scale);
        bagUpdate.setSize(size);

        FFPromise.from(BagPromises.updateItem(bagId, itemId, bagUpdate))
                .done(response -> {
                    if (mUICallback != null) {
                        mUICallback.onUpdatedItem(merchantId, itemId);
                    }
                })
                .fail((FailCallback<RequestError>) error -> {
                    // A mismatch reports the caller's failureCode: 0 for a size change, 1 for a
                    // quantity change.
                    if (hasSameItems(bagOf(error))) {
                        onError(error, false);
                    } else {
                        if (mUICallback != null) {
                            mUICallback.onItemQuantityChanged(merchantId, itemId, failCode);
                        }
                    }
                });
    }

    /**
     * Builds at most two groups, local before international, and leaves out any group without
     * items.
     */
    private List<MerchantGroup<BagItem>> groupByCountry(Bag bag, Map<Integer, Merchant> merchantMap) {
        /* List to return */
        List<MerchantGroup<BagItem>> merchantGroups = new ArrayList<>(2);

        /* Merchant group local and international */
        MerchantGroup<BagItem> mgLocal = new MerchantGroup<>(CountryManager.getInstance().getCountry().getId(), R.string.union_location_local, CountryManager.getInstance().getCountry().getId(), CountryManager.getInstance().getCountry().getName());
        // The international group uses the fixed value 999 in both id positions and the current
        // country's name.
        MerchantGroup<BagItem> mgInternational = new MerchantGroup<>(999, R.string.union_location_international, 999, CountryManager.getInstance().getCountry().getName());
        // Both groups get -1 in the quantity slot, the same slot groupByMerchant fills with a
        // taxes message id.
        mgLocal.setQuantity(-1);
        mgInternational.setQuantity(-1);

        for (BagItem item : bag.getItems()) {
            // Every item's merchant must be in merchantMap with an address and country, or this
            // lookup chain throws. Local means the merchant's country id is one CountryManager
            // reports having.
            Merchant merchant = merchantMap.get(item.getMerchantId());
            if (CountryManager.getInstance().hasCountryId(merchant.getAddress().getCountry().getId())) {
                mgLocal.addItem(item);
            } else {
                mgInternational.addItem(item);
            }
        }

        // The group's shipping price comes from the options listing the first item's merchant. If
        // several options match, the last one wins.
        if (mgLocal.getItems().size() > 0) {
            for (ShippingOption shipping : bag.getEstimatedShipping()) {
                if (shipping.getMerchants().contains(mgLocal.getItems().get(0).getMerchantId())) {
                    mgLocal.setPrice(shipping.getPrice());
                }
            }
            /* Add group */
            merchantGroups.add(mgLocal);
        }
        if (mgInternational.getItems().size() > 0) {
            for (ShippingOption shipping : bag.getEstimatedShipping()) {
                if (shipping.getMerchants().contains(mgInternational.getItems().get(0).getMerchantId())) {
                    mgInternational.setPrice(shipping.getPrice());
                }
            }
            /* Add group */
            merchantGroups.add(mgInternational);
        }
        return merchantGroups;
    }

    /**
     * The LinkedHashMap keeps groups in order of first appearance. Example: items from merchants
     * A, B, A give group A with two items, then group B with one.
     */
    private List<MerchantGroup<BagItem>> groupByMerchant(Bag bag, Map<Integer, Merchant> merchantMap) {
        List<MerchantGroup<BagItem>> merchantGroups = new ArrayList<>();
        MerchantGroup<BagItem> merchantGroup;
        Map<Integer, MerchantGroup<BagItem>> merchantGroupsMap = new LinkedHashMap<>();
        Merchant merchant;

        for (BagItem item : bag.getItems()) {
            if (merchantGroupsMap.get(item.getMerchantId()) == null) {
                merchant = merchantMap.get(item.getMerchantId());
                merchantGroup = new MerchantGroup<>(merchant.getId(), merchant.getName(), merchant.getAddress().getCountry().getId(), CountryManager.getInstance().getCountry().getName());

                // String resource id of the taxes message, -1 when none applies
                int taxesMessage = -1;
                // The first item of each merchant decides the group's taxes message. Russia takes
                // precedence. Next comes a local merchant or a tax type of NONE or VAT, then DDP,
                // then DAP. Any other case, or a null type, leaves -1 and the quantity slot is not
                // set.
                List<PriceTag> priceTagsList = new ArrayList<>(item.getPrice().getTags());
                androidx.core.util.Pair<String, FFPriceTaxesType> stockCalcInfoPair = PriceUtils.getPriceTagInfo(priceTagsList, AppPage.BAG, PriceUtils.isPriceWithTaxes(item.getPrice().getPriceInclTaxes(), item.getPrice().getPriceExclTaxes(), AppPage.BAG));
                FFPriceTaxesType ffPriceTaxesType = stockCalcInfoPair != null ? stockCalcInfoPair.second : null;

                if (ffPriceTaxesType != null) {
                    if (CountryManager.getInstance().isRussia()) {
                        taxesMessage = 2131755098;
                    } else if (CountryManager.getInstance().hasCountryId(merchant.getAddress().getCountry().getId()) || (ffPriceTaxesType == FFPriceTaxesType.NONE || ffPriceTaxesType == FFPriceTaxesType.VAT)) {
                        taxesMessage = 2131755099;

                    } else if (ffPriceTaxesType == FFPriceTaxesType.DDP) {
                        taxesMessage = 2131755097;
                    } else if (ffPriceTaxesType == FFPriceTaxesType.DAP) {
                        taxesMessage = 2131755100;
                    }
                }

                if (taxesMessage != -1) {
                    merchantGroup.setQuantity(taxesMessage);
                }
                // Every option listing this merchant sets the price, so the last match wins. A
                // FLAT_RATE_ORDER option also flags the group.
                for (ShippingOption shippingOption : bag.getEstimatedShipping()) {
                    if (shippingOption.getMerchants().contains(item.getMerchantId())) {
                        merchantGroup.setPrice(shippingOption.getPrice());

                        if (shippingOption.getShippingCostType() == ShippingCostType.FLAT_RATE_ORDER) {
                            merchantGroup.markFlagged();
                        }
                    }
                }
                merchantGroupsMap.put(item.getMerchantId(), merchantGroup);
            }

            // Each item, including the first one that created the group, is added here.
            merchantGroupsMap.get(item.getMerchantId()).addItem(item);
        }

        // Groups are copied in key insertion order, so the result follows the first appearance of
        // each merchant in the bag.
        List<Integer> keys = new ArrayList<>(merchantGroupsMap.keySet());
        for (Integer key : keys) {
            merchantGroups.add(merchantGroupsMap.get(key));
        }

        return merchantGroups;
    }

}
