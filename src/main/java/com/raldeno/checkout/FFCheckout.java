/*
 * Carries everything a checkout session needs (user, bag, locale, tax and duties settings, API
 * client configs and a session-validation callback) from the caller into the checkout screens.
 * Callers fill a Builder from newBuilder() through its chained setters, and build() constructs the
 * object and runs validate(), which throws before an invalid instance is returned. The object is
 * Parcelable so it can travel as an Intent extra under CHECKOUT_DATA, where BaseCheckoutActivity
 * reads it back in onCreate and hands each field to the API clients and data holders.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order and
 * with the same encodings.
 */
package com.raldeno.checkout;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.checkout.models.ApiConfigs;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting;

import java.io.Serializable;

public class FFCheckout implements Parcelable {

    /**
     * Intent extra key under which BaseCheckoutActivity.onCreate looks up the parcelled instance,
     * so the sender and receiver must both use this constant.
     */
    public static final String CHECKOUT_DATA = "CHECKOUT_DATA";
    /**
     * Unparcelling goes through the Parcel constructor, which does not call validate(), so an
     * unparcelled object is not re-checked and holds whatever was written.
     */
    public static final Parcelable.Creator<FFCheckout> CREATOR = new Parcelable.Creator<FFCheckout>() {
        @Override
        public FFCheckout createFromParcel(Parcel in) {
            return new FFCheckout(in);
        }

        @Override
        public FFCheckout[] newArray(int size) {
            return new FFCheckout[size];
        }
    };
    /**
     * All fields are public and mutable, and values changed after build() are not passed through
     * validate() again.
     */
    public int userId;
    public String bagId;
    public int countryId;
    public String advertisingId;
    public String countryCode;
    public String countryName;
    public String currencyCode;
    public String currencyCulture;
    public String appLanguage;
    public TaxDutiesSetting taxDutiesSetting;
    public TaxDutiesSetting.DutiesMode dutiesMode;
    public boolean is90MDCountry;
    public String weChatKey;
    public ApiConfigs paymentsApiConfig;
    public ApiConfigs ecommerceApiConfig;
    public ApiConfigs contentApiConfig;
    public boolean enableDebugBehaviour;
    /**
     * Written to the Parcel with writeSerializable, so the callback and any state it captures must
     * be serializable or writing the parcel fails.
     */
    public CheckoutSessionValidationCallback checkoutSessionValidationCallback;
    /**
     * Stays -1 when the Builder's setter is never called; BaseCheckoutActivity passes it to
     * CheckoutManager.setTrackerIdentifier unchanged.
     */
    public int trackerBroadcastId;

