/*
 * Describes one address form line: its API mapping key, line type, length bounds, mandatory flag
 * and optional validation regex. FFAddressField reads these values to validate typed input.
 */
package com.raldeno.business.models.address;

import com.google.gson.annotations.SerializedName;

public class FFAddressLineSchema {

    private String mApiMapping;

    private Type mLineType;

    private int mMinLength;

    /**
     * Defaults to 0 if never set, and with max 0 FFAddressField.isInputValid rejects every
     * non-empty input.
     */
    private int mMaxLength;

    private boolean mMandatory;

    private String mRegex;

    /**
     * The Gson names such as "FreeText" differ from the names setLineType accepts, which are the
     * upper-case constant names.
     */
    public enum Type {
        @SerializedName("FreeText")
        FREE_TEXT,
        @SerializedName("ValuesSet")
        VALUES_SET,
        @SerializedName("Number")
        NUMBER,
        @SerializedName("PhoneNumber")
        PHONE_NUMBER,
        @SerializedName("SearchableZipCode")
        SEARCHABLE_ZIP_CODE
    }

    /**
     * Accepts only exact constant names: "FREE_TEXT" maps, but "FreeText" or "free_text" throws
     * IllegalArgumentException, and a null string throws NullPointerException from the switch.
     */
    private Type mapLineType(String type) {
        switch (type) {
            case "NUMBER":
                return Type.NUMBER;
            case "FREE_TEXT":
                return Type.FREE_TEXT;
            case "VALUES_SET":
                return Type.VALUES_SET;
            case "PHONE_NUMBER":
                return Type.PHONE_NUMBER;
            case "SEARCHABLE_ZIP_CODE":
                return Type.SEARCHABLE_ZIP_CODE;
            default:
                throw new IllegalArgumentException("Invalid lineType: " + type);
        }
    }

    public String getApiMapping() {
        return mApiMapping;
    }

    public Type getLineType() {
        return mLineType;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public int getMinLength() {
        return mMinLength;
    }

    public String getRegex() {
        return mRegex;
    }

    public boolean isMandatory() {
        return mMandatory;
    }

    public void setApiMapping(String apiMapping) {
        this.mApiMapping = apiMapping;
    }

    public void setLineType(String lineType) {
        this.mLineType = mapLineType(lineType);
    }

    public void setMandatory(boolean mandatory) {
        this.mMandatory = mandatory;
    }

    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
    }

    public void setMinLength(int minLength) {
        this.mMinLength = minLength;
    }

    public void setRegex(String regex) {
        this.mRegex = regex;
    }
}
