/*
 * Pairs two product summaries into one brand tile. The brand's id and name come from the left
 * product, while each product contributes its own image list to one side.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

public class BrandToKnow {

    private int brandId;
    private String brandName;
    private List<Image> leftImages;
    private List<Image> rightImages;

    /**
     * Both products must be non-null, and the left one must have a brand. The right product's
     * brand is never read or checked against the left one's.
     */
    public BrandToKnow(ProductSummary leftProduct, ProductSummary rightProduct) {
        this.brandId = leftProduct.getBrand().getId();
        this.brandName = leftProduct.getBrand().getName();
        this.leftImages = leftProduct.getImages();
        this.rightImages = rightProduct.getImages();
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<Image> getLeftImages() {
        return leftImages;
    }

    public List<Image> getRightImages() {
        return rightImages;
    }

}
