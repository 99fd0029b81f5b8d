/*
 * Holds the three required navigation arguments of the location checker screen (countryCode,
 * zipCodeOrCity and deliveryType) in a raw HashMap keyed by argument name. fromBundle and
 * fromSavedStateHandle read and validate them, throwing IllegalArgumentException when any one is
 * missing or null. toBundle and toSavedStateHandle write back whichever keys are present. Builder
 * fills the same kind of map, either from three non-null values or by copying an existing
 * instance, and build copies it into a new instance. The getters cast map entries, so each key
 * must hold a value of the expected type.
 */
package com.raldeno.farfetchshop.features.delivery;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.sdk.models.merchants.DeliveryOptionDTO;

import java.io.Serializable;
import java.util.HashMap;

public class LocationCheckerFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public LocationCheckerFragmentArgs() {
    }

    public LocationCheckerFragmentArgs(HashMap argumentsMap) {
        // Copies the entries, so later changes to the passed map, such as further Builder setters,
        // do not reach this instance.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static LocationCheckerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        LocationCheckerFragmentArgs __result = new LocationCheckerFragmentArgs();
        // The class loader is set before any read so that the value stored under deliveryType can
        // be unmarshalled with this app's classes.
        bundle.setClassLoader(LocationCheckerFragmentArgs.class.getClassLoader());
        // Each argument is required: an absent key and a null value both throw
        // IllegalArgumentException, each with its own message.
        if (bundle.containsKey("countryCode")) {
            String countryCode;
            countryCode = bundle.getString("countryCode");
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("countryCode", countryCode);
        } else {
            throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("zipCodeOrCity")) {
            String zipCodeOrCity;
            zipCodeOrCity = bundle.getString("zipCodeOrCity");
            if (zipCodeOrCity == null) {
                throw new IllegalArgumentException("Argument \"zipCodeOrCity\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("zipCodeOrCity", zipCodeOrCity);
        } else {
            throw new IllegalArgumentException("Required argument \"zipCodeOrCity\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("deliveryType")) {
            DeliveryOptionDTO.DeliveryOptionDTOType deliveryType;
            // The cast from bundle.get relies on the type being Parcelable or Serializable;
            // otherwise UnsupportedOperationException is thrown before the value is read.
            if (Parcelable.class.isAssignableFrom(DeliveryOptionDTO.DeliveryOptionDTOType.class) || Serializable.class.isAssignableFrom(DeliveryOptionDTO.DeliveryOptionDTOType.class)) {
                deliveryType = (DeliveryOptionDTO.DeliveryOptionDTOType) bundle.get("deliveryType");
            } else {
                throw new UnsupportedOperationException(DeliveryOptionDTO.DeliveryOptionDTOType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (deliveryType == null) {
                throw new IllegalArgumentException("Argument \"deliveryType\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("deliveryType", deliveryType);
        } else {
            throw new IllegalArgumentException("Required argument \"deliveryType\" is missing and does not have an android:defaultValue");
        }
        // On return, all three keys are present and non-null.
        return __result;
    }

    @NonNull
    public static LocationCheckerFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        // Works like fromBundle but without a class loader or a type check; a value of the wrong
        // type fails in the cast with ClassCastException.
        LocationCheckerFragmentArgs __result = new LocationCheckerFragmentArgs();
        if (savedStateHandle.contains("countryCode")) {
            String countryCode;
            countryCode = savedStateHandle.get("countryCode");
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("countryCode", countryCode);
        } else {
            throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("zipCodeOrCity")) {
            String zipCodeOrCity;
            zipCodeOrCity = savedStateHandle.get("zipCodeOrCity");
            if (zipCodeOrCity == null) {
                throw new IllegalArgumentException("Argument \"zipCodeOrCity\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("zipCodeOrCity", zipCodeOrCity);
        } else {
            throw new IllegalArgumentException("Required argument \"zipCodeOrCity\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("deliveryType")) {
            DeliveryOptionDTO.DeliveryOptionDTOType deliveryType;
            deliveryType = (DeliveryOptionDTO.DeliveryOptionDTOType) savedStateHandle.get("deliveryType");
            if (deliveryType == null) {
                throw new IllegalArgumentException("Argument \"deliveryType\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("deliveryType", deliveryType);
        } else {
            throw new IllegalArgumentException("Required argument \"deliveryType\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
        // Returns null only when the key is absent, which happens with an empty map from the
        // no-argument constructor or from copying one.
        return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getZipCodeOrCity() {
        return (String) arguments.get("zipCodeOrCity");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DeliveryOptionDTO.DeliveryOptionDTOType getDeliveryType() {
        return (DeliveryOptionDTO.DeliveryOptionDTOType) arguments.get("deliveryType");
    }

    /**
     * Two instances are equal only when, for each argument, the key is present in both or absent
     * in both and the values match by equals.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        LocationCheckerFragmentArgs that = (LocationCheckerFragmentArgs) object;
        if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        if (arguments.containsKey("zipCodeOrCity") != that.arguments.containsKey("zipCodeOrCity")) {
            return false;
        }
        if (getZipCodeOrCity() != null ? !getZipCodeOrCity().equals(that.getZipCodeOrCity()) : that.getZipCodeOrCity() != null) {
            return false;
        }
        if (arguments.containsKey("deliveryType") != that.arguments.containsKey("deliveryType")) {
            return false;
        }
        if (getDeliveryType() != null ? !getDeliveryType().equals(that.getDeliveryType()) : that.getDeliveryType() != null) {
            return false;
        }
        return true;
    }

    /**
     * Uses only the values, so equal instances always get equal hashes; an absent key and a null
     * value both contribute 0. For example, an empty instance hashes to ((1*31+0)*31+0)*31+0 =
     * 29791.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        result = 31 * result + (getZipCodeOrCity() != null ? getZipCodeOrCity().hashCode() : 0);
        result = 31 * result + (getDeliveryType() != null ? getDeliveryType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LocationCheckerFragmentArgs{"
                + "countryCode=" + getCountryCode()
                + ", zipCodeOrCity=" + getZipCodeOrCity()
                + ", deliveryType=" + getDeliveryType()
                + "}";
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Only keys present in the map are written, so an empty instance gives an empty Bundle,
        // which fromBundle would then reject.
        if (arguments.containsKey("countryCode")) {
            String countryCode = (String) arguments.get("countryCode");
            __result.putString("countryCode", countryCode);
        }
        if (arguments.containsKey("zipCodeOrCity")) {
            String zipCodeOrCity = (String) arguments.get("zipCodeOrCity");
            __result.putString("zipCodeOrCity", zipCodeOrCity);
        }
        if (arguments.containsKey("deliveryType")) {
            DeliveryOptionDTO.DeliveryOptionDTOType deliveryType = (DeliveryOptionDTO.DeliveryOptionDTOType) arguments.get("deliveryType");
            // The null test sends a null deliveryType into the Parcelable branch, where
            // Class.cast(null) returns null and null is stored. A non-null value takes the branch
            // that matches the interface its type implements.
            if (Parcelable.class.isAssignableFrom(DeliveryOptionDTO.DeliveryOptionDTOType.class) || deliveryType == null) {
                __result.putParcelable("deliveryType", (Parcelable) Parcelable.class.cast(deliveryType));
            } else if (Serializable.class.isAssignableFrom(DeliveryOptionDTO.DeliveryOptionDTOType.class)) {
                __result.putSerializable("deliveryType", (Serializable) Serializable.class.cast(deliveryType));
            } else {
                throw new UnsupportedOperationException(DeliveryOptionDTO.DeliveryOptionDTOType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("countryCode")) {
            String countryCode = (String) arguments.get("countryCode");
            __result.set("countryCode", countryCode);
        }
        if (arguments.containsKey("zipCodeOrCity")) {
            String zipCodeOrCity = (String) arguments.get("zipCodeOrCity");
            __result.set("zipCodeOrCity", zipCodeOrCity);
        }
        if (arguments.containsKey("deliveryType")) {
            DeliveryOptionDTO.DeliveryOptionDTOType deliveryType = (DeliveryOptionDTO.DeliveryOptionDTOType) arguments.get("deliveryType");
            // Same branching as toBundle; SavedStateHandle.set takes the value in either case, so
            // the two branches differ only in the static type of the cast.
            if (Parcelable.class.isAssignableFrom(DeliveryOptionDTO.DeliveryOptionDTOType.class) || deliveryType == null) {
                __result.set("deliveryType", (Parcelable) Parcelable.class.cast(deliveryType));
            } else if (Serializable.class.isAssignableFrom(DeliveryOptionDTO.DeliveryOptionDTOType.class)) {
                __result.set("deliveryType", (Serializable) Serializable.class.cast(deliveryType));
            } else {
                throw new UnsupportedOperationException(DeliveryOptionDTO.DeliveryOptionDTOType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    /**
     * Mutable map used to assemble arguments. The three-value constructor sets all three keys,
     * while the copy constructor takes whatever keys the original holds.
     */
    public static final class Builder {
        public final HashMap arguments = new HashMap();

        public Builder(@NonNull LocationCheckerFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull String countryCode, @NonNull String zipCodeOrCity, @NonNull DeliveryOptionDTO.DeliveryOptionDTOType deliveryType) {
            // Each value is checked just before it is stored. A null in a later parameter still
            // throws after the earlier keys are put, but the builder is never returned, because
            // the constructor does not complete.
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCode", countryCode);
            if (zipCodeOrCity == null) {
                throw new IllegalArgumentException("Argument \"zipCodeOrCity\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("zipCodeOrCity", zipCodeOrCity);
            if (deliveryType == null) {
                throw new IllegalArgumentException("Argument \"deliveryType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deliveryType", deliveryType);
        }

        @NonNull
        public LocationCheckerFragmentArgs build() {
            // build can be called repeatedly; each result copies the map, so setters called
            // afterwards affect only later builds.
            LocationCheckerFragmentArgs result = new LocationCheckerFragmentArgs(arguments);
            return result;
        }

        /**
         * Replaces the stored value and returns this for chaining; null is rejected as in the
         * constructor.
         */
        @NonNull
        public Builder setCountryCode(@NonNull String countryCode) {
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCode", countryCode);
            return this;
        }

        @NonNull
        public Builder setZipCodeOrCity(@NonNull String zipCodeOrCity) {
            if (zipCodeOrCity == null) {
                throw new IllegalArgumentException("Argument \"zipCodeOrCity\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("zipCodeOrCity", zipCodeOrCity);
            return this;
        }

        @NonNull
        public Builder setDeliveryType(@NonNull DeliveryOptionDTO.DeliveryOptionDTOType deliveryType) {
            if (deliveryType == null) {
                throw new IllegalArgumentException("Argument \"deliveryType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deliveryType", deliveryType);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCountryCode() {
            return (String) arguments.get("countryCode");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getZipCodeOrCity() {
            return (String) arguments.get("zipCodeOrCity");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public DeliveryOptionDTO.DeliveryOptionDTOType getDeliveryType() {
            return (DeliveryOptionDTO.DeliveryOptionDTOType) arguments.get("deliveryType");
        }
    }
}
