/*
 * Decides whether an address can be served by 90-minute delivery by asking the delivery repository
 * which methods are available from each candidate origin to that address. The origin is either the
 * single location given in the Query or, when none is given, each merchant's 90-minute location
 * found in the merchant repository. One request is built per origin, and all of them are zipped.
 * The per-origin method lists are then reduced to a pair of boolean flags. For Dubai countries,
 * city names replace zip codes on the matching end of each request.
 */
package com.raldeno.checkout.utils.ninetyminutes;

import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.delivery.DeliveryRepository;
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.merchants.DeliveryOptionDTO;
import com.raldeno.sdk.models.merchants.MerchantDTO;
import com.raldeno.sdk.models.merchants.MerchantLocationDTO;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public class Check90MDAddressHelper {

    public final MerchantRepository merchantRepository;
    public final LocalizationData localizationData;
    public final DeliveryRepository deliveryRepository;

    public Check90MDAddressHelper(CheckoutRepository checkoutRepository,
                                  LocalizationData localizationData,
                                  DeliveryRepository deliveryRepository,
                                  MerchantRepository merchantRepository) {

        this.localizationData = localizationData;
        this.deliveryRepository = deliveryRepository;
        this.merchantRepository = merchantRepository;
    }

    /**
     * Returns a pair of flags; the per-origin results decide both of them, and both are false when
     * there are no origins at all.
     */
    public Single<Pair<Boolean, Boolean>> execute(Query query) {

        List<MerchantLocationDTO> originMerchantLocations = new ArrayList<>();
        // A null location90MD means the caller picked no origin, so every merchant's 90-minute
        // location is collected instead.
        if (query.location90MD == null) {
            final SparseArray<MerchantDTO> merchants = merchantRepository.getMerchants();
            List<MerchantLocationDTO> followingMerchantsWith90MD = new ArrayList<>();
            // The SparseArray is walked by index; keyAt(i) is the key passed to the location
            // lookup.
            for (int i = 0; i < merchants.size(); i++) {
                MerchantLocationDTO merchantLocation90MD = merchantRepository.getMerchantLocationByDeliveryType(merchants.keyAt(i), DeliveryOptionDTO.DeliveryOptionDTOType.NINETY_MINUTES);
                // Merchants without a 90-minute location are skipped, so this list can end up
                // empty.
                if (merchantLocation90MD != null) {
                    followingMerchantsWith90MD.add(merchantLocation90MD);
                }
            }
            // every merchant location offering 90-minute delivery is checked as an origin
            originMerchantLocations.addAll(followingMerchantsWith90MD);
        } else {
            originMerchantLocations.add(query.location90MD);
        }


        List<Single<?>> deliveryMethodsSingle = new ArrayList<>();
        for (MerchantLocationDTO location : originMerchantLocations) {
            final String originCountryCode = location.getAddress().getCountry().getAlpha2Code();
            // for Dubai we need to send city name (for UAE)
            String originZipCodeOrCity = localizationData.isDubai(originCountryCode) ? location.getAddress().getCity().getName() : location.getAddress().getZipCode();

            // The destination decides independently of the origin whether a city name or a zip
            // code is sent, so a Dubai origin can be paired with a zip-code destination.
            String destCountryCode = query.country.getAlpha2Code();
            // for Dubai we need to send city name (for UAE)
            String destinationZipCodeOrCity = localizationData.isDubai(destCountryCode) ? query.city.getName() : query.zipCode;

            deliveryMethodsSingle.add(
                    deliveryRepository.getDeliveryMethods(
                            new DeliveryRepository.GetDeliveryMethodsQuery(originCountryCode, originZipCodeOrCity, destCountryCode, destinationZipCodeOrCity)
                    ));
        }

        // This case is handled before zipping, so an empty source list never reaches Single.zip.
        if (deliveryMethodsSingle.isEmpty()) {
            // no origin locations to check
            return Single.just(Pair.create(false, false));
        }

        // zip emits only after every request succeeds, and fails as soon as any one fails. The
        // zipper receives the results as an Object array in source order and casts each entry to a
        // list.
        return Single.zip(deliveryMethodsSingle,
                list -> {
                    final List<List<?>> deliveryMethods = new ArrayList<>();
                    for (Object methods : list) {
                        deliveryMethods.add((List<?>) methods);
                    }
                    return deliveryMethods;
                }
        ).map(deliveryMethods -> {

            // Both flags start true. An origin with exactly two methods clears both flags; an
            // origin with any other count clears only the first. For example, list sizes [1, 3]
            // give (false, true), and [2, 1] give (false, false). The second flag therefore stays
            // true only if no origin returned exactly two methods.
            Boolean isInvalidScenario1WithExpressDelivery = true;
            Boolean isInvalidScenario2WithoutExpressDelivery = true;

            for (List<?> methodByMerchant : deliveryMethods) {
                if (methodByMerchant.size() == 2) {
                    isInvalidScenario1WithExpressDelivery = false;
                    isInvalidScenario2WithoutExpressDelivery = false;
                } else {
                    isInvalidScenario1WithExpressDelivery = false;
                }
            }

            return Pair.create(isInvalidScenario1WithExpressDelivery, isInvalidScenario2WithoutExpressDelivery);
        });
    }


    /**
     * Inputs for execute: the destination zip code or city, the destination country and city, and
     * an optional fixed origin location.
     */
    public static final class Query {

        /**
         * Holds the zipCodeOrCity constructor value; execute sends it only for non-Dubai
         * destinations and uses city.getName() otherwise.
         */
        public final String zipCode;
        public final CountryDTO country;
        public final CityDTO city;
        @Nullable
        public final MerchantLocationDTO location90MD;

        // when location90MD == null, the 90-minute delivery locations of all merchants are checked
        public Query(String zipCodeOrCity, CountryDTO country, CityDTO city) {
            this(zipCodeOrCity, country, city, null);
        }

        public Query(String zipCodeOrCity, CountryDTO country, CityDTO city, @Nullable MerchantLocationDTO location90MD) {
            this.zipCode = zipCodeOrCity;
            this.country = country;
            this.city = city;
            this.location90MD = location90MD;
        }
    }

}
