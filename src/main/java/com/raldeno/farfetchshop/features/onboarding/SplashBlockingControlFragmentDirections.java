/*
 * Builds the navigation request for the openMeRegionsList action, carrying one optional boolean,
 * isBlockingScreenAvailable. The factory returns a request with no flag set. The setter stores the
 * flag in a raw map, and getArguments and getIsBlockingScreenAvailable both fall back to true when
 * it was never set.
 */
package com.raldeno.farfetchshop.features.onboarding;

import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.raldeno.farfetchshop.R;

import java.util.HashMap;

public class SplashBlockingControlFragmentDirections {

    @CheckResult
    @NonNull
    public static OpenMeRegionsList openMeRegionsList() {
        return new OpenMeRegionsList();
    }

    public static class OpenMeRegionsList implements NavDirections {

        /**
         * Holds only the flag, autoboxed to Boolean when set. An absent key means the default true
         * applies.
         */
        public final HashMap argumentValues = new HashMap();

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenMeRegionsList setIsBlockingScreenAvailable(boolean isBlockingScreenAvailable) {
            this.argumentValues.put("isBlockingScreenAvailable", isBlockingScreenAvailable);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (argumentValues.containsKey("isBlockingScreenAvailable")) {
                // Unboxes the stored Boolean; the key is present here, so the value comes from the
                // setter.
                boolean isBlockingScreenAvailable = (boolean) argumentValues.get("isBlockingScreenAvailable");
                __result.putBoolean("isBlockingScreenAvailable", isBlockingScreenAvailable);
            } else {
                // An unset flag is still written, so the Bundle always carries a value for the
                // destination.
                __result.putBoolean("isBlockingScreenAvailable", true);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.openMeRegionsList;
        }

        @SuppressWarnings("unchecked")
        public boolean getIsBlockingScreenAvailable() {
            if (!argumentValues.containsKey("isBlockingScreenAvailable")) {
                return true;
            }
            return (boolean) argumentValues.get("isBlockingScreenAvailable");
        }

        @SuppressWarnings({"rawtype", "unchecked"})
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenMeRegionsList that = (OpenMeRegionsList) object;
            // Presence is compared before value. A request after
            // setIsBlockingScreenAvailable(true) and a fresh one both read true, yet they are not
            // equal.
            if (argumentValues.containsKey("isBlockingScreenAvailable") != that.argumentValues.containsKey("isBlockingScreenAvailable")) {
                return false;
            }
            if (getIsBlockingScreenAvailable() != that.getIsBlockingScreenAvailable()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public int hashCode() {
            int result = 1;
            // For a true flag the hash is 31 * 32 + actionId, which is 992 plus the id. Set-true
            // and unset requests share it, and equals permits that.
            result = 31 * result + (getIsBlockingScreenAvailable() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public String toString() {
            return "OpenMeRegionsList(actionId=" + getActionId() + "){"
                    + "isBlockingScreenAvailable=" + getIsBlockingScreenAvailable()
                    + "}";
        }
    }
}
