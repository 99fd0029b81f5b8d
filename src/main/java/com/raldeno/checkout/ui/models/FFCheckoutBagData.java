/*
 * Bundles what the checkout flow needs at start into one Parcelable object: user, bag, country,
 * currency, language, duties settings, API configs, a session callback and anonymous-merchant
 * settings. Instances are made through Builder, whose build copies each field and then validates
 * the required ones. They can also be rebuilt from a Parcel, which must read fields in exactly the
 * order writeToParcel writes them. Several fields travel as Serializable inside the Parcel, and
 * the duties mode travels as its enum ordinal.
 */
package com.raldeno.checkout.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.checkout.data.models.anonymous.AnonymousHiddenMerchantNameCheckoutCodeGuard;
import com.raldeno.checkout.models.ApiConfigs;
import com.raldeno.contentapi.api.interfaces.SearchContentAPI;
import com.raldeno.sdk.models.akamai.Akamai;
import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO;

import java.io.Serializable;

public class FFCheckoutBagData implements Parcelable {

    public static final String CHECKOUT_DATA = "CHECKOUT_DATA";
    /**
     * Used by Android to rebuild instances from a Parcel. newArray only allocates the typed array.
     */
    public static final Creator<FFCheckoutBagData> CREATOR = new Creator<FFCheckoutBagData>() {
        @Override
        public FFCheckoutBagData createFromParcel(Parcel in) {
            return new FFCheckoutBagData(in);
        }

        @Override
        public FFCheckoutBagData[] newArray(int size) {
            return new FFCheckoutBagData[size];
        }
    };
    public static final String REMOTE_TOGGLES_VALUES = "REMOTE_TOGGLES_VALUES";
    public static final String REMOTE_TOGGLES_OPTIONS = "REMOTE_TOGGLES_OPTIONS";

    /**
     * The order of these declarations does not drive serialization. The Parcel order is fixed by
     * writeToParcel and the Parcel constructor.
     */
    public long userId;
    public String userEmail;
    public String bagId;
    public int countryId;
    public String advertisingId;
    public String countryCode;
    public String countryName;
    public String currencyCode;
    public String currencyCulture;
    public String appLanguage;
    public TaxDutiesSettingDTO taxDutiesSetting;
    /**
     * Kept as its own field beside taxDutiesSetting, and parceled by ordinal rather than as a
     * Serializable.
     */
    public TaxDutiesSettingDTO.DutiesMode dutiesMode;
    public String weChatKey;
    public ApiConfigs ecommerceApiConfig;
    public ApiConfigs paymentsApiConfig;
    /**
     * Must be Serializable because it is written into the Parcel with writeSerializable. An
     * implementation that holds non-serializable state fails when this object is parceled.
     */
    public CheckoutSessionValidationCallback checkoutSessionValidationCallback;
    public ApiConfigs contentApiConfig;
    public SearchContentAPI.Environment previewValue;
    public Akamai akamaiHelper;
    public String userBenefits;
    public String userAgent;
    public String anonymousBrandIds;
    public String anonymousMerchantIds;
    public AnonymousHiddenMerchantNameCheckoutCodeGuard anonymousHiddenMerchantNamesCheckoutCodeGuard;
    public boolean isSandbox;

