/*
 * Converts a stored ProductSummaryEntity into the domain FFProductSummary. It copies brand,
 * description, both prices, the product id and the merchant id. Each entity image becomes an
 * FFProductImage keyed by its integer size, and images whose size does not parse are dropped. The
 * single image field of the result is not set here, only the image list.
 */
package com.raldeno.domain.mappers;

import android.support.annotation.NonNull;

import com.raldeno.data.db.entities.ProductSummaryEntity;
import com.raldeno.data.model.Image;
import com.raldeno.domain.models.FFProductImage;
import com.raldeno.domain.models.FFProductSummary;

import java.util.ArrayList;
import java.util.List;

public class ProductSummaryMapper extends BaseMapper<ProductSummaryEntity, FFProductSummary> {
    @NonNull
    @Override
    public FFProductSummary map(@NonNull ProductSummaryEntity entity) {
        FFProductSummary productSummary = new FFProductSummary();
        List<FFProductImage> imageProductsModels = new ArrayList<>();

        FFProductImage currentImage;
        int imageSize;
        // Size "480" keeps its image with size 480. A size such as "large", an empty string or
        // null fails to parse, becomes -1, and its image is skipped.
        for (Image image : entity.getProductSummaryImages()) {
            imageSize = parseImageSize(image.getSize());
            if (imageSize != -1) {
                currentImage = new FFProductImage(imageSize, image.getUrl());
                imageProductsModels.add(currentImage);
            }
        }

        productSummary.setBrand(entity.getBrandName());
        productSummary.setDescription(entity.getDescription());
        productSummary.setPrice(entity.getPrice());
        productSummary.setPriceWithoutDiscount(entity.getPriceWithoutDiscount());
        productSummary.setImages(imageProductsModels);
        productSummary.setId(entity.getProductSummaryId());
        productSummary.setMerchantId(entity.getMerchantId());

        return productSummary;
    }

    /**
     * -1 doubles as the failure marker, so an entity size that is literally "-1" is skipped
     * exactly like an unparseable one.
     */
    private int parseImageSize(String imageSize) {
        int size;
        try {
            size = Integer.parseInt(imageSize);
        } catch (NumberFormatException exception) {
            size = -1;
        }
        return size;
    }
}