    private FFCheckout() {
        is90MDCountry = false;
        enableDebugBehaviour = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; for example ecommerceApiConfig
     * comes before paymentsApiConfig and contentApiConfig is last on both sides, so reordering one
     * side alone shifts every later value into the wrong field.
     */
    protected FFCheckout(Parcel in) {

        is90MDCountry = false;
        enableDebugBehaviour = false;

        userId = in.readInt();
        bagId = in.readString();
        countryId = in.readInt();
        advertisingId = in.readString();
        countryCode = in.readString();
        countryName = in.readString();
        currencyCode = in.readString();
        currencyCulture = in.readString();
        appLanguage = in.readString();
        taxDutiesSetting = (TaxDutiesSetting) in.readSerializable();
        int tmpDutiesMode = in.readInt();
        // -1 marks a null mode; any other number indexes values(), so a stored 2 becomes the third
        // declared constant. Ordinals follow declaration order, so reordering DutiesMode changes
        // what a stored number maps to.
        dutiesMode = tmpDutiesMode == -1 ? null : TaxDutiesSetting.DutiesMode.values()[tmpDutiesMode];
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        is90MDCountry = in.readByte() != 0;
        weChatKey = in.readString();
        ecommerceApiConfig = (ApiConfigs) in.readSerializable();
        paymentsApiConfig = (ApiConfigs) in.readSerializable();
        enableDebugBehaviour = in.readByte() != 0;
        checkoutSessionValidationCallback = (CheckoutSessionValidationCallback) in.readSerializable();
        trackerBroadcastId = in.readInt();
        contentApiConfig = (ApiConfigs) in.readSerializable();
    }

    /**
     * Copies every builder field into this instance, so setter calls made on the builder
     * afterwards do not change an object already built.
     */
    private FFCheckout(Builder builder) {
        is90MDCountry = false;
        enableDebugBehaviour = false;

        userId = builder.userId;
        bagId = builder.bagId;
        countryId = builder.countryId;
        advertisingId = builder.advertisingId;
        countryCode = builder.countryCode;
        countryName = builder.countryName;
        currencyCode = builder.currencyCode;
        currencyCulture = builder.currencyCulture;
        appLanguage = builder.appLanguage;
        taxDutiesSetting = builder.taxDutiesSetting;
        dutiesMode = builder.dutiesMode;
        is90MDCountry = builder.is90MDCountry;
        weChatKey = builder.weChatKey;
        paymentsApiConfig = builder.paymentsApiConfig;
        enableDebugBehaviour = builder.enableDebugBehaviour;
        checkoutSessionValidationCallback = builder.checkoutSessionValidationCallback;
        trackerBroadcastId = builder.trackerBroadcastId;
        ecommerceApiConfig = builder.ecommerceApiConfig;
        contentApiConfig = builder.contentApiConfig;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(bagId);
        dest.writeInt(countryId);
        dest.writeString(advertisingId);
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(currencyCode);
        dest.writeString(currencyCulture);
        dest.writeString(appLanguage);
        dest.writeSerializable(taxDutiesSetting);
        // A null mode is written as -1 so the reader can tell it apart from ordinal 0.
        dest.writeInt(dutiesMode == null ? -1 : dutiesMode.ordinal());
        dest.writeByte(is90MDCountry ? (byte) 1 : (byte) 0);
        dest.writeString(weChatKey);
        dest.writeSerializable(ecommerceApiConfig);
        dest.writeSerializable(paymentsApiConfig);
        dest.writeByte(enableDebugBehaviour ? (byte) 1 : (byte) 0);
        dest.writeSerializable(checkoutSessionValidationCallback);
        dest.writeInt(trackerBroadcastId);
        dest.writeSerializable(contentApiConfig);
    }

    /**
     * Checks run in sequence and the first failure throws, so one build reports only one problem.
     * A missing or signed-out FFAuthentication gives IllegalStateException; bad fields give
     * IllegalArgumentException. advertisingId, weChatKey, the three ApiConfigs, the two booleans
     * and trackerBroadcastId are not checked here.
     */
    private FFCheckout validate() {
        if (!FFAuthentication.isInit() || !FFAuthentication.getInstance().isSignIn()) {
            throw new IllegalStateException(
                    "You must initialize FFAuthentication and the user must be signed in before entering Checkout.");
        }

        // 0 counts as valid; only negative ids are rejected.
        if (userId < 0) {
            throw new IllegalArgumentException("You need to pass a valid User id to start Checkout.");
        }

        // This and the following reference checks reject only null; any non-null string passes
        // whatever its content.
        if (bagId == null) {
            throw new IllegalArgumentException("You need to pass a valid Bag id to start Checkout.");
        }

        // Only the exact value -1 is treated as missing; 0 and other values pass.
        if (countryId == -1) {
            throw new IllegalArgumentException("You need to pass a valid country id to start Checkout.");
        }

        if (countryCode == null) {
            throw new IllegalArgumentException("You need to pass a valid country code to start Checkout.");
        }

        if (countryName == null) {
            throw new IllegalArgumentException("You need to pass a valid country name to start Checkout.");
        }

        if (currencyCode == null) {
            throw new IllegalArgumentException("You need to pass a valid currency code to start Checkout.");
        }

        if (currencyCulture == null) {
            throw new IllegalArgumentException("You need to pass a valid currency culture to start Checkout.");
        }

        if (appLanguage == null) {
            throw new IllegalArgumentException("You need to pass a valid language to start Checkout.");
        }

        if (taxDutiesSetting == null) {
            throw new IllegalArgumentException("You need to pass a valid TaxDutiesSetting to start Checkout.");
        }

        if (dutiesMode == null) {
            throw new IllegalArgumentException("You need to pass a valid DutiesMode to start Checkout.");
        }

        if (checkoutSessionValidationCallback == null) {
            throw new IllegalArgumentException("You need to pass a checkout session validation callback to start Checkout.");
        }

        return this;
    }

    /**
     * Each chained setter stores its argument and returns the same builder, and nothing is checked
     * until build().
     */
    public static final class Builder {
        private int userId;
        private String bagId;
        private int countryId;
        private String advertisingId;
        private String countryCode;
        private String countryName;
        private String currencyCode;
        private String currencyCulture;
        private String appLanguage;
        private TaxDutiesSetting taxDutiesSetting;
        private TaxDutiesSetting.DutiesMode dutiesMode;
        private boolean is90MDCountry;
        private String weChatKey;
        private ApiConfigs paymentsApiConfig;
        private ApiConfigs ecommerceApiConfig;
        private ApiConfigs contentApiConfig;
        private boolean enableDebugBehaviour;
        private CheckoutSessionValidationCallback checkoutSessionValidationCallback;
        /**
         * Starts at -1 while the other ints start at 0, the booleans at false and the references
         * at null.
         */
        private int trackerBroadcastId = -1;

        private Builder() {
        }

        /**
         * The callback must be Serializable, because FFCheckout writes it into the Parcel
         * alongside the other fields.
         */
        public Builder withOnSessionValidation(CheckoutSessionValidationCallback checkoutSessionValidationCallback) {
            this.checkoutSessionValidationCallback = checkoutSessionValidationCallback;
            return this;
        }

        public Builder withUserId(int userId) {
            this.userId = userId;
            return this;
        }

        public Builder withBagId(String bagId) {
            this.bagId = bagId;
            return this;
        }

        public Builder withCountryId(int countryId) {
            this.countryId = countryId;
            return this;
        }

        public Builder withAdvertisingId(String advertisingId) {
            this.advertisingId = advertisingId;
            return this;
        }

        public Builder withCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder withCountryName(String countryName) {
            this.countryName = countryName;
            return this;
        }

        public Builder withCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        public Builder withCurrencyCulture(String currencyCulture) {
            this.currencyCulture = currencyCulture;
            return this;
        }

        public Builder withAppLanguage(String appLanguage) {
            this.appLanguage = appLanguage;
            return this;
        }

        public Builder withTaxDutiesSetting(TaxDutiesSetting taxDutiesSetting) {
            this.taxDutiesSetting = taxDutiesSetting;
            return this;
        }

        public Builder withDutiesMode(TaxDutiesSetting.DutiesMode dutiesMode) {
            this.dutiesMode = dutiesMode;
            return this;
        }

        public Builder withIs90MDCountry(boolean is90MDCountry) {
            this.is90MDCountry = is90MDCountry;
            return this;
        }

        public Builder withWeChatKey(String weChatKey) {
            this.weChatKey = weChatKey;
            return this;
        }

        public Builder withPaymentsApiConfig(ApiConfigs paymentsApiConfig) {
            this.paymentsApiConfig = paymentsApiConfig;
            return this;
        }

        public Builder withEcommerceApiConfig(ApiConfigs ecommerceApiConfig) {
            this.ecommerceApiConfig = ecommerceApiConfig;
            return this;
        }

        public Builder withContentApiConfig(ApiConfigs contentApiConfig) {
            this.contentApiConfig = contentApiConfig;
            return this;
        }

        public Builder withEnableDebugBehaviour(boolean enableDebugBehaviour) {
            this.enableDebugBehaviour = enableDebugBehaviour;
            return this;
        }

        public Builder withTrackerBroadcastId(int trackerBroadcastId) {
            this.trackerBroadcastId = trackerBroadcastId;
            return this;
        }

        /**
         * Constructs and then validates, so this returns a checked instance or throws; the same
         * builder can be corrected and build() called again.
         */
        public FFCheckout build() {
            return new FFCheckout(this).validate();
        }
    }

    /**
     * Extends Serializable so implementations can be written into the Parcel through
     * writeSerializable.
     */
    public interface CheckoutSessionValidationCallback extends Serializable {
        void validateSession(Fragment target, int clickedAddButtonId);
    }
}
