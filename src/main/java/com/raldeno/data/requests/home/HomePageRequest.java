/*
 * Holds nine content-request parameters as final fields, filled only through the nested Builder or
 * the public constructor that takes one. The Builder collects values through chained setters, and
 * build copies them into a new request. equals and hashCode both cover all nine fields, so two
 * requests built with the same values compare equal and hash alike. The class is Serializable, and
 * every field is a String or a primitive.
 */
package com.raldeno.data.requests.home;

import java.io.Serializable;
import java.util.Objects;

public class HomePageRequest implements Serializable {
    private final String spaceCode;
    private final String code;
    private final String environmentCode;
    private final String languageId;
    private final String benefitId;
    private final int genderId;
    private final String countryName;
    private final int contentZone;
    private final boolean useMock;

    /**
     * Each setter returns this so calls can chain. A field that is never set keeps its Java
     * default, which is null for the strings, 0 for the ints and false for useMock. build passes
     * these values through without any check.
     */
    public static class Builder extends SearchContentsBaseBuilder<Builder> {
        String spaceCode;
        String code;
        String environmentCode;
        int genderId;
        String countryName;
        int contentZone;
        boolean useMock;
        String languageId;
        String benefitId;

        /**
         * Each call creates a new request from the builder's current values. The builder can then
         * be changed and built again without altering requests already built.
         */
        public HomePageRequest build() {
            return new HomePageRequest(this);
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
     * Public, so a request can also be made with new HomePageRequest(builder). It copies the same
     * nine fields that build would.
     */
    public HomePageRequest(Builder builder) {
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
        // Hashes exactly the fields that equals compares, so equal requests always give equal
        // hashes. The ints and the boolean are boxed by Objects.hash.
        return Objects.hash(this.spaceCode, this.code, this.environmentCode, this.languageId,
                this.benefitId, this.countryName, this.contentZone, this.genderId, this.useMock);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        // Compares exact classes rather than using instanceof. An instance of a subclass therefore
        // never equals a HomePageRequest, and equals stays symmetric.
        Class t = o.getClass();
        if (HomePageRequest.class != t) {
            return false;
        }

        HomePageRequest homePageRequest = (HomePageRequest) o;
        // Objects.equals treats two null strings as equal, so two requests built with the same
        // unset fields match. The primitive fields are compared with ==.
        return Objects.equals(this.spaceCode, homePageRequest.spaceCode) &&
                Objects.equals(this.code, homePageRequest.code) &&
                Objects.equals(this.environmentCode, homePageRequest.environmentCode) &&
                Objects.equals(this.languageId, homePageRequest.languageId) &&
                Objects.equals(this.benefitId, homePageRequest.benefitId) &&
                Objects.equals(this.countryName, homePageRequest.countryName) &&
                this.contentZone == homePageRequest.contentZone &&
                this.genderId == homePageRequest.genderId &&
                this.useMock == homePageRequest.useMock;
    }

    public boolean isUseMock() {
        return useMock;
    }
}
