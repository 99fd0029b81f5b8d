/*
 * Carries an error code and an optional message, and can travel in a Bundle either as Serializable
 * or as Parcelable.
 */
package com.raldeno.checkout.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class CheckoutError implements Serializable, Parcelable {

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor. newArray only
     * allocates the typed array.
     */
    public static final Parcelable.Creator<CheckoutError> CREATOR = new Parcelable.Creator() {
        @Override
        public CheckoutError createFromParcel(Parcel in) {
            return new CheckoutError(in);
        }

        @Override
        public CheckoutError[] newArray(int size) {
            return new CheckoutError[size];
        }
    };

    private final int mCode;
    private final String mMessage;

    public CheckoutError(int code, @Nullable String message) {
        mCode = code;
        mMessage = message;
    }

    /**
     * Reads in the same order that writeToParcel writes: the int code first, then the message
     * string. Changing one side without the other mixes up the fields.
     */
    public CheckoutError(Parcel in) {
        mCode = in.readInt();
        mMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCode);
        dest.writeString(mMessage);
    }

}
