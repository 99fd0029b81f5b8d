/*
 * Flattens a checkout item into the fields a shipping-option product row reads: image group,
 * brand, product name, quantity, product id and size.
 */
package com.raldeno.checkout.ui.models;

import com.raldeno.sdk.models.checkout.CheckoutItemDTO;
import com.raldeno.sdk.models.common.ImageGroupDTO;
import com.raldeno.sdk.models.products.VariantAttributeDTO;

public class FFShippingOptionProduct {
    public final ImageGroupDTO imageGroup;
    public final CheckoutItemDTO product;
    public final String brandName;
    public final String description;
    public final int quantity;
    public int id;
    /**
     * Stays empty when the item has no size attribute.
     */
    public String size = "";
    
    public FFShippingOptionProduct(CheckoutItemDTO value) {
        product = value;
        imageGroup = value.getImages();
        brandName = value.getBrandName();
        description = value.getProductName();
        quantity = value.getQuantity();
        id = value.getProductId();

        // If several attributes have the size type, the last one wins.
        for (VariantAttributeDTO attribute : value.getAttributes()) {
            if (attribute.getType() == VariantAttributeDTO.VariantAttributeDTOType.SIZE_DESCRIPTION) {
                size = attribute.getValue();
            }
        }
    }
}
