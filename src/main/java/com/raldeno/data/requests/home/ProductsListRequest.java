/*
 * Holds the same nine content-request parameters as the home-page request, set through a chained
 * Builder whose build copies them into final fields. The class is Serializable, and equals and
 * hashCode both use all nine fields. Its equals accepts any instance of this class or a subclass
 * with matching values.
 */
package com.raldeno.data.requests.home;

import java.io.Serializable;
import java.util.Objects;

public class ProductsListRequest implements Serializable {
    private final String spaceCode;
    private final String code;
    private final String environmentCode;
    private final int genderId;
    private final String languageId;
    private final int contentZone;
    private final String benefitId;
    private final String countryName;
    private final boolean useMock;

    /**
     * Setters return this for chaining. Fields never set stay null, 0 or false, and build passes
     * them through as they are.
     */
    public static class Builder extends SearchContentsBaseBuilder<Builder> {

        String spaceCode;
        String code;
        String environmentCode;
        int genderId;
        String languageId;
        String countryName;
        int contentZone;
        boolean useMock;
        String benefitId;

        /**
         * Returns a new request each time. Changing the builder afterwards leaves already built
         * requests unchanged, because every copied value is a String or a primitive.
         */
        public ProductsListRequest build() {
            return new ProductsListRequest(this);
        }

        public Builder benefitId(String benefitId) {
            this.benefitId = benefitId;
            return this;
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder contentZone(int contentZone) {
            this.contentZone = contentZone;
            return this;
        }

        public Builder countryName(String countryName) {
            this.countryName = countryName;
            return this;
        }

        public Builder environmentCode(String environmentCode) {
            this.environmentCode = environmentCode;
            return this;
        }

        public Builder genderId(int genderId) {
            this.genderId = genderId;
            return this;
        }

        public Builder languageId(String languageId) {
            this.languageId = languageId;
            return this;
        }

        public Builder spaceCode(String spaceCode) {
            this.spaceCode = spaceCode;
            return this;
        }

        public Builder useMock(boolean useMock) {
            this.useMock = useMock;
            return this;
        }

    }

    /**
     * Public, so code can also call new ProductsListRequest(builder) directly. It copies all nine
     * fields, just as build does.
     */
    public ProductsListRequest(Builder builder) {
        this.spaceCode = builder.spaceCode;
        this.code = builder.code;
        this.environmentCode = builder.environmentCode;
        this.genderId = builder.genderId;
        this.languageId = builder.languageId;
        this.contentZone = builder.contentZone;
        this.benefitId = builder.benefitId;
        this.countryName = builder.countryName;
        this.useMock = builder.useMock;
    }

    public String getBenefitId() {
        return benefitId;
    }

    public String getCode() {
        return code;
    }

    public int getContentZone() {
        return contentZone;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getEnvironmentCode() {
        return environmentCode;
    }

    public int getGenderId() {
        return genderId;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getSpaceCode() {
        return spaceCode;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, in the same order as the home-page request. That keeps
        // equal requests at equal hashes.
        return Objects.hash(this.spaceCode, this.code, this.environmentCode, this.languageId,
                this.benefitId, this.countryName, this.contentZone, this.genderId, this.useMock);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so no separate null check is needed. Unlike an exact class
        // comparison, it lets a subclass instance compare equal when its fields match.
        if (!(o instanceof ProductsListRequest)) return false;

        ProductsListRequest request = (ProductsListRequest) o;
        // Strings go through Objects.equals, so null matches null. The ints and the boolean are
        // compared with ==.
        return Objects.equals(this.spaceCode, request.spaceCode) &&
                Objects.equals(this.code, request.code) &&
                Objects.equals(this.environmentCode, request.environmentCode) &&
                Objects.equals(this.languageId, request.languageId) &&
                Objects.equals(this.benefitId, request.benefitId) &&
                Objects.equals(this.countryName, request.countryName) &&
                this.contentZone == request.contentZone &&
                this.genderId == request.genderId &&
                this.useMock == request.useMock;
    }

    public boolean isUseMock() {
        return useMock;
    }
}