    /**
     * Each read mirrors one write in writeToParcel at the same position. Adding a field means
     * inserting a read and a write at matching spots; otherwise every later field is read from the
     * wrong bytes.
     */
    public FFCheckoutBagData(Parcel in) {
        userId = in.readLong();
        userEmail = in.readString();
        bagId = in.readString();
        countryId = in.readInt();
        advertisingId = in.readString();
        countryCode = in.readString();
        countryName = in.readString();
        currencyCode = in.readString();
        currencyCulture = in.readString();
        appLanguage = in.readString();
        // Serializable fields are deserialised and cast back to their declared types, and a value
        // of another type throws ClassCastException here.
        taxDutiesSetting = (TaxDutiesSettingDTO) in.readSerializable();
        // Decodes the duties mode from its ordinal, with -1 standing for null. For example, a
        // stored 1 maps to the second DutiesMode constant. Because the ordinal is stored,
        // reordering the enum constants changes which mode a parceled value comes back as.
        int tmpDutiesMode = in.readInt();
        dutiesMode = tmpDutiesMode == -1 ? null : TaxDutiesSettingDTO.DutiesMode.values()[tmpDutiesMode];
        weChatKey = in.readString();
        ecommerceApiConfig = (ApiConfigs) in.readSerializable();
        paymentsApiConfig = (ApiConfigs) in.readSerializable();
        // The callback comes back as a newly deserialised object, not the instance that was
        // originally set on the builder.
        checkoutSessionValidationCallback = (CheckoutSessionValidationCallback) in.readSerializable();
        contentApiConfig = (ApiConfigs) in.readSerializable();
        previewValue = (SearchContentAPI.Environment) in.readSerializable();
        akamaiHelper = (Akamai) in.readSerializable();
        // userBenefits and userAgent are Strings, but they are read back as Serializable, matching
        // how writeToParcel writes them.
        userBenefits = (String) in.readSerializable();
        userAgent= (String) in.readSerializable();
        anonymousBrandIds = in.readString();
        anonymousMerchantIds = in.readString();
        // Uses this class's own class loader so that the nested Parcelable's creator can be found
        // when unparceling.
        anonymousHiddenMerchantNamesCheckoutCodeGuard = in.readParcelable(AnonymousHiddenMerchantNameCheckoutCodeGuard.class.getClassLoader());
        // The boolean travels as one byte: 1 for true, 0 for false.
        isSandbox = in.readByte() != 0;
    }

    /**
     * Empty constructor used by Builder.build, which fills the public fields directly.
     */
    public FFCheckoutBagData() {

    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. Each line pairs with the read at the same position in
        // the Parcel constructor.
        dest.writeLong(userId);
        dest.writeString(userEmail);
        dest.writeString(bagId);
        dest.writeInt(countryId);
        dest.writeString(advertisingId);
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(currencyCode);
        dest.writeString(currencyCulture);
        dest.writeString(appLanguage);
        dest.writeSerializable(taxDutiesSetting);
        // Writes a null duties mode as -1 and any other mode as its ordinal, as the Parcel
        // constructor expects.
        dest.writeInt(dutiesMode == null ? -1 : dutiesMode.ordinal());
        dest.writeString(weChatKey);
        dest.writeSerializable(ecommerceApiConfig);
        dest.writeSerializable(paymentsApiConfig);
        dest.writeSerializable(checkoutSessionValidationCallback);
        dest.writeSerializable(contentApiConfig);
        dest.writeSerializable(previewValue);
        dest.writeSerializable(akamaiHelper);
        dest.writeSerializable(userBenefits);
        dest.writeSerializable(userAgent);
        dest.writeString(anonymousBrandIds);
        dest.writeString(anonymousMerchantIds);
        // The flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, passed on to the nested object's
        // writeToParcel. A null guard is written as null and read back as null.
        dest.writeParcelable(anonymousHiddenMerchantNamesCheckoutCodeGuard, 1);
        dest.writeByte((byte) (isSandbox ? 1 : 0));
    }

    /**
     * Callback carried inside the checkout data so that checkout can ask the host to validate the
     * session from a Fragment with a request code. It extends Serializable so that it can be
     * written into the Parcel.
     */
    public interface CheckoutSessionValidationCallback extends Serializable {
        void validateSession(Fragment context, int requestCode);
    }

    /**
     * Fluent builder: each with-method sets one field and returns the same builder, and build
     * produces the data object. Fields left unset keep Java defaults (0, false or null), which
     * build then checks.
     */
    public static final class Builder {
        public long userId;
        public String userEmail;
        public String bagId;
        public int countryId;
        public String countryCode;
        public String countryName;
        public String currencyCode;
        public String currencyCulture;
        public String appLanguage;
        public String advertisingId;
        public TaxDutiesSettingDTO taxDutiesSetting;
        public TaxDutiesSettingDTO.DutiesMode dutiesMode;
        public String weChatKey;
        public ApiConfigs ecommerceApiConfig;
        public ApiConfigs paymentsApiConfig;
        public CheckoutSessionValidationCallback checkoutSessionValidationCallback;
        public ApiConfigs contentApiConfig;
        public SearchContentAPI.Environment previewValue;
        public Akamai akamaiHelper;
        public String userBenefits;
        public String userAgent;
        public String anonymousBrandIds;
        public String anonymousMerchantIds;
        public AnonymousHiddenMerchantNameCheckoutCodeGuard anonymousHiddenMerchantNamesCheckoutCodeGuard;
        public boolean isSandbox;

