/*
 * Loads the checkout order's shipping options and regroups them for the shipping screen. Most
 * countries group them by merchant; Brazil groups them by national and international flat rate.
 * getCheckoutShippingOptions fetches the options, pipes them into the matching builder and passes
 * the resulting map to the UI callback; any rejection goes to the full-screen error. In 90-minute
 * delivery countries, the merchant path first checks each merchant's 90-minute option against its
 * delivery hours, adds disabled placeholders, and waits for remote delivery-method lookups before
 * sorting by price.
 */
package com.raldeno.checkout.datasources;

import android.content.Context;

import com.raldeno.checkout.R;
import com.raldeno.checkout.callbacks.ShippingOptionsCallback;
import com.raldeno.checkout.comparators.ShippingOptionComparators;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.promises.CheckoutPromises;
import com.raldeno.checkout.promises.DeliveryMethodsPromises;
import com.raldeno.checkout.ui.FFShippingOption;
import com.raldeno.checkout.utils.DateUtils;
import com.raldeno.checkout.utils.DeliveryOptionUtils;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;
import com.raldeno.sdk.models.delivery.DeliveryMethod;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.toolkit.http.RequestError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

public class ShippingOptionsDataSource extends BaseCheckoutDataSource<ShippingOptionsCallback> {

    /**
     * Pattern for the delivery window's start and end times, passed to the interval check.
     */
    final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Largest order-level flat rate seen by buildMerchantShippingOptions; -1 means none has been
     * seen. Nothing here resets it, so it keeps the maximum across every load made by this
     * instance.
     */
    private double flatRateBaseValue = -1;

    /**
     * Counts item entries, not quantities, and skips null items.
     */
    public int getMerchantTotalItems(int merchantId) {
        int totalItems = 0;

        for (CheckoutItem item : CheckoutManager.getInstance().getCheckoutOrder().getItems()) {
            if (item != null && item.getMerchantId() == merchantId) {
                totalItems++;
            }
        }

        return totalItems;
    }

    public void getCheckoutShippingOptions(final Context context) {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        // The pipe turns the fetched list into the builder's promise. As a result, done receives
        // the grouped map, and fail receives a rejection from either the fetch or the builder.
        CheckoutPromises.getShippingOptionsForCheckoutOrder(checkoutManager.getCheckoutOrder().getId())
                .then((DonePipe<List<ShippingOption>, Map, RequestError, Object>) shippingOptions -> loadShippingOptions(context, shippingOptions))
                .done(this::notifyShippingOptionsAvailable)
                .fail(this::onFullScreenError);
    }

    @SuppressWarnings("unchecked")
    private Promise loadShippingOptions(Context context, List<ShippingOption> shippingOptions) {
        // This uses the same Brazil check as notifyShippingOptionsAvailable, so a map keyed by
        // country ids reaches the by-country callback and one keyed by merchant ids reaches the
        // by-merchant callback.
        if (LocalizationData.getInstance().isBrazil()) {
            return buildCountryShippingOptions(shippingOptions);
        } else {
            return buildMerchantShippingOptions(shippingOptions, context);
        }
    }

    private void notifyShippingOptionsAvailable(Map shippingOptions) {

        // With no attached UI the result is dropped.
        if (mUICallback == null) {
            return;
        }

        if (LocalizationData.getInstance().isBrazil()) {
            mUICallback.onShippingOptionsByCountryAvailable(shippingOptions);
        } else {
            mUICallback.onShippingOptionsByMerchantAvailable(shippingOptions);
        }
    }

    public void setShippingOptions(Context context, int orderId, List<ShippingOption> shippingOptions) {
        // On success the checkout order is refreshed so it reflects the saved options. On failure
        // the error is reported and the UI is told.
        CheckoutPromises.setShippingOptionsForCheckoutOrder(orderId, shippingOptions)
                .done(ShippingOptionsDataSource::onShippingOptionsSet)
                .fail(this::onShippingOptionsError);
    }

    private static void onShippingOptionsSet(Void v) {
        CheckoutManager.getInstance().refreshCheckoutOrder();
    }

