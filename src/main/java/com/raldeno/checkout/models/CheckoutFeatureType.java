/*
 * Lists checkout features, each mapped to the key that CheckoutFeaturesManager compares
 * case-insensitively with a guard's featureKey.
 */
package com.raldeno.checkout.models;

public enum CheckoutFeatureType {

    SECURE_FLAG( "SecureFlag" ),
    UNION_PAY( "UnionPay" ),
    UNION_PAY_TEST_ACCOUNT( "UnionPayTestAccount" ),;

    final String mFeatureKey;

    CheckoutFeatureType( String mFeatureKey ) {
        this.mFeatureKey = mFeatureKey;
    }

    public String getFeatureKey() {
        return mFeatureKey;
    }

}
