/*
 * Carries nine content-request parameters in final fields, set through the nested Builder. Unlike
 * the home-page and product-list requests, it declares no equals or hashCode, so two instances are
 * equal only when they are the same object. It is also not Serializable.
 */
package com.raldeno.data.requests.home;

public class TermsConditionsRequest {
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
     * Setters return this so calls can chain. Fields never set keep null, 0 or false.
     */
    public static class Builder extends SearchContentsBaseBuilder<Builder> {
        String spaceCode;
        String code;
        String environmentCode;
        int genderId;
        String countryName;
        int contentZone;
        String languageId;
        String benefitId;
        boolean useMock;

        /**
         * The usual way to create a request from outside the package, because the constructor is
         * protected. Each call returns a new instance holding the builder's current values.
         */
        public TermsConditionsRequest build() {
            return new TermsConditionsRequest(this);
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
     * Protected, so only this package and subclasses can call it directly; other code goes through
     * Builder.build. It copies all nine builder fields without checks.
     */
    protected TermsConditionsRequest(Builder builder) {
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

    public boolean isUseMock() {
        return useMock;
    }
}
