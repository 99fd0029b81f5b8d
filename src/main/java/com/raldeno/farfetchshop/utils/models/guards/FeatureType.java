/*
 * Enumerates known features, each carrying a fixed label string that getLabel returns; the label
 * can differ from the constant name, as VIP_PRIVATE_SALE maps to "VipPrivateSales".
 */
package com.raldeno.farfetchshop.utils.models.guards;

public enum FeatureType {
    ME_CREDIT ("MeCredit"),
    NEW_SIZE_GUIDES("NewSizeGuides"),
    VIP_PRIVATE_SALE("VipPrivateSales"),
    PRIVATE_SALE("PrivateSale");

    final String label;
    FeatureType(String label) {
        this.label = label;
    }


    public String getLabel() {
        return label;
    }
}
