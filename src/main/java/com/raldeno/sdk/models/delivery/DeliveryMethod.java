/*
 * A delivery option read from JSON: a text description plus a Type enum.
 */
package com.raldeno.sdk.models.delivery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryMethod implements Serializable {

    @Expose
    @SerializedName("description")
    private String mDescription;
    @Expose
    @SerializedName("type")
    private Type mType;

    public String getDescription() {
        return mDescription;
    }

    public Type getType() {
        return mType;
    }

    public enum Type implements Serializable {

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

        Type(String name) {
            this.name = name;
        }

        /**
         * Returns the stored wire text instead of the constant name. For example,
         * CLICK_AND_COLLECT prints as "ClickAndCollect", while name() still returns
         * "CLICK_AND_COLLECT".
         */
        @Override
        public String toString() {
            return name;
        }

    }

}
