/*
 * Adds up the quantities of all items in the current checkout order, read from the
 * CheckoutRepository singleton, and returns the total as a string.
 */
package com.raldeno.checkout.utils.payments;

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.sdk.models.checkout.CheckoutItemDTO;

import java.util.List;

public class ProductQuantitiesHelper {

    /**
     * @return number of items in cart as String
     */
    public static String getItemsNumber() {
        List<CheckoutItemDTO> items = CheckoutRepository.getInstance().getCheckoutOrder().getItems();
        int itemsNumber = 0;
        for (CheckoutItemDTO item : items) {
            // Quantities are summed, not entries counted: two items with quantities 2 and 3 give
            // "5", and an empty list gives "0".
            itemsNumber += item.getQuantity();
        }
        return String.valueOf(itemsNumber);
    }

}
