/*
 * Bundles the parameters for one recommendations request into public final fields, filled only
 * through the nested Builder: create a Builder with a strategy name and optionally a
 * recommendation type, chain setters, then call build, which copies every Builder field into a new
 * instance. Fields never set stay null, or 0 and false for the primitives.
 */
package com.raldeno.farfetchshop.models.recommendations;

/**
 * Parameters of a recommendations request
 */
public class Recommendations {
    public final String strategyName;
    public final int recommendationType;
    /**
     * Integer rather than int, so an unset product id stays null and is distinct from 0; the same
     * holds for howMany.
     */
    public final Integer productId;
    public final Integer howMany;       //Maximum number of products
    public final String userID;
    public final String countryCode;
    public final String gender;
    public final String productsToExclude;
    public final String productsRecentlyViewed;
    public final String userType;

    public final String userIdentifier;
    public final boolean isUserID;

    /**
     * Package-private, so code outside this package gets instances only from Builder.build. It
     * copies the builder's field values, so a builder can be changed and built again, giving an
     * independent instance each time.
     */
    Recommendations(Builder builder) {
        this.strategyName = builder.strategyName;
        this.recommendationType = builder.recommendationType;
        this.productId = builder.productId;
        this.howMany = builder.howMany;
        this.userID = builder.userID;
        this.countryCode = builder.countryCode;
        this.gender = builder.gender;
        this.productsToExclude = builder.productsToExclude;
        this.productsRecentlyViewed = builder.productsRecentlyViewed;
        this.userType = builder.userType;
        this.userIdentifier = builder.userIdentifier;
        this.isUserID = builder.isUserID;
    }

    public static class Builder {
        /**
         * Final and required by both constructors, so every built request carries the strategy
         * name given at creation; no setter exists for it.
         */
        final String strategyName;
        int recommendationType;
        Integer productId;
        Integer howMany;
        String userID;
        String countryCode;
        String gender;
        String productsToExclude;
        String productsRecentlyViewed;
        String userType;

        String userIdentifier;
        boolean isUserID;

        public Builder(String strategyName, int recommendationType) {
            this.strategyName = strategyName;
            this.recommendationType = recommendationType;
        }

        /**
         * Leaves recommendationType at 0 until setRecommendationType is called.
         */
        public Builder(String strategyName) {
            this.strategyName = strategyName;
        }

        public Recommendations build() {
            return new Recommendations(this);
        }

        /**
         * Each setter stores its argument and returns this so calls can be chained; none validates
         * its input or rejects null.
         */
        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setHowMany(Integer howMany) {
            this.howMany = howMany;
            return this;
        }

        public Builder setIsUserID(boolean isUserID) {
            this.isUserID = isUserID;
            return this;
        }

        public Builder setProductId(Integer productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductsRecentlyViewed(String productsRecentlyViewed) {
            this.productsRecentlyViewed = productsRecentlyViewed;
            return this;
        }

        public Builder setProductsToExclude(String productsToExclude) {
            this.productsToExclude = productsToExclude;
            return this;
        }

        public Builder setRecommendationType(int recommendationType) {
            this.recommendationType = recommendationType;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public Builder setUserIdentifier(String userIdentifier) {
            this.userIdentifier = userIdentifier;
            return this;
        }

        public Builder setUserType(String userType) {
            this.userType = userType;
            return this;
        }
    }
}
