/*
 * Lists checkout features, each bound to a fixed feature key string that getFeatureKey returns;
 * for example UNION_PAY gives "UnionPay".
 */
package com.raldeno.checkout.data.models.guards;

public enum CheckoutFeatureType {

    SECURE_FLAG("SecureFlag"),
    UNION_PAY("UnionPay"),
    UNION_PAY_TEST_ACCOUNT("UnionPayTestAccount");

    final String mFeatureKey;

    CheckoutFeatureType(String key) {
        this.mFeatureKey = key;
    }

    public String getFeatureKey() {
        return mFeatureKey;
    }
}