        public Builder withUserId(long val) {
            userId = val;
            return this;
        }

        public Builder withUserEmail(String val) {
            userEmail = val;
            return this;
        }

        public Builder withBagId(String val) {
            bagId = val;
            return this;
        }

        public Builder withCountryId(int val) {
            countryId = val;
            return this;
        }

        public Builder withAdvertisingId(String val) {
            advertisingId = val;
            return this;
        }

        public Builder withCountryCode(String val) {
            countryCode = val;
            return this;
        }

        public Builder withCountryName(String val) {
            countryName = val;
            return this;
        }

        public Builder withCurrencyCode(String val) {
            currencyCode = val;
            return this;
        }

        public Builder withCurrencyCulture(String val) {
            currencyCulture = val;
            return this;
        }

        public Builder withAppLanguage(String val) {
            appLanguage = val;
            return this;
        }

        public Builder withTaxDutiesSetting(TaxDutiesSettingDTO val) {
            taxDutiesSetting = val;
            return this;
        }

        public Builder withDutiesMode(TaxDutiesSettingDTO.DutiesMode val) {
            dutiesMode = val;
            return this;
        }

        public Builder withWeChatKey(String val) {
            weChatKey = val;
            return this;
        }

        public Builder withEcommerceApiConfig(ApiConfigs val) {
            ecommerceApiConfig = val;
            return this;
        }

        public Builder withPaymentsApiConfig(ApiConfigs val) {
            paymentsApiConfig = val;
            return this;
        }

        /**
         * Sets checkoutSessionValidationCallback, which build requires when a user is signed in.
         */
        public Builder withOnSessionValidation(CheckoutSessionValidationCallback val) {
            checkoutSessionValidationCallback = val;
            return this;
        }

        public Builder withContentApiConfig(ApiConfigs val) {
            contentApiConfig = val;
            return this;
        }

        public Builder withPreviewValue(SearchContentAPI.Environment val) {
            previewValue = val;
            return this;
        }

        public Builder withAkamaiHelper(Akamai val) {
            akamaiHelper = val;
            return this;
        }

        /**
         * Sets userBenefits, which build requires to be neither null nor empty.
         */
        public Builder withBenefits(String val) {
            userBenefits = val;
            return this;
        }

        public Builder withUserAgent(String val) {
            userAgent = val;
            return this;
        }
        /**
         * Sets anonymousBrandIds, which build does not check.
         */
        public Builder withAnonymousBrands(String val) {
            anonymousBrandIds = val;
            return this;
        }

        public Builder withAnonymousMerchantIds(String val) {
            anonymousMerchantIds = val;
            return this;
        }

        public Builder withAnonymousMerchantNames(@Nullable AnonymousHiddenMerchantNameCheckoutCodeGuard val) {
            anonymousHiddenMerchantNamesCheckoutCodeGuard = val;
            return this;
        }

        public Builder withIsSandbox(boolean val) {
            isSandbox = val;
            return this;
        }

