/*
 * Holds an integer error code and a message, and can be passed between Android components either
 * as a Parcelable through a Parcel or through Java serialization.
 */
package com.raldeno.checkout.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CheckoutError implements Parcelable, Serializable {
    private int code;
    private String message;

    public CheckoutError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, code and then message;
     * changing one order without the other misreads the parcel.
     */
    protected CheckoutError(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    public static final Creator<CheckoutError> CREATOR = new Creator<CheckoutError>() {
        @Override
        public CheckoutError createFromParcel(Parcel in) {
            return new CheckoutError(in);
        }

        @Override
        public CheckoutError[] newArray(int size) {
            return new CheckoutError[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
