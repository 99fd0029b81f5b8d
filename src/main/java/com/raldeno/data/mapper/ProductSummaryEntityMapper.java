/*
 * Converts a search ProductSummary from the SDK into a ProductSummaryEntity. A missing brand
 * becomes an empty brand name, only order-1 images are kept, and the merchant id is copied.
 */
package com.raldeno.data.mapper;

import android.support.annotation.NonNull;

import com.raldeno.data.db.entities.ProductSummaryEntity;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.ArrayList;
import java.util.List;

public class ProductSummaryEntityMapper extends BaseEntityMapper<ProductSummary, ProductSummaryEntity> {

    @NonNull
    @Override
    public ProductSummaryEntity map(@NonNull ProductSummary input) {
        final String brandName = (input.getBrand() != null) ? input.getBrand().getName() : "";
        final ProductSummaryEntity result = new ProductSummaryEntity
                (
                        input.getId(),
                        brandName,
                        input.getShortDescription(),
                        input.getPrice(),
                        input.getPriceWithoutDiscount()
                );

        // Only the first image of each set (order 1) is kept
        final List<Image> entityImages = input.getImages();
        // With no image list the setter is skipped, so the entity keeps the empty list its
        // constructor made.
        if (entityImages != null) {
            // Capacity is sized for every input image, though the filter below may keep fewer.
            final List<com.raldeno.data.model.Image> productSummaryImages = new ArrayList<>(entityImages.size());

            for (Image entityImage : entityImages) {
                if (entityImage.getOrder() == 1) {
                    final com.raldeno.data.model.Image image = new com.raldeno.data.model.Image(entityImage.getUrl(), entityImage.getSize());
                    productSummaryImages.add(image);
                }
            }

            result.setProductSummaryImages(productSummaryImages);
        }

        // Set separately because the entity constructor does not take a merchant id.
        result.setMerchantId(input.getMerchantId());

        return result;
    }
}
