/*
 * Loads the shipping options for the current checkout order and delivers them to the UI callback
 * as a map of option lists. When the shop country is European the options are split into a
 * national and an international bucket. Otherwise they are grouped by merchant, and `maxFlatRate`
 * tracks the largest flat-rate-order base rate seen. When 90-minute delivery is enabled, each
 * merchant's 90-minute option is checked against its delivery window, and unavailable placeholders
 * are added before each merchant's list is sorted. Saving options posts them and then refreshes
 * the checkout order; failures go to the inherited `onError`.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.ShippingOptionsCallback;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.promises.CheckoutPromises;
import com.raldeno.farfetchshop.promises.DeliveryMethodsPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.utils.DateUtils;
import com.raldeno.farfetchshop.utils.DeliveryOptionUtils;
import com.raldeno.farfetchshop.utils.comparators.ShippingOptionComparators;
import com.raldeno.farfetchshop.utils.models.FFShippingOption;
import com.raldeno.farfetchshop.utils.models.FFShippingOption.ReasonType;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;
import com.raldeno.sdk.models.delivery.DeliveryMethod;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.DeliveryOption.DeliveryType;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.sdk.models.shipping.ShippingOption.ShippingCostType;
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
   * A 24-hour hours:minutes:seconds pattern, handed to `DateUtils.isWithinTimeWindow` together
   * with each merchant's 90-minute start and end times.
   */
  final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

  /**
   * -1 means no flat-rate-order option has been seen. Only `groupOptionsByMerchant` writes it, and
   * it never resets it, so it keeps the largest base rate across every merchant-grouped load; for
   * example, rates 10 and then 25 leave it at 25.
   */
  private double maxFlatRate = -1;

  /**
   * Each non-null checkout item whose merchant id matches adds one to the count, so a merchant
   * with no items gives 0.
   */
  public int countItemsForMerchant(int merchantId) {
    int totalItems = 0;

    for (CheckoutItem item : CheckoutManager.getInstance().getCheckoutOrder().getItems()) {
      if (item == null) {
        continue;
      }

      if (item.getMerchantId() == merchantId) {
        totalItems = totalItems + 1;
      }
    }

    return totalItems;
  }

  public void getCheckoutShippingOptions() {
    // The result is grouped by one of two strategies and then handed to the matching UI callback;
    // a request failure skips both stages and reaches the fail handler.
    CheckoutPromises.getShippingOptionsForCheckoutOrder(CheckoutManager.getInstance().getCheckoutOrder().getId())
        .then(
            new DonePipe<
                List<ShippingOption>, Map<Integer, List<FFShippingOption>>, RequestError, Void>() {
              @Override
              public Promise<Map<Integer, List<FFShippingOption>>, RequestError, Void> pipeDone(
                  List<ShippingOption> shippingOptions) {
                // Both groupers return a promise, so by-merchant grouping can wait for its
                // delivery-method lookups before the done stage runs.
                if (CountryManager.getInstance().isEuropeanCountry()) {
                  return groupOptionsByCountry(shippingOptions);
                } else {
                  return groupOptionsByMerchant(shippingOptions);
                }
              }
            })
        .done(
            new DoneCallback<Map<Integer, List<FFShippingOption>>>() {
              @Override
              public void onDone(Map<Integer, List<FFShippingOption>> groupedOptions) {
                // The UI callback may have been cleared while the request was in flight. The same
                // European-country test chooses the callback, so by-country maps go to one method
                // and merchant-id maps to the other.
                if (ShippingOptionsDataSource.this.mUICallback != null) {
                  if (CountryManager.getInstance().isEuropeanCountry()) {
                    mUICallback.onShippingOptionsByCountryAvailable(groupedOptions);
                  } else {
                    mUICallback.onShippingOptionsByMerchantAvailable(groupedOptions);
                  }
                }
              }
            })
        .fail(
            new FailCallback() {

              @Override
              public void onFail(Object o) {
                // Assumes every rejection on this chain carries a `RequestError`.
                handleError((RequestError) o);
              }

              public void handleError(RequestError error) {
                // Passes true as the second flag to `onError`, whereas a failed save passes false.
                onError(error, true);
              }
            });
  }

  public void saveShippingOptions(int merchantId, List<ShippingOption> options) {

    // Sends the options for the whole checkout order through the checkout module's promises. On
    // success the UI is not notified directly; the order is reloaded through `CheckoutManager`
    // instead.
    com.raldeno.checkout.promises.CheckoutPromises.setShippingOptionsForCheckoutOrder(CheckoutManager.getInstance().getCheckoutOrder().getId(), options)
        .done(
            new DoneCallback<Void>() {

              @Override
              public void onDone(Void v) {
                CheckoutManager.getInstance().refreshCheckoutOrder();
              }
            })
        .fail(
            new FailCallback() {

              @Override
              public void onFail(Object o) {
                handleError((RequestError) o);
              }

              public void handleError(RequestError error) {
                // After reporting the error, the UI is told options are loading again.
                onError(error, false);
                if (mUICallback != null) {
                  mUICallback.onShippingOptionsLoading();
                }
              }
            });
  }

  public double getMaxFlatRate() {
    // Returns -1 until `groupOptionsByMerchant` has seen a flat-rate-order option.
    return maxFlatRate;
  }

  /**
   * Unlike `getMaxFlatRate`, this reads the shipping currently set on each merchant of the order.
   * For example, a flat-rate-order merchant at 15 and a merchant of another cost type give 15, and
   * no flat-rate-order merchants give -1. Each merchant must have a shipping option with a cost
   * type, or the comparison throws.
   */
  public double findMaxFlatRateOrderCost() {
    double maxCost = -1;

    List<CheckoutOrderMerchant> orderMerchants =
        CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants();

    for (CheckoutOrderMerchant orderMerchant : orderMerchants) {
      ShippingOption shipping = orderMerchant.getShipping();
      maxCost =
          shipping.getShippingCostType().equals(ShippingCostType.FLAT_RATE_ORDER)
              ? Math.max(maxCost, shipping.getBaseFlatRate())
              : maxCost;
    }

    return maxCost;
  }

  /**
   * A new `FFShippingOption` is built for every merchant an option lists, so one option shared by
   * two merchants becomes two separate wrappers. `LinkedHashMap` keeps merchants in first-seen
   * order. A null list resolves an empty map at once, without validation.
   */
  private Promise<Map<Integer, List<FFShippingOption>>, RequestError, Void> groupOptionsByMerchant(
      List<ShippingOption> shippingOptions) {

    final DeferredObject<Map<Integer, List<FFShippingOption>>, RequestError, Void> deferred =
        new DeferredObject<>();

    final Map<Integer, List<FFShippingOption>> optionsByMerchant = new LinkedHashMap<>();

    if (shippingOptions != null) {
      for (ShippingOption shippingOption : shippingOptions) {

        if (shippingOption.getShippingCostType() == ShippingCostType.FLAT_RATE_ORDER) {
          // This updates the shared field rather than a local, so the maximum carries over between
          // calls.
          maxFlatRate = Math.max(maxFlatRate, shippingOption.getBaseFlatRate());
        }
        // Insert the generated shipping option for each merchant it supports, appending it to a list
        for (int merchantId : shippingOption.getMerchants()) {
          List<FFShippingOption> optionsForMerchant = optionsByMerchant.get(merchantId);

          // The first option for a merchant creates its list; putting it back each time is
          // harmless for existing lists.
          if (optionsForMerchant == null) {
            optionsForMerchant = new ArrayList<>();
          }

          optionsForMerchant.add(new FFShippingOption(shippingOption));
          optionsByMerchant.put(merchantId, optionsForMerchant);
        }
      }

      // Validation runs before sorting, so placeholders it appends and the availability it changes
      // are included in the default ordering.
      validateDeliveryWindows(optionsByMerchant)
          .done(
              new DoneCallback<Boolean>() {
                @Override
                public void onDone(Boolean arg0) {
                  final Comparator<FFShippingOption> shippingOptionComparator =
                      ShippingOptionComparators.getDefaultComparator();

                  for (int merchantId : optionsByMerchant.keySet()) {
                    List<FFShippingOption> optionsForMerchant = optionsByMerchant.get(merchantId);
                    Collections.sort(optionsForMerchant, shippingOptionComparator);
                  }

                  // Resolves only after every merchant's list is sorted; a validation failure
                  // rejects with its error instead.
                  deferred.resolve(optionsByMerchant);
                }
              })
          .fail(
              new FailCallback() {

                @Override
                public void onFail(Object o) {
                  handleError((RequestError) o);
                }

                public void handleError(RequestError error) {
                  deferred.reject(error);
                }
              });
    } else {
      deferred.resolve(optionsByMerchant);
    }

    return deferred.promise();
  }

  /**
   * Resolves true straight away when 90-minute delivery is disabled or no lookup is needed.
   * Otherwise it waits for all delivery-method lookups and rejects with the first error. It
   * changes the option lists in `optionsByMerchant` in place: it marks options unavailable and
   * appends placeholders.
   */
  private Promise<Boolean, RequestError, Void> validateDeliveryWindows(
      final Map<Integer, List<FFShippingOption>> optionsByMerchant) {

    DeferredObject<Boolean, RequestError, Void> finalDeferred = new DeferredObject<>();

    if (CountryManager.getInstance().isNinetyMinutesEnabled()) {

      final List<Promise<List<DeliveryMethod>, RequestError, Void>> promises = new ArrayList<>();
      final FlatAddress shippingAddress = CheckoutManager.getInstance().getShippingAddress();

      for (Map.Entry<Integer, List<FFShippingOption>> merchantOptions :
          optionsByMerchant.entrySet()) {
        // The merchant's 90-minute location may be null, and then `deliveryOption` is what decides
        // whether any check runs.
        final MerchantLocation merchantLocation =
            CheckoutManager.getInstance()
                .getMerchantLocation(
                    merchantOptions.getKey(), DeliveryType.NINETY_MINUTES);

        final DeliveryOption deliveryOption =
            DeliveryOptionUtils.findDeliveryOption(merchantLocation, DeliveryType.NINETY_MINUTES);

        TimeZone timeZone = null;

        if (merchantLocation != null) {
          timeZone = DateUtils.getTimeZone(merchantLocation.getUtcOffsetWithDst());
        }

        // Falls back to the device time zone when the merchant has no location or its UTC offset
        // gives no zone.
        if (timeZone == null) {
          timeZone = TimeZone.getDefault();
        }

        boolean hasNinetyMinutes = false;

        for (FFShippingOption option : merchantOptions.getValue()) {
          // The service type is compared as a string, not an enum.
          if (option.getShippingOption().getShippingService().getType().equals("NinetyMinutes")) {

            hasNinetyMinutes = true;

            // Without a delivery option there is no window to test, so the 90-minute option stays
            // as it was.
            if (deliveryOption != null) {
              String start =
                  DateUtils.formatTime(
                      deliveryOption.getStartTime(),
                      CountryManager.getInstance().getLanguage());
              String end =
                  DateUtils.formatTime(
                      deliveryOption.getEndTime(),
                      CountryManager.getInstance().getLanguage());

              // True when the current time in the merchant's zone falls between the configured
              // start and end times.
              boolean isDeliveryAvailable =
                  DateUtils.isWithinTimeWindow(
                      timeZone,
                      deliveryOption.getStartTime(),
                      deliveryOption.getEndTime(),
                      timeFormat);

              if (!isDeliveryAvailable) {
                option.setAvailable(false);

                // The reason text joins three strings with newlines; the last is filled with the
                // start and end times, formatted in the shop language.
                option.setReason(
                    ReasonType.CUTOFF,
                    getString(R.string.checkout_shipping_unavailable_generic)
                        + "\n"
                        + getString(R.string.default_characters_intro)
                        + "\n"
                        + getString(R.string.checkout_shipping_unavailable_f90_cutoff, start, end));
              }
            }
          }
        }

        // The merchant offers 90-minute delivery but no such option was returned:
        // add a placeholder explaining why it is unavailable
        if (deliveryOption != null && !hasNinetyMinutes) {
          // This branch relies on `merchantLocation` being non-null whenever a delivery option was
          // found. The shipping address must also be set.
          String originCountryCode = merchantLocation.getAddress().getCountry().getAlpha2Code();

          // Some countries identify a location by city name, others by postcode; this applies to
          // both origin and destination.
          String originLocation =
              CountryManager.usesCityInsteadOfZipCode(originCountryCode)
                  ? merchantLocation.getAddress().getCity().getName()
                  : merchantLocation.getAddress().getZipCode();

          String destinationCountryCode = shippingAddress.getCountry().getAlpha2Code();

          String destinationLocation =
              CountryManager.usesCityInsteadOfZipCode(destinationCountryCode)
                  ? shippingAddress.getCity().getName()
                  : shippingAddress.getZipCode();

          // Asks which delivery methods serve this origin and destination pair, to explain why no
          // 90-minute option was returned.
          Promise<List<DeliveryMethod>, RequestError, Void> promise =
              DeliveryMethodsPromises.getDeliveryMethods(
                  originCountryCode,
                  originLocation,
                  destinationCountryCode,
                  destinationLocation);

          // The chained promise goes into `promises`, so `whenAll` below waits for this lookup and
          // its callback.
          promises.add(
              promise
                  .done(
                      new DoneCallback<List<DeliveryMethod>>() {
                        @Override
                        public void onDone(List<DeliveryMethod> deliveryMethods) {
                          boolean isNinetyMinutes = false;

                          // If the route supports 90-minute delivery, the placeholder gives the
                          // WEEKEND reason; otherwise the address is blamed with ADDRESS.
                          for (DeliveryMethod deliveryMethod : deliveryMethods) {
                            if (deliveryMethod.getType() == DeliveryMethod.Type.NINETYMINUTES) {
                              isNinetyMinutes = true;
                              break;
                            }
                          }

                          if (isNinetyMinutes) {
                            merchantOptions
                                .getValue()
                                .add(
                                    createUnavailableOption(
                                        R.string.checkout_shipping_unavailable_f90_weekend,
                                        ReasonType.WEEKEND));
                          } else {
                            merchantOptions
                                .getValue()
                                .add(
                                    createUnavailableOption(
                                        R.string.checkout_shipping_unavailable_f90_address,
                                        ReasonType.ADDRESS));
                          }

                          new DeferredObject<Boolean, RequestError, Void>().resolve(true);
                        }
                      })
                  .fail(
                      new FailCallback<RequestError>() {

                        @Override
                        public void onFail(RequestError requestError) {
                          DeferredObject<Boolean, RequestError, Void> errorDeferredObject =
                              new DeferredObject<>();
                          errorDeferredObject.reject(requestError);
                        }
                      }));
        }
      }

      if (promises.size() > 0) {
        // Combines all lookups, so a single failed lookup fails the whole validation.
        FFPromise.whenAll(
                promises.toArray(new Promise[promises.size()]))
            .done(
                new DoneCallback<MultipleResults>() {

                  @Override
                  public void onDone(MultipleResults multipleResults) {
                    finalDeferred.resolve(true);
                  }
                })
            .fail(
                new FailCallback<OneReject>() {

                  @Override
                  public void onFail(OneReject oneReject) {
                    // The first rejection's value is cast to `RequestError` before being passed
                    // on.
                    finalDeferred.reject((RequestError) oneReject.getReject());
                  }
                });
      } else {
        // No merchant needed a lookup, so the validation succeeds immediately.
        finalDeferred.resolve(true).promise();
      }
    } else {
      finalDeferred.resolve(true).promise();
    }

    return finalDeferred.promise();
  }

  /**
   * The placeholder wraps an empty `ShippingOption` and uses the same three-line reason layout as
   * the cutoff message, with `resId` as the last line.
   */
  private FFShippingOption createUnavailableOption(int resId, ReasonType reasonType) {
    FFShippingOption option = new FFShippingOption(new ShippingOption());
    option.setAvailable(false);
    option.setReason(
        reasonType,
        getString(R.string.checkout_shipping_unavailable_generic)
            + "\n"
            + getString(R.string.default_characters_intro)
            + "\n"
            + getString(resId));
    return option;
  }

  /**
   * National flat-rate options are stored under the current country's id, and international
   * flat-rate options under 999; all other cost types are dropped. Both keys are present even when
   * a list is empty, with national first. A null list resolves an empty map. Resolution is always
   * synchronous.
   */
  private Promise<Map<Integer, List<FFShippingOption>>, RequestError, Void> groupOptionsByCountry(
      List<ShippingOption> shippingOptions) {
    final DeferredObject<Map<Integer, List<FFShippingOption>>, RequestError, Void> deferred =
        new DeferredObject<>();

    final Map<Integer, List<FFShippingOption>> optionsByCountry = new LinkedHashMap<>();
    final List<FFShippingOption> euroOptions = new ArrayList<>();
    final List<FFShippingOption> ukOptions = new ArrayList<>();

    if (shippingOptions != null) {
      for (ShippingOption shippingOption : shippingOptions) {
        if (shippingOption.getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_NATIONAL) {
          ukOptions.add(new FFShippingOption(shippingOption));
        } else if (shippingOption.getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_INTERNATIONAL) {
          euroOptions.add(new FFShippingOption(shippingOption));
        }
      }
      optionsByCountry.put(CountryManager.getInstance().getCountry().getId(), ukOptions);
      // Key under which the international options are grouped
      optionsByCountry.put(999, euroOptions);
      deferred.resolve(optionsByCountry);

    } else {
      deferred.resolve(optionsByCountry);
    }

    return deferred.promise();
  }
}