        /**
         * Copies every builder field into a new instance first, then validates. The first failing
         * check throws, so one call reports only one problem.
         */
        public FFCheckoutBagData build() {
            FFCheckoutBagData fFCheckoutBagData = new FFCheckoutBagData();
            fFCheckoutBagData.userId = this.userId;
            fFCheckoutBagData.userEmail = this.userEmail;
            fFCheckoutBagData.bagId = this.bagId;
            fFCheckoutBagData.countryId = this.countryId;
            fFCheckoutBagData.advertisingId = this.advertisingId;
            fFCheckoutBagData.countryCode = this.countryCode;
            fFCheckoutBagData.countryName = this.countryName;
            fFCheckoutBagData.currencyCode = this.currencyCode;
            fFCheckoutBagData.currencyCulture = this.currencyCulture;
            fFCheckoutBagData.appLanguage = this.appLanguage;
            fFCheckoutBagData.taxDutiesSetting = this.taxDutiesSetting;
            fFCheckoutBagData.dutiesMode = this.dutiesMode;
            fFCheckoutBagData.weChatKey = this.weChatKey;
            fFCheckoutBagData.paymentsApiConfig = this.paymentsApiConfig;
            fFCheckoutBagData.checkoutSessionValidationCallback = this.checkoutSessionValidationCallback;
            fFCheckoutBagData.ecommerceApiConfig = this.ecommerceApiConfig;
            fFCheckoutBagData.contentApiConfig = this.contentApiConfig;
            fFCheckoutBagData.previewValue = this.previewValue;
            fFCheckoutBagData.akamaiHelper = this.akamaiHelper;
            fFCheckoutBagData.userBenefits = this.userBenefits;
            fFCheckoutBagData.userAgent = this.userAgent;
            fFCheckoutBagData.anonymousBrandIds = this.anonymousBrandIds;
            fFCheckoutBagData.anonymousMerchantIds = this.anonymousMerchantIds;
            fFCheckoutBagData.anonymousHiddenMerchantNamesCheckoutCodeGuard = this.anonymousHiddenMerchantNamesCheckoutCodeGuard;
            fFCheckoutBagData.isSandbox = this.isSandbox;

            // Validation runs only when FFAuthentication is initialised and a user is signed in.
            // Otherwise build always throws IllegalStateException, so checkout data cannot be
            // built for a signed-out session.
            if (FFAuthentication.isInit() && FFAuthentication.getInstance().isSignIn()) {
                // Rejects only negative user ids; 0, the builder's default, passes this check.
                if (fFCheckoutBagData.userId < 0) {
                    throw new IllegalArgumentException("You need to pass a valid User id to start Checkout.");
                }

                if (fFCheckoutBagData.bagId == null) {
                    throw new IllegalArgumentException("You need to pass a valid Bag id to start Checkout.");
                }

                // Only the exact value -1 is rejected; an unset countryId stays 0 and passes.
                if (fFCheckoutBagData.countryId == -1) {
                    throw new IllegalArgumentException("You need to pass a valid country id to start Checkout.");
                }

                // Country code, country name, currency code, currency culture and language are
                // checked only for null, so empty strings pass.
                if (fFCheckoutBagData.countryCode == null) {
                    throw new IllegalArgumentException("You need to pass a valid country code to start Checkout.");
                }

                if (fFCheckoutBagData.countryName == null) {
                    throw new IllegalArgumentException("You need to pass a valid country name to start Checkout.");
                }

                if (fFCheckoutBagData.currencyCode == null) {
                    throw new IllegalArgumentException("You need to pass a valid currency code to start Checkout.");
                }

                if (fFCheckoutBagData.currencyCulture == null) {
                    throw new IllegalArgumentException("You need to pass a valid currency culture to start Checkout.");
                }

                if (fFCheckoutBagData.appLanguage == null) {
                    throw new IllegalArgumentException("You need to pass a valid language to start Checkout.");
                }

                if (fFCheckoutBagData.taxDutiesSetting == null) {
                    throw new IllegalArgumentException("You need to pass a valid TaxDutiesSetting to start Checkout.");
                }

                // dutiesMode is checked apart from taxDutiesSetting, and both must be set.
                if (fFCheckoutBagData.dutiesMode == null) {
                    throw new IllegalArgumentException("You need to pass a valid DutiesMode to start Checkout.");
                }

                if (fFCheckoutBagData.checkoutSessionValidationCallback == null) {
                    throw new IllegalArgumentException("You need to pass a checkout session validation callback to start Checkout.");
                }

                if (fFCheckoutBagData.previewValue == null) {
                    throw new IllegalArgumentException("You need to pass a valid previewValue to start Checkout.");
                }

                if (fFCheckoutBagData.akamaiHelper == null) {
                    throw new IllegalArgumentException("You need to pass a valid AkamaiHelper to start Checkout.");
                }

                // userBenefits is the only field checked for emptiness as well as null, so an
                // empty string fails here.
                if (fFCheckoutBagData.userBenefits == null || fFCheckoutBagData.userBenefits.isEmpty()) {
                    throw new IllegalArgumentException("You need to pass a valid userBenefit Checkout.");
                }
            } else {
                throw new IllegalStateException("You must initialize FFAuthentication and the user must be signed in before entering Checkout.");
            }

            // Fields not checked above may come out null, among them userEmail, advertisingId,
            // weChatKey, the three ApiConfigs, userAgent and the anonymous settings.
            return fFCheckoutBagData;
        }
    }
}
