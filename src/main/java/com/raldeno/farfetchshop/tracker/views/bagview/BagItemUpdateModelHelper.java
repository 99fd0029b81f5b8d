package com.raldeno.farfetchshop.tracker.views.bagview;

/**
 * A pending change to a bag item, kept until the bag update it belongs to is tracked.
 */
public class BagItemUpdateModelHelper {

    private String updateType;
    private int quantityDifference;

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public int getQuantityDifference() {
        return quantityDifference;
    }

    public void setQuantityDifference(int quantityDifference) {
        this.quantityDifference = quantityDifference;
    }
}