    private void onShippingOptionsError(RequestError e) {
        onError(e);
        if (mUICallback != null) {
            mUICallback.onFail();
        }
    }

    public double getFlatRateBaseValue() {
        return flatRateBaseValue;
    }

    public double getOrderShippingFlatRateCost() {
        // Takes the highest base flat rate among merchants whose selected shipping is an
        // order-level flat rate. For example, rates 10 and 15 give 15; if no merchant qualifies,
        // the result stays -1.
        double cost = -1;
        List<CheckoutOrderMerchant> merchants = CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants();
        for (CheckoutOrderMerchant merchant : merchants) {
            ShippingOption shipping = merchant.getShipping();
            if (shipping.getShippingCostType().equals(ShippingOption.ShippingCostType.FLAT_RATE_ORDER)) {
                cost = Math.max(cost, shipping.getBaseFlatRate());
            }
        }
        return cost;
    }

    private Promise<Map<Integer, List<FFShippingOption>>, RequestError, Void> buildMerchantShippingOptions(List<ShippingOption> shippingOptions, final Context context) {

        final DeferredObject<Map<Integer, List<FFShippingOption>>, RequestError, Void> merchantsShippingOptions = new DeferredObject<>();
        final Map<Integer, List<FFShippingOption>> optionsByMerchant = new LinkedHashMap<>();

        // A null list resolves at once with an empty map and skips the 90-minute checks.
        if (shippingOptions != null) {
            for (ShippingOption shippingOption : shippingOptions) {
                if (shippingOption.getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_ORDER) {
                    flatRateBaseValue = Math.max(flatRateBaseValue, shippingOption.getBaseFlatRate());
                }

                // An option shared by several merchants gets a separate wrapper for each one, so
                // disabling it for one merchant leaves the others' copies untouched. For example,
                // A for merchants 1 and 2 plus B for merchant 2 gives {1: [A], 2: [A, B]}, in the
                // order merchants first appear.
                for (int merchantId : shippingOption.getMerchants()) {
                    List<FFShippingOption> merchantShippingOptions = optionsByMerchant.get(merchantId);
                    if (merchantShippingOptions == null) {
                        merchantShippingOptions = new ArrayList<>();
                    }

                    merchantShippingOptions.add(new FFShippingOption(shippingOption));
                    // The put registers a newly created list; for an existing list it just stores
                    // the same list again.
                    optionsByMerchant.put(merchantId, merchantShippingOptions);
                }
            }

            // Sorting waits until availability is resolved, so placeholders added by the 90-minute
            // lookups are sorted along with the rest. Any lookup failure rejects the whole result.
            resolveNinetyMinuteAvailability(optionsByMerchant, context)
                    .done(new DoneCallback<Boolean>() {
                        @Override
                        public void onDone(Boolean result) {
                            final Comparator<FFShippingOption> comparatorByPrice = ShippingOptionComparators.comparatorByPrice();
                            for (Integer merchantId : optionsByMerchant.keySet()) {
                                Collections.sort(optionsByMerchant.get(merchantId), comparatorByPrice);
                            }

                            merchantsShippingOptions.resolve(optionsByMerchant);
                        }
                    })
                    .fail(new FailCallback<RequestError>() {
                        @Override
                        public void onFail(RequestError error) {
                            merchantsShippingOptions.reject(error);
                        }
                    });
        } else {
            merchantsShippingOptions.resolve(optionsByMerchant);
        }

        return merchantsShippingOptions.promise();
    }

