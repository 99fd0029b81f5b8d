/*
 * Merchant record read from JSON by Gson, with protected fields that subclasses can reach. Most
 * getters return the stored value as is. getGenderList parses the comma-separated genders text
 * into Merchant.Gender values, and getVisible turns the integer visible flag into a boolean. The
 * id starts at -1 and callers can change it through setId.
 */
package com.raldeno.sdk.models.merchants;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.common.Image;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Merchant implements Serializable {

    public enum MerchantType {

        @SerializedName("Boutique")
        BOUTIQUE,
        @SerializedName("Kiosk")
        KIOSK

    }

    public enum Gender {

        @SerializedName("Women")
        WOMEN,
        @SerializedName("Men")
        MEN,
        @SerializedName("Kids")
        KIDS

    }

    @SerializedName("address")
    @Expose
    protected FlatAddressViewModel mAddress;

    @SerializedName("code")
    @Expose
    protected String mCode;

    @SerializedName("description")
    @Expose
    protected String mDescription;

    /**
     * Kept as the raw text sent under "genders", not as Gender values. getGender returns it
     * unchanged and getGenderList parses it.
     */
    @SerializedName("genders")
    @Expose
    protected String mGender;

    /**
     * Defaults to -1 when the JSON has no "id"; setId can overwrite it.
     */
    @SerializedName("id")
    @Expose
    @JSONRequired
    protected int mId = -1;

    @SerializedName("images")
    @Expose
    protected List<Image> mImages;

    @SerializedName("isOwnedByTenant")
    @Expose
    protected boolean mIsOwnedByTenant;

    @SerializedName("name")
    @Expose
    protected String mName;

    @SerializedName("type")
    @Expose
    protected MerchantType mType;

    @SerializedName("visible")
    @Expose
    protected int mVisible;

    public FlatAddressViewModel getAddress() {
        return mAddress;
    }

    public String getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Gets the Genders of the Merchant.
     *
     * @return String
     */
    public String getGender() {
        return mGender;
    }

    /**
     * Splits the text on the exact separator ", " and matches each piece against the enum names,
     * ignoring case, so "Women, Kids" gives [WOMEN, KIDS]. A piece that matches no constant, such
     * as "Women,Kids" written without the space, is skipped, and a repeated piece is added again.
     * Null text gives an empty list, and each call builds a new list.
     */
    public List<Gender> getGenderList() {

        if (mGender == null) {
            return new ArrayList<>();
        }
        String[] gendersString = mGender.split(", ");

        List<Gender> gendersList = new ArrayList<>();

        for (String genderString : gendersString) {

            if (genderString.equalsIgnoreCase(Gender.WOMEN.name())) {
                gendersList.add(Gender.WOMEN);
            } else if (genderString.equalsIgnoreCase(Gender.MEN.name())) {
                gendersList.add(Gender.MEN);
            } else if (genderString.equalsIgnoreCase(Gender.KIDS.name())) {
                gendersList.add(Gender.KIDS);
            }

        }

        return gendersList;

    }

    public int getId() {
        return mId;
    }

    /**
     * Gets the Images of the Merchant.
     *
     * @return List<Image>
     */
    public List<Image> getImages() {
        return mImages;
    }

    public String getName() {
        return mName;
    }

    public MerchantType getType() {
        return mType;
    }

    /**
     * Status that specifies whether the Merchant can be displayed.
     *
     * @return boolean
     */
    public boolean getVisible() {
        // Any non-zero value counts as visible: 1 and 2 both give true, and only 0 gives false.
        return mVisible != 0;
    }

    /**
     * Specifies whether a Merchant is owned by the tenant.
     *
     * @return boolean
     */
    public boolean isOwnedByTenant() {
        return mIsOwnedByTenant;
    }

    public void setId(int id) {
        mId = id;
    }

}
