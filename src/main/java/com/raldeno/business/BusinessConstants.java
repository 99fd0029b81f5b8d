/*
 * Shared constants: file-name pieces for contact data, a generic phone number, two contact type
 * codes, and the API mapping keys that name address fields. FFAddress compares schema mappings
 * against the nested Address keys and uses those keys to index its field and input maps.
 */
package com.raldeno.business;

public class BusinessConstants {
    public static final String CONTACTS = "contacts";
    public static final String JSON_SUFFIX = ".json";
    public static final String CONTACT_US_PREFIX = "contactus_";
    public static final String GENERIC_PHONE_NUMBER = "+44(0)2079460000";
    public static final int CONTACT_EMAIL_TYPE = 1;
    public static final int CONTACT_PHONE_TYPE = 2;

    /**
     * Each value must match the apiMapping string of an address line schema exactly. FFAddress
     * uses these values both to look up fields and to choose per-field behaviour such as
     * keyboards, descriptions and zip code handling.
     */
    public static class Address {

        public static final String API_MAPPING_ADDRESS_LINE_1 = "AddressLine1";
        public static final String API_MAPPING_ADDRESS_LINE_2 = "AddressLine2";
        public static final String API_MAPPING_ADDRESS_LINE_3 = "AddressLine3";
        public static final String API_MAPPING_LANDMARK = "Landmark";
        public static final String API_MAPPING_CITY = "City";
        public static final String API_MAPPING_STATE = "State";
        public static final String API_MAPPING_NEIGHBOURHOOD = "Neighbourhood";
        public static final String API_MAPPING_COUNTRY = "Country";
        public static final String API_MAPPING_FIRST_NAME = "FirstName";
        public static final String API_MAPPING_LAST_NAME = "LastName";
        public static final String API_MAPPING_NAME = "Name";
        public static final String API_MAPPING_PHONE = "Phone";
        public static final String API_MAPPING_VAT_NUMBER = "VatNumber";
        public static final String API_MAPPING_ZIP_CODE = "ZipCode";
        public static final String API_MAPPING_PCCC = "CustomsClearanceCode";
        public static final String API_MAPPING_CUSTOMER_ID = "IdentityDocument";
        public static final String API_MAPPING_ADDRESS = "Address";
        public static final String API_MAPPING_SHORT_ADDRESS = "ShortAddress";
        public static final String API_MAPPING_DDD = "DDD";
        public static final String TAG_ADDRESS_FORM = "AddressForm";
    }
}