    private Promise<Boolean, RequestError, Void> resolveNinetyMinuteAvailability(final Map<Integer, List<FFShippingOption>> optionsByMerchant, final Context context) {
        final DeferredObject<Boolean, RequestError, Void> ninetyMinuteAvailability = new DeferredObject<>();

        // Outside 90-minute countries nothing is checked, and the promise is resolved immediately.
        if (!LocalizationData.getInstance().is90MDCountry()) {
            return ninetyMinuteAvailability.resolve(true)
                    .promise();
        } else {

            final List<Promise> deliveriesByMerchantPromiseList = new ArrayList<>();
            final FlatAddress shippingAddress = CheckoutManager.getInstance().getDefaultShippingAddress();

            for (final Map.Entry<Integer, List<FFShippingOption>> entry : optionsByMerchant.entrySet()) {
                // For each merchant this finds its 90-minute location, the matching delivery
                // option and the location's time zone. The device zone is used when there is no
                // location or its offset gives no zone.
                final MerchantLocation location = CheckoutManager.getInstance().getMerchantLocationByDeliveryType(entry.getKey(), DeliveryOption.DeliveryType.NINETY_MINUTES);
                DeliveryOption deliveryOption = DeliveryOptionUtils.getDeliveryOptionByType(location, DeliveryOption.DeliveryType.NINETY_MINUTES);
                TimeZone timeZone = location != null ? DateUtils.createTimeZoneFromOffset(location.getUtcOffsetWithDst()) : null;

                if (timeZone == null) {
                    timeZone = TimeZone.getDefault();
                }

                boolean found = false;
                for (FFShippingOption option : entry.getValue()) {
                    // An offered 90-minute option is disabled with a cutoff reason when the
                    // current time in the merchant's zone falls outside the delivery window. The
                    // window is shown in 12-hour form for the language locale.
                    if (option.getShippingOption().getShippingService().getType().equals("NinetyMinutes")) {

                        if (deliveryOption != null) {
                            String startTime = DateUtils.format24HourTo12Hour(deliveryOption.getStartTime(), LocalizationData.getInstance().getLanguageLocale());
                            String endTime = DateUtils.format24HourTo12Hour(deliveryOption.getEndTime(), LocalizationData.getInstance().getLanguageLocale());
                            if (!DateUtils.checkIfBetweenInterval(timeZone, deliveryOption.getStartTime(), deliveryOption.getEndTime(), timeFormat)) {
                                option.setEnabled(false);
                                option.setReason(FFShippingOption.ReasonType.CUTOFF, new StringBuilder(context.getString(R.string.ffcheckout_delivery90m_dialog_title)).
                                        append("\n").
                                        append(context.getString(R.string.ffcheckout_delivery90m_shipping_option_unavailable_intro)).
                                        append("\n").
                                        append(context.getString(R.string.ffcheckout_delivery90m_shipping_option_unavailable_schedule, startTime, endTime)).toString());
                            }
                        }

                        found = true;
                    }
                }

                // The merchant supports 90-minute delivery but did not offer it here, so the
                // reason is looked up for the route from the merchant's region to the shipping
                // region. Each region is the city name for Dubai and the zip code elsewhere.
                if (deliveryOption != null && !found) {
                    final String countryCode = location.getAddress().getCountry().getAlpha2Code();
                    String region = (LocalizationData.getInstance().isDubai(countryCode)) ? location.getAddress().getCity().getName() : location.getAddress().getZipCode();

                    final String shippingCountryCode = shippingAddress.getCountry().getAlpha2Code();
                    String shippingRegion = LocalizationData.getInstance().isDubai(shippingCountryCode) ? shippingAddress.getCity().getName() : shippingAddress.getZipCode();

                    Promise deliveryMethodsPromise = DeliveryMethodsPromises.getDeliveryMethods(countryCode, region, shippingCountryCode, shippingRegion).done(new DoneCallback<List<DeliveryMethod>>() {
                        @Override
                        public void onDone(List<DeliveryMethod> results) {

                            boolean availableFor90m = false;
                            for (DeliveryMethod method : results) {
                                if (method.getType() == DeliveryMethod.Type.NINETYMINUTES) {
                                    availableFor90m = true;
                                    break;
                                }
                            }

                            // If the route supports 90-minute delivery, the missing option is
                            // treated as a weekend case; otherwise it is treated as an address
                            // that cannot be served. Either way, the placeholder is appended to
                            // this merchant's list.
                            if (availableFor90m) {
                                entry.getValue().add(createUnavailableOption(context, R.string.ffcheckout_delivery90m_shipping_option_weekend_unavailable, FFShippingOption.ReasonType.WEEKEND));
                            } else {       // address not available
                                entry.getValue().add(createUnavailableOption(context, R.string.ffcheckout_delivery90m_shipping_option_unavailable_address, FFShippingOption.ReasonType.ADDRESS));
                            }

                            DeferredObject<Boolean, RequestError, Void> iteratedDeferredObject = new DeferredObject<>();
                            iteratedDeferredObject.resolve(true);
                        }
                    }).fail(new FailCallback<RequestError>() {
                        @Override
                        public void onFail(RequestError error) {
                            DeferredObject<Boolean, RequestError, Void> iteratedDeferredObject = new DeferredObject<>();
                            iteratedDeferredObject.reject(error);
                        }
                    });

                    // Only merchants that needed a lookup add a promise here.
                    deliveriesByMerchantPromiseList.add(deliveryMethodsPromise);
                }
            }

            if (deliveriesByMerchantPromiseList.size() > 0) {
                // Waits for every lookup and passes on the first rejection as a RequestError.
                FFPromise.when(deliveriesByMerchantPromiseList.toArray(new Promise[deliveriesByMerchantPromiseList.size()]))
                        .done(new DoneCallback<MultipleResults>() {
                            @Override
                            public void onDone(MultipleResults results) {
                                ninetyMinuteAvailability.resolve(true);
                            }
                        })
                        .fail(new FailCallback<OneReject>() {
                            @Override
                            public void onFail(OneReject oneReject) {
                                ninetyMinuteAvailability.reject((RequestError) (oneReject.getReject()));
                            }
                        });
            } else {
                // With no lookups to wait for, availability resolves at once.
                ninetyMinuteAvailability.resolve(true).promise();
            }
        }
        return ninetyMinuteAvailability.promise();
    }

