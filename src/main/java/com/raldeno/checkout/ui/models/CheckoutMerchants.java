/*
 * Caches merchants and their locations by merchant id for the checkout screens. Both maps are
 * SparseArrays keyed by the integer merchant id, so adding for an id that already exists replaces
 * the earlier entry. getMerchantLocationByDeliveryType searches the stored locations for one that
 * serves a given country and delivery type, and toString renders both maps as text.
 */
package com.raldeno.checkout.ui.models;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.raldeno.sdk.models.merchants.DeliveryOptionDTO;
import com.raldeno.sdk.models.merchants.MerchantDTO;
import com.raldeno.sdk.models.merchants.MerchantLocationDTO;

import java.util.List;

public class CheckoutMerchants {
    public final SparseArray<MerchantDTO> merchants = new SparseArray<>();
    public final SparseArray<List<MerchantLocationDTO>> merchantLocations = new SparseArray<>();

    public void addMerchant(int merchantId, MerchantDTO merchantLocationDTO) {
        merchants.put(merchantId, merchantLocationDTO);
    }

    /**
     * A null list is ignored, so an earlier list for the same merchant stays in place rather than
     * being removed.
     */
    public void addMerchantLocation(int merchantId, List<MerchantLocationDTO> merchantLocationDTO) {
        if (merchantLocationDTO != null) {
            merchantLocations.put(merchantId, merchantLocationDTO);
        }
    }

    public void clear() {
        merchants.clear();
        merchantLocations.clear();
    }

    /**
     * Walks the merchant's locations in stored order and returns the first one whose address
     * country id equals countryId and that has at least one non-null, enabled delivery option of
     * the given type. Example: with location A (country 5, only a disabled option of the type) and
     * location B (country 5, an enabled option of the type), a call with countryId 5 returns B.
     * Returns null when the merchant has no list or nothing matches.
     */
    @Nullable
    public MerchantLocationDTO getMerchantLocationByDeliveryType(int merchantId, DeliveryOptionDTO.DeliveryOptionDTOType type, int countryId) {
        final List<MerchantLocationDTO> locations = merchantLocations.get(merchantId);
        if (locations != null) {
            for (MerchantLocationDTO location : locations) {
                if (location.getAddress() != null && location.getAddress().getCountry() != null &&
                        location.getAddress().getCountry().getId() == countryId && location.getDeliveryOptions() != null && location.getDeliveryOptions().size() > 0) {
                    for (DeliveryOptionDTO deliveryOptionDTO : location.getDeliveryOptions()) {
                        if (deliveryOptionDTO != null && deliveryOptionDTO.isEnabled() && type == deliveryOptionDTO.getDeliveryType()) {
                            return location;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the stored list itself, or null when no list was added for this merchant id.
     */
    public List<MerchantLocationDTO> getMerchantLocations(int merchantId) {
        return merchantLocations.get(merchantId);
    }

    public SparseArray<MerchantDTO> getMerchants() {
        return merchants;
    }

    @Override
    public String toString() {
        StringBuilder merchantsBuilder = new StringBuilder(255);
        merchantsBuilder.append("[\n");
        final SparseArray<MerchantDTO> merchants = this.merchants;
        int length = merchants.size();
        // Index-based walk over the SparseArray: keyAt(i) gives the merchant id, which is then
        // looked up to get its merchant.
        for (int i = 0; i < length; i++) {
            final MerchantDTO merchantDTO = merchants.get(merchants.keyAt(i));
            merchantsBuilder.append("{ ");
            merchantsBuilder.append(merchantDTO.getId());
            merchantsBuilder.append(", ");
            merchantsBuilder.append(merchantDTO.getName());
            merchantsBuilder.append(" }\n");
        }

        merchantsBuilder.append("\n]");

        StringBuilder merchantsLocationBuilder = new StringBuilder(255);
        merchantsLocationBuilder.append("[\n");
        final SparseArray<List<MerchantLocationDTO>> locations = merchantLocations;
        length = locations.size();
        for (int i = 0; i < length; i++) {
            final List<MerchantLocationDTO> merchantLocationDTOs = locations.get(locations.keyAt(i));
            for (MerchantLocationDTO merchantLocationDTO : merchantLocationDTOs) {
                merchantsLocationBuilder.append("{ ");
                merchantsLocationBuilder.append(merchantLocationDTO.getAddress().getAddressLine1());
                merchantsLocationBuilder.append(", ");
                merchantsLocationBuilder.append(merchantLocationDTO.getMerchantName());
                merchantsLocationBuilder.append(" }\n");
            }
        }

        merchantsLocationBuilder.append("\n]");

        return "CheckoutMerchants" +
                "{" +
                "\n" +
                "mMerchants=" +
                merchantsBuilder.toString() +
                "\n" +
                "mMerchantsLocations=" +
                merchantsLocationBuilder.toString() +
                "\n" +
                "}";
    }
}
