/*
 * Holds one cached product summary as a Room row in the productSummary table, keyed by
 * product_summary_id. The id, brand, description and both prices are fixed at construction. The
 * image list and merchant id stay mutable and are filled in afterwards, as the product summary
 * mapper does. Equality compares the fixed fields plus the images, while the hash uses only the
 * id.
 */
package com.raldeno.data.db.entities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Entity(tableName = "productSummary")
public class ProductSummaryEntity {

    @PrimaryKey
    @ColumnInfo(name = "product_summary_id")
    private final int productSummaryId;

    @ColumnInfo(name = "brand_name")
    private final String brandName;

    @ColumnInfo(name = "description")
    private final String description;

    @ColumnInfo(name = "price")
    private final double price;

    @ColumnInfo(name = "price_without_discount")
    private final double priceWithoutDiscount;

    @ColumnInfo(name = "product_summary_images")
    private List<com.raldeno.data.model.Image> productSummaryImages;

    @ColumnInfo(name = "merchant_id")
    private int merchantId;


    public ProductSummaryEntity(int productSummaryId, String brandName, String description, double price, double priceWithoutDiscount) {
        this.productSummaryId = productSummaryId;
        this.brandName = brandName;
        this.description = description;
        this.price = price;
        this.priceWithoutDiscount = priceWithoutDiscount;
        this.productSummaryImages = new ArrayList<>();
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDescription() {
        return description;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public double getPrice() {
        return price;
    }

    public double getPriceWithoutDiscount() {
        return priceWithoutDiscount;
    }

    public int getProductSummaryId() {
        return productSummaryId;
    }

    public List<com.raldeno.data.model.Image> getProductSummaryImages() {
        return productSummaryImages;
    }

    public void setProductSummaryImages(List<com.raldeno.data.model.Image> productSummaryImages) {
        this.productSummaryImages = productSummaryImages;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public String toString() {
        return "ProductSummaryEntity{" +
                "mProductSummaryId=" + productSummaryId +
                ", mBrandName='" + brandName + '\'' +
                ", mDescription='" + description + '\'' +
                ", mPrice=" + price +
                ", mPriceWithoutDiscount=" + priceWithoutDiscount +
                ", mProductSummaryImages=" + productSummaryImages +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match rather than instanceof, so a subclass instance never equals a plain
        // entity.
        if (o == null || ProductSummaryEntity.class != o.getClass()) return false;
        ProductSummaryEntity that = (ProductSummaryEntity) o;
        // Double.compare treats two NaN prices as equal and 0.0 and -0.0 as different, and
        // merchantId takes no part in the comparison.
        return
                productSummaryId == that.productSummaryId &&
                Double.compare(that.price, price) == 0 &&
                Double.compare(that.priceWithoutDiscount, priceWithoutDiscount) == 0 &&
                Objects.equals(brandName, that.brandName) &&
                Objects.equals(description, that.description) &&
                Objects.equals(productSummaryImages, that.productSummaryImages);
    }

    @Override
    public int hashCode() {
        // Returning only the id stays consistent with equals, because equal entities must share an
        // id; entities that differ only in other fields simply share a hash.
        return productSummaryId;
    }
}
