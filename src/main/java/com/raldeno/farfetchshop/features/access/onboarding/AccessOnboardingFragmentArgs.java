/*
 * Holds the onboarding screen's single requestKey string argument in a map keyed by argument name.
 * Instances come from a Bundle or SavedStateHandle through the static factories, which throw when
 * the key is absent, or from the Builder. toBundle and toSavedStateHandle write the value back
 * under the same key. Equality looks at whether the key is present and at its value, while the
 * hash looks only at the value.
 */
package com.raldeno.farfetchshop.features.access.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import navargs.BundleArgs;

import java.util.HashMap;

public class AccessOnboardingFragmentArgs implements NavArgs {
    /**
     * A key stored with a null value differs from an absent key: toBundle, toSavedStateHandle and
     * equals all check presence before they read the value.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public AccessOnboardingFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public AccessOnboardingFragmentArgs(HashMap argumentsMap) {
        // putAll copies the entries into this instance's own map, so later changes to the caller's
        // map do not reach these arguments.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static AccessOnboardingFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AccessOnboardingFragmentArgs __result = new AccessOnboardingFragmentArgs();
        // The string is read only when this check passes. Otherwise the method throws, because the
        // argument has no default value to fall back on.
        if (BundleArgs.hasArgument(bundle, "requestKey", AccessOnboardingFragmentArgs.class)) {
            String requestKey;
            requestKey = bundle.getString("requestKey");
            __result.arguments.put("requestKey", requestKey);
        } else {
            throw new IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static AccessOnboardingFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        AccessOnboardingFragmentArgs __result = new AccessOnboardingFragmentArgs();
        // contains checks only whether the key exists, so a key saved with a null value passes
        // here and getRequestKey then returns null.
        if (savedStateHandle.contains("requestKey")) {
            String requestKey;
            requestKey = savedStateHandle.get("requestKey");
            __result.arguments.put("requestKey", requestKey);
        } else {
            throw new IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getRequestKey() {
        // Returns null both when the key is absent, as after the no-argument constructor, and when
        // it was stored as null.
        return (String) arguments.get("requestKey");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // When the key is absent nothing is written, so passing this Bundle back to fromBundle
        // would throw. A key present with a null value is written as a null string.
        if (arguments.containsKey("requestKey")) {
            String requestKey = (String) arguments.get("requestKey");
            __result.putString("requestKey", requestKey);
        }
        return __result;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("requestKey")) {
            String requestKey = (String) arguments.get("requestKey");
            __result.set("requestKey", requestKey);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AccessOnboardingFragmentArgs that = (AccessOnboardingFragmentArgs) object;
        // Presence is compared before the value. An empty instance and one holding requestKey =
        // null are therefore unequal, even though both hash to 31.
        if (arguments.containsKey("requestKey") != that.arguments.containsKey("requestKey")) {
            return false;
        }
        if (getRequestKey() != null ? !getRequestKey().equals(that.getRequestKey()) : that.getRequestKey() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With a null key this gives 31 * 1 + 0 = 31. Otherwise it gives 31 plus the string's
        // hash.
        result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AccessOnboardingFragmentArgs{"
                + "requestKey=" + getRequestKey()
                + "}";
    }

    @SuppressWarnings("unchecked")
    public static final class Builder {
        public final HashMap arguments = new HashMap();

        /**
         * The entries are copied, so calling setRequestKey on this builder leaves the original
         * arguments unchanged.
         */
        public Builder(@NonNull AccessOnboardingFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@Nullable String requestKey) {
            this.arguments.put("requestKey", requestKey);
        }

        @NonNull
        public AccessOnboardingFragmentArgs build() {
            // The constructor copies the map again, so setters called on the builder after build()
            // do not affect the returned arguments.
            AccessOnboardingFragmentArgs result = new AccessOnboardingFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setRequestKey(@Nullable String requestKey) {
            this.arguments.put("requestKey", requestKey);
            return this;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public String getRequestKey() {
            return (String) arguments.get("requestKey");
        }
    }
}
