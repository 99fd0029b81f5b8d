// Stand-in for the Engage SDK (com.google.android.engage), not the vendor's code.
package com.google.android.engage.common.datamodel;

public final class Price {
    private final String currentPrice;
    private final String originalPrice;

    private Price(Builder builder) {
        this.currentPrice = builder.currentPrice;
        this.originalPrice = builder.originalPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public static final class Builder {
        private String currentPrice;
        private String originalPrice;

        public Builder setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
            return this;
        }

        public Builder setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Price build() {
            return new Price(this);
        }
    }
}
