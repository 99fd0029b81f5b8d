/*
 * Models a delivery method read from JSON by Gson: a free-text description plus a type whose JSON
 * strings map to enum constants through the SerializedName annotations.
 */
package com.raldeno.sdk.models.delivery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryMethodDTO implements Serializable {

    @Expose
    @SerializedName("description")
    private String mDescription;

    @Expose
    @SerializedName("type")
    private DeliveryMethodDTOType mType;

    public String getDescription() {
        return mDescription;
    }

    public DeliveryMethodDTOType getType() {
        return mType;
    }

    /**
     * Gson matches constants by their SerializedName value, so "SameDay" becomes SAMEDAY. A string
     * that matches none of them comes back as null from Gson's enum adapter.
     */
    public enum DeliveryMethodDTOType implements Serializable {
        @SerializedName("None")
        NONE("None"),
        @SerializedName("ClickAndCollect")
        CLICK_AND_COLLECT("ClickAndCollect"),
        @SerializedName("Express")
        EXPRESS("Express"),
        @SerializedName("NinetyMinutes")
        NINETYMINUTES("NinetyMinutes"),
        @SerializedName("SameDay")
        SAMEDAY("SameDay"),
        @SerializedName("Standard")
        STANDARD("Standard");

        private String name;

        DeliveryMethodDTOType(String name) {
            this.name = name;
        }

        /**
         * Returns the wire string rather than the constant name, so CLICK_AND_COLLECT prints as
         * "ClickAndCollect".
         */
        @Override
        public String toString() {
            return name;
        }
    }

}