    /**
     * Builds a disabled placeholder around an empty shipping option. Its reason joins the dialog
     * title, the intro and the given message with newlines.
     */
    private FFShippingOption createUnavailableOption(Context context, int message, FFShippingOption.ReasonType reasonType) {
        FFShippingOption unavailableOption = new FFShippingOption(new ShippingOption());
        unavailableOption.setEnabled(false);
        unavailableOption.setReason(reasonType, new StringBuilder(context.getString(R.string.ffcheckout_delivery90m_dialog_title))
                .append("\n")
                .append(context.getString(R.string.ffcheckout_delivery90m_shipping_option_unavailable_intro))
                .append("\n")
                .append(context.getString(message)).toString());

        return unavailableOption;
    }

    /**
     * Keeps only national and international flat-rate options and drops every other cost type. The
     * country id key is inserted first, so the national group comes before the international one,
     * and both keys exist even when their lists are empty. The promise is already resolved when it
     * is returned.
     */
    private Promise<Map<Integer, List<FFShippingOption>>, RequestError, Void> buildCountryShippingOptions(List<ShippingOption> shippingOptions) {

        final DeferredObject<Map<Integer, List<FFShippingOption>>, RequestError, Void> merchantsShippingOptions = new DeferredObject<>();
        final Map<Integer, List<FFShippingOption>> optionsByCountry = new LinkedHashMap<>();
        final List<FFShippingOption> optionsInternacional = new ArrayList<>();
        final List<FFShippingOption> optionsNational = new ArrayList<>();

        if (shippingOptions != null) {
            for (ShippingOption shippingOption : shippingOptions) {

                if (shippingOption.getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_NATIONAL) {
                    optionsNational.add(new FFShippingOption(shippingOption));
                } else if (shippingOption.getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_INTERNATIONAL) {
                    optionsInternacional.add(new FFShippingOption(shippingOption));
                }
            }

            optionsByCountry.put(LocalizationData.getInstance().getCountryId(), optionsNational);
            // key under which international options are grouped
            optionsByCountry.put(999, optionsInternacional);

            merchantsShippingOptions.resolve(optionsByCountry);
        } else {
            merchantsShippingOptions.resolve(optionsByCountry);
        }

        return merchantsShippingOptions.promise();
    }

    @Override
    public boolean onRetryClicked() {
        // Loading is shown before delegating to the base class. If the base class does not handle
        // the retry, the shipping option selection is retried through the UI. The click is always
        // reported as handled.
        mUICallback.showMainLoading(true);
        if (!super.onRetryClicked()) {
            mUICallback.retryShippingOptionsSelection();
        }
        return true;
    }
}
